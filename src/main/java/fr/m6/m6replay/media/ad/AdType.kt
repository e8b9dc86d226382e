/*
 * Ad slot kinds, each paired with its lowercase string value.
 */
package fr.m6.m6replay.media.ad

enum class AdType(val value: String) {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    DAI("dai"),
    AD_PAUSE("pause"),
}
