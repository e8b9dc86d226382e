package app.navigation.model

import io.reactivex.rxjava3.core.Observable

/** Exposes the [NavigationInfo] and a stream of its updates. */
interface NavigationInfoSource {

    /** Returns the [NavigationInfo]. */
    val info: NavigationInfo

    /** Emits the flow of updated [NavigationInfo]. */
    val infoFlow: Observable<NavigationInfo>
}
