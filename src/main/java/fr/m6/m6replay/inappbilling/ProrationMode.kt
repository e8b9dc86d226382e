/*
 * Subscription change policy passed to launchUpgradeFlow as prorationMode.
 */
package fr.m6.m6replay.inappbilling

enum class ProrationMode {
    UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY,
    IMMEDIATE_WITH_TIME_PRORATION,
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE,
    IMMEDIATE_WITHOUT_PRORATION,
    DEFERRED
}
