/*
 * A map from class to Provider that delegates every call to the given providers.
 */
package di2

class ProviderMap(
    providers: Map<Class<*>, Provider<*>> = hashMapOf(),
) : Map<Class<*>, Provider<*>> by providers
