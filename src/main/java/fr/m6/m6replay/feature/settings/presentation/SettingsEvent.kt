/*
 * Closed base type for one-shot events sent to the settings screen.
 */
package fr.m6.m6replay.feature.settings.presentation

sealed class SettingsEvent
