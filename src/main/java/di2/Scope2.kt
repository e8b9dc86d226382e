/*
 * Resolves classes to Providers merged from its modules, and a later module wins when two share a
 * key.
 */
package di2

class Scope(
    modules: List<ProviderMap>,
    private val parent: Scope?,
) {

    private val providers = hashMapOf<Class<*>, Provider<*>>()

    init {
        for (module in modules) {
            providers.putAll(module)
        }
    }

    fun <T> get(c: Class<T>): T? {
        return findProvider(c)?.get(this)
    }

    fun <T> getOrThrow(c: Class<T>): T {
        val provider = findProvider(c) ?: error("No definition found for ${c.simpleName}")
        return provider.get(this)
    }

    private fun <T> findProvider(c: Class<T>): Provider<T>? {
        // The parent is searched first, so an ancestor's definition wins over a local one.
        return parent?.findProvider(c) ?: providers[c] as? Provider<T>
    }
}
