/*
 * A closed set of states: Idle and Loading are singletons, while Error carries a string resource
 * id for its message.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation

import androidx.annotation.StringRes

sealed class State {
    object Idle : State()
    object Loading : State()
    class Error(@StringRes val messageResId: Int) : State()
}
