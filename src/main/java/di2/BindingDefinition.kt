package di2

import payloads.PayloadGenerator

/**
 * Builds a new PayloadGenerator each call, and reuse depends on a caching Provider.
 */
internal val BindingDefinition: Scope.() -> PayloadGenerator = {
    PayloadGenerator()
}
