/*
 * Immutable UI row for one consent switch: its text, checked state and whether it can be toggled.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel

data class DeviceConsentUiModel(
    val id: String,
    val title: String,
    val description: String,
    val value: Boolean,
    val isEnabled: Boolean,
)
