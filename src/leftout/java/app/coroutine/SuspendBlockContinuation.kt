/*
 * Holds a block and the receiver it runs on, and steps through label so that the block starts at
 * most once and a later resume only hands back its value.
 */
package app.coroutine

import app.navigation.helper.PremiumNavigationHelper
import functions.p

class SuspendBlockContinuation(
    delegate: j20.d_2<Any?>?,
    val block: p<Any?, j20.d_2<Any?>, *>,
    val receiver: Any?
) : l20.g_2(delegate) {
    /**
     * Goes 0, 1, 2, and any call to r at 2 throws IllegalStateException.
     */
    var label = 0

    // label 0 runs the block, label 1 returns the result it was resumed with
    override fun r(result: Any?): Any? {
        when (label) {
            0 -> {
                // The label moves on before the block runs, so a resume after suspension takes the
                // result branch instead of running the block again.
                label = 1
                PremiumNavigationHelper.throwIfFailure(result)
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
