/*
 * Keeps the latest NavigationInfo in a BehaviorSubject seeded with NavigationInfo.empty. info
 * reads it synchronously, and infoFlow replays the current value to new subscribers while dropping
 * consecutive equal values.
 */
package fr.m6.m6replay.component.navigation

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import app.navigation.model.NavigationInfo
import app.navigation.model.NavigationInfoPublisher
import app.navigation.model.NavigationInfoSource

class NavigationStore : NavigationInfoSource, NavigationInfoPublisher {
    private val stateSubject = BehaviorSubject.createDefault(NavigationInfo.empty)
    private val stateStream: Observable<NavigationInfo> = stateSubject.distinctUntilChanged()

    override val info: NavigationInfo get() = stateSubject.value!!

    override val infoFlow: Observable<NavigationInfo> get() = stateStream

    override fun publish(info: NavigationInfo) {
        // An equal info still replaces the subject's value, but infoFlow subscribers see no
        // emission.
        stateSubject.onNext(info)
    }
}
