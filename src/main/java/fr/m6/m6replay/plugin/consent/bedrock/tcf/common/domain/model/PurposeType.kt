/*
 * Names the three kinds a purpose can be classed as.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.model

enum class PurposeType {
    MANDATORY,
    LEGITIMATE,
    SPECIAL,
}
