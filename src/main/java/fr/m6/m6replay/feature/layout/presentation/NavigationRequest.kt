package fr.m6.m6replay.feature.layout.presentation

import android.os.Parcelable

import fr.m6.m6replay.feature.layout.domain.Destination
import fr.m6.m6replay.feature.layout.model.NavigationEntry
import fr.m6.m6replay.feature.layout.model.Target

import kotlinx.android.parcel.Parcelize

/** Base class for the navigation requests. */
sealed class NavigationRequest : Parcelable {

    /**
     * This is a var so it can be changed after the request is built. DestinationRequest has no
     * default for it, while EntryRequest and TargetRequest default to false.
     */
    abstract var popRequest: Boolean

    /**
     * Use to redirect to a custom destination.
     */
    @Parcelize
    data class DestinationRequest(
        val destination: Destination,
        override var popRequest: Boolean
    ) : NavigationRequest()

    /**
     * Use to navigate to a [NavigationEntry].
     */
    @Parcelize
    data class EntryRequest(
        val entry: NavigationEntry,
        override var popRequest: Boolean = false
    ) : NavigationRequest()

    /**
     * Use to perform a navigation from a [Target].
     */
    @Parcelize
    data class TargetRequest(
        val target: Target,
        val serviceCode: String? = null,
        override var popRequest: Boolean = false
    ) : NavigationRequest()

}
