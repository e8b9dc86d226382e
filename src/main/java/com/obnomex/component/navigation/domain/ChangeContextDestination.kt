package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Target
import kotlinx.parcelize.Parcelize

/**
 * A destination that is able to change the context.
 *
 * @property target Specify the block that indicates the destination to go after the context change.
 */
@Parcelize
data class ChangeContextDestination(val target: Target? = null) : Destination()
