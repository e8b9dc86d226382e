/*
 * Holds a single, process-wide SettingsNavigator in store, created when the object is first used.
 */
package app.presentation

import app.settings2.SettingsNavigator

object SessionHolder {
    val store = SettingsNavigator()
}
