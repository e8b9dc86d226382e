/*
 * Lists the ways a subscription change can be billed, and each constant carries a code string
 * identical to its own name.
 */
package fr.m6.m6replay.billing.domain.model

/**
 * code is kept equal to name, so a renamed constant needs its code changed too or the two will
 * differ.
 */
enum class StoreBillingProrationMode(val code: String) {
    UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY(
        "UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY"
    ),
    IMMEDIATE_WITH_TIME_PRORATION(
        "IMMEDIATE_WITH_TIME_PRORATION"
    ),
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE(
        "IMMEDIATE_AND_CHARGE_PRORATED_PRICE"
    ),
    IMMEDIATE_WITHOUT_PRORATION(
        "IMMEDIATE_WITHOUT_PRORATION"
    ),
    DEFERRED(
        "DEFERRED"
    ),
}
