package com.obnomex.component.navigation.domain

import kotlinx.parcelize.Parcelize

/**
 * Opens the settings for the managing the internal storage medium.
 */
@Parcelize
object InternalStorageSettingsDestination : ExternalDestination()
