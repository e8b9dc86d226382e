/*
 * Requires implementers to expose a read-only section string.
 */
package fr.m6.m6replay.feature.layout.model

interface SectionTarget {

    val section: String
}
