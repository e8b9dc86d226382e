package com.obnomex.component.navigation.domain

import com.obnomex.component.layout.model.Target
import kotlinx.parcelize.Parcelize
import destination.TargetDestination

/**
 * Navigation destination to the screen for a content locked by geolocation
 *
 * @param target Refers to the origin context (Target.Lock.GeolocationLock: the locked content)
 */
@Parcelize
data class GeolocDestination(
    override val target: Target.Lock.GeolocationLock,
) : Destination(), TargetDestination
