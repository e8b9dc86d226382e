/*
 * Clickable text span that runs its callback on click and draws its text underlined. Its
 * updateDrawState leaves the other paint settings, such as colour, as they are.
 */
package app.ui2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UnderlineLinkSpan(val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) = onClick.invoke()

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
