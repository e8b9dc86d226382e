/*
 * Extends the AppCompat toolbar with two helpers. One shows or removes a back navigation icon
 * resolved from a theme attribute, and the other shows either a logo or a text title, never both.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.tornado.mobile.R

class TornadoToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    private fun setMainTitle(title: String?) {
        setTitle(title)
    }

    fun setupBackButton(listener: View.OnClickListener?) {
        // A null listener removes both the icon and the click listener, so no back button remains.
        if (listener != null) {
            val context = context
            val backIcon = context.resolveDrawableAttribute(R.attr.ic_arrowleftwithbase)
            navigationIcon = backIcon
            setNavigationOnClickListener(listener)
        } else {
            navigationIcon = null
            setNavigationOnClickListener(null)
        }
    }

    /**
     *
     * @param logo normal image
     * @param logoDescription accessibility value
     */
    fun setupToolbar(logo: Drawable?, logoDescription: String?) {
        // With a logo, the description is used only as its accessibility text and the title is
        // cleared. Without one, the description becomes the visible title, so setupToolbar(null,
        // "Home") shows "Home" as text.
        if (logo != null) {
            this.logo = logo
            this.logoDescription = logoDescription
            setMainTitle(null)
        } else {
            this.logo = null
            this.logoDescription = null
            setMainTitle(logoDescription)
        }
    }
}
