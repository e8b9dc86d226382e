/*
 * The three categories a Purpose can belong to, held in its type field.
 */
package fr.m6.m6replay.feature.tcf.domain.model

enum class PurposeType {
    MANDATORY,
    LEGITIMATE,
    SPECIAL,
}
