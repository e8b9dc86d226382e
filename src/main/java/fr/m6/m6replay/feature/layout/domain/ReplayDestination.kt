/*
 * Parcelable player destination holding a nullable service code and a Target.Layout target.
 */
package fr.m6.m6replay.feature.layout.domain

import fr.m6.m6replay.feature.layout.model.Target

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReplayDestination(
    val serviceCode: String?,
    override val target: Target.Layout
) : PlayerDestination(), TargetDestination
