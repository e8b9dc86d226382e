/*
 * Hints whether the main entry screen must show or may be skipped.
 */
package fr.m6.m6replay.feature.consent.device

enum class EntryScreenHint {
    MUST_SHOW_MAIN,
    CAN_SKIP_MAIN
}
