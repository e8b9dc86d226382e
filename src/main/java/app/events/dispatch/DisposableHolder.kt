package app.events.dispatch

import io.reactivex.rxjava3.core.CompletableEmitter
import com.lorrovia.sdk.ixrarex.LorroviaReadyCallback

class DisposableHolder(val subscription: CompletableEmitter) : LorroviaReadyCallback {
    /**
     * Completes the wrapped emitter once the SDK has finished initializing.
     */
    override fun onLorroviaInitialized() {
        subscription.onComplete()
    }
}
