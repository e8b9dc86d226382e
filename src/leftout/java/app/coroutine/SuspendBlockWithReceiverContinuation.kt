/*
 * Does the same two-step run as the context-free runner, but also passes the given context to its
 * base class; r starts the block once and later returns whatever it is resumed with.
 */
package app.coroutine

import app.navigation.helper.PremiumNavigationHelper
import functions.p

class SuspendBlockWithReceiverContinuation(
    delegate: j20.d_2<Any?>?,
    context: j20.f_2,
    val block: p<Any?, j20.d_2<Any?>, *>,
    val receiver: Any?
) : l20.c_2(delegate, context) {
    /**
     * Goes 0, 1, 2, and any call to r at 2 throws IllegalStateException.
     */
    var label = 0

    // label 0 runs the block, label 1 returns the result it was resumed with
    override fun r(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                PremiumNavigationHelper.throwIfFailure(result)
                // This object is handed to the block as its continuation, along with receiver.
                return block.p(receiver, this)
            }

            1 -> {
                label = 2
                PremiumNavigationHelper.throwIfFailure(result)
                return result
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
