/*
 * Binds both Callback and LayoutInvalidationTime in a Toothpick scope, each as a singleton,
 * through a ScopedInstanceProvider for LayoutInvalidationTimeV4. The bound type does nothing when
 * elapsed and always reports an invalidation time of 0.
 */
package fr.m6.m6replay.common.inject

import javax.inject.Inject
import app.viewmodel.ScopedInstanceProvider
import timing.Callback
import timing.LayoutInvalidationTime
import toothpick.Scope
import toothpick.config.Module

internal class AutoRefreshModuleV4(scope: Scope) : Module() {

    init {
        val instanceProvider = ScopedInstanceProvider(
            scope,
            LayoutInvalidationTimeV4::class.java
        )

        // Both bindings share this one provider instance rather than each getting its own.
        bind(Callback::class.java).toProviderInstance(instanceProvider)
            .providesSingleton()

        bind(LayoutInvalidationTime::class.java)
            .toProviderInstance(instanceProvider)
            .providesSingleton()
    }

    /**
     * A [LayoutInvalidationTime] whose invalidation time is always 0.
     */
    internal class LayoutInvalidationTimeV4 @Inject constructor() : LayoutInvalidationTime, Callback {

        override fun onElapsed() {}

        override fun invalidationTime(): Long = 0
    }
}
