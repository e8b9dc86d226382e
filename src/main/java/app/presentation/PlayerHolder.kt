package app.presentation

import connect.PlaceholderController
import app.settings2.SettingsNavigator

object PlayerHolder {
    val store = SettingsNavigator()
    /**
     * Null while no controller is registered; the cast throws if the value is not a PlaceholderController.
     */
    fun resolveController(): PlaceholderController? = store.getCurrentValue() as PlaceholderController?
}
