/*
 * Parcelable destination whose TargetDestination target is narrowed to Target.Url.
 */
package fr.m6.m6replay.feature.layout.domain

import fr.m6.m6replay.feature.layout.model.Target

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UrlDestination(
    override val target: Target.Url,
) : Destination(), TargetDestination
