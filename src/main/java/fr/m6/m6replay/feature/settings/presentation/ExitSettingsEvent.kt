/*
 * Singleton event asking the settings screen to close itself.
 */
package fr.m6.m6replay.feature.settings.presentation

object ExitSettingsEvent : SettingsEvent()
