package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationGroup
import kotlinx.parcelize.Parcelize
import destination.TargetDestination

/**
 * Navigation destination to an internal screen
 *
 * @param target Refers to the context of the target (app element ; the category "tv shows")
 * @param label Description of this destination
 * @param navigation List of items for the internal navigation menu of this destination
 */
@Parcelize
data class AppDestination(
    override val target: Target.App,
    val label: String?,
    val navigation: List<NavigationGroup>?
) : Destination(), TargetDestination
