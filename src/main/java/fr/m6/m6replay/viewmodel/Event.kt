package fr.m6.m6replay.viewmodel

open class Event<out T>(val content: T) {

    var hasBeenHandled: Boolean = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // Content is returned on the first call only; every later call gets null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Same as [getContentIfNotHandled], under the name that the dispatching callers use.
     */
    fun consume(): T? = getContentIfNotHandled()

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content

    /**
     * Equality compares content only; the handled flag is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Event<*> -> other.content == content
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Null content hashes to 0, matching equals on content.
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Event( $content )"
    }
}
