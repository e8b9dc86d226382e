/*
 * A closed set of three stateless UI states, each a singleton object, so they compare by identity.
 */
package download

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    object Ready : UiState()
}
