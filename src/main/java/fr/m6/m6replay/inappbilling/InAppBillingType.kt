/*
 * Purchase kind; Parcel and JSON store its constant names.
 */
package fr.m6.m6replay.inappbilling

enum class InAppBillingType {
    ITEM,
    SUBSCRIPTION
}
