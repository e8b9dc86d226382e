/*
 * Creates its value on the first get and caches it afterwards. Synchronization keeps concurrent
 * first calls from creating two instances.
 */
package di2

data class Provider<T>(private val create: (Scope) -> T) {

    private var cachedInstance: T? = null

    @Synchronized
    fun get(component: Scope): T {
        return cachedInstance
            ?: create(component).also {
                cachedInstance = it
            }
    }
}
