/*
 * Lists two purchase methods: in-app purchase or coupon.
 */
package fr.m6.m6replay.model.premium

enum class PurchaseMethod {
    IN_APP,
    COUPON
}
