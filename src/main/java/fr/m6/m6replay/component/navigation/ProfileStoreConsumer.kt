package fr.m6.m6replay.component.navigation

import io.reactivex.Observable

/**
 * Profile-only view of the navigation context. The uid becomes empty after a user disconnects.
 */
interface ProfileStoreConsumer {

    /** Always successfully delivers current value. */
    val currentProfileUid: String

    /**
     * Only emits when the value changes.
     * No side effects.
     */
    val profileChangeObservable: Observable<String>
}
