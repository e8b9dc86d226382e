/*
 * Data-class exception pairing a failure type with a nullable debug message; the inherited
 * Exception message stays null.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

data class CheckReceiptException(val type: Type, val debugMessage: String?) : Exception() {
    enum class Type {
        RECEIPT_INVALID, RECEIPT_EXPIRED, SUBSCRIPTION_CONFLICT, UNKNOWN
    }
}
