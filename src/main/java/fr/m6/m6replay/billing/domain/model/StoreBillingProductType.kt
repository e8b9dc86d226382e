/*
 * The two kinds of billable product, used as the type of both products and purchases.
 */
package fr.m6.m6replay.billing.domain.model

enum class StoreBillingProductType {
    ITEM, SUBSCRIPTION
}
