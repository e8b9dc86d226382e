/*
 * Lifecycle observer whose onCreate and onDestroy callbacks each throw a NullPointerException when
 * the observed owner reaches those events.
 */
package fr.m6.m6replay.feature.cast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleCastObserverLifeCycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
