package com.obnomex.component.navigation.domain

import kotlinx.parcelize.Parcelize

/**
 * Navigation Destination to debug menu
 */
@Parcelize
object DebugMenuDestination : Destination()
