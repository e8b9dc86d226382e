package resource

/**
 * Texts the login screen shows: the message for a failed login that gives no reason of its own.
 */
interface ResourceProvider {
    fun getGenericMessage(): String
}
