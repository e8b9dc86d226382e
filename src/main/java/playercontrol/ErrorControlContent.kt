/*
 * Holds what an error screen in the player controls shows: optional drawables, title, message,
 * code, and up to two actions, each with text, drawable, content description and callback.
 */
package playercontrol

import android.graphics.drawable.Drawable

data class ErrorControlContent(
    val backgroundDrawable: Drawable? = null,
    val legacyIconDrawable: Drawable? = null,
    val iconDrawable: Drawable? = null,
    val title: String? = null,
    val message: String? = null,
    val button1Action: Action? = null,
    val button2Action: Action? = null,
    val code: String? = null,
) {

    /**
     * Shorter form that sets only the legacy icon and one action; the other drawables and the
     * second action stay null.
     */
    constructor(
        legacyIconDrawable: Drawable?,
        title: String?,
        message: String?,
        button1Action: Action?,
        code: String?,
    ) : this(null, legacyIconDrawable, null, title, message, button1Action, null, code)

    data class Action(
        val text: String?,
        val drawable: Drawable? = null,
        val contentDescription: String? = null,
        val actionRunnable: (() -> Unit)?,
    ) {
        constructor(
            text: String?,
            actionRunnable: (() -> Unit)?,
        ) : this(text, null, null, actionRunnable)
    }
}
