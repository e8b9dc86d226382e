package app.concurrent

import okhttp3.Call
import okhttp3.EventListener

class ConstantResolver : EventListener.Factory {
    val constant: EventListener = EventListener.NONE

    /**
     * Ignores the argument and always returns EventListener.NONE, read when this resolver was constructed.
     */
    override fun create(call: Call): EventListener {
        return constant
    }
}
