/*
 * The two monetization models, with ADS as the config fallback.
 */
package fr.m6.m6replay.component.monetization

enum class MonetizationModel {
    ADS, PREMIUM
}
