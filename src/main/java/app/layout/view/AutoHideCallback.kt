/*
 * Handles delayed hide messages by hiding the View each one carries; any MSG_HIDE message is
 * consumed, even one without a View.
 */
package app.layout.view

import android.os.Handler
import android.os.Message
import android.view.View

class AutoHideCallback(private val owner: AutoHideController) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        if (message.what != MSG_HIDE) return false
        (message.obj as? View)
            ?.let(owner::hide)

        return true
    }

    companion object {
        private const val MSG_HIDE = 0x01
    }
}
