package com.obnomex.component.navigation.domain

import kotlinx.parcelize.Parcelize

/**
 * Navigation destination to the devices gate screen
 *
 * @param layoutData Data for show gate screen with layout API
 */
@Parcelize
data class ZalteBexDestination(val layoutData: LayoutData) : Destination()
