package app.cast4

/**
 * Wrapping lets a deferred null count as pending, which a bare nullable T could not.
 */
data class PendingUpdate<T>(
    val value: T
) {
    override fun toString(): String {
        return "PendingUpdate" +
                "(value=$value)"
    }
}
