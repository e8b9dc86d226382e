/*
 * Describes a failed receipt check by a free-form error code, a category from Type and an optional
 * debug message. Equality is value-style, so two exceptions carrying the same three values compare
 * equal and hash alike.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

class CheckReceiptException(
        val errorCode: String,
        val type: Type,
        val debugMessage: String?
) : Exception() {

    override fun toString(): String {
        return "CheckReceiptException(errorCode=$errorCode, type=$type, debugMessage=$debugMessage)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // CheckReceiptException.
        if (other == null || this::class.java != other::class.java) return false

        other as CheckReceiptException

        return (errorCode == other.errorCode
                && type == other.type
                && debugMessage == other.debugMessage)
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (debugMessage?.hashCode() ?: 0)
        return result
    }

    /**
     * Each constant's code is the same text as its name.
     */
    enum class Type(val code: String) {
        NOT_SECURED_ACCOUNT(code = "NOT_SECURED_ACCOUNT"),

        RECEIPT_INVALID(code = "RECEIPT_INVALID"),

        RECEIPT_EXPIRED(code = "RECEIPT_EXPIRED"),

        SUBSCRIPTION_CONFLICT(code = "SUBSCRIPTION_CONFLICT"),

        UNKNOWN(code = "UNKNOWN")
    }
}
