package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Target
import kotlinx.parcelize.Parcelize

/**
 * A destination to check the parental code.
 *
 * @param originalTarget The origin context of the content intended (the kind of content the user wanted to reach).
 */
@Parcelize
data class CheckParentalCodeDestination(
    val originalTarget: Target
) : Destination()
