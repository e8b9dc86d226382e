package app.config3

import g10.m_2

interface ConfigStateProvider {
    val stateFlow: m_2<ConfigState>
    val isLoaded: Boolean
    val isFetching: Boolean
    /**
     * Nullable, so callers must handle a state that is not available.
     */
    val state: ConfigState?
}
