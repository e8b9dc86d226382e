package di2

import actions.ActionsStore

/**
 * Builds a new ActionsStore each call, and reuse depends on a caching Provider.
 */
internal val BindingDefinition: Scope.() -> ActionsStore = {
    ActionsStore()
}
