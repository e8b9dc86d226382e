/*
 * Lists the two purchase methods, IN_APP and COUPON.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model

enum class PurchaseMethod {
    IN_APP,
    COUPON
}
