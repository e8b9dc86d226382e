package app.presentation

import com.sollevia.gigya.AccountState
import app.settings2.SettingsNavigator

object PlayerHolder {
    val store = SettingsNavigator()
    /**
     * The cast throws if the current value is null or not an AccountState.
     */
    fun resolveController(): AccountState = store.getCurrentValue() as AccountState
}
