/*
 * Sets a Toolbar's title or logo, back navigation and visibility in one call. configure does the
 * work. bindActivity passes a back action that calls the activity's onBackPressed, and
 * bindActivityTitle is bindActivity with no logo. Each branch clears what the other branch sets,
 * so a reused toolbar keeps no stale logo, title or click listener.
 */
package app.ui2

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.resources.ids.IconResourceIds
import app.util4.resolveAttributeDrawableDefault
import kotlin.jvm.internal.Lambda

object ToolbarHelper {

    fun configure(
        toolbar: Toolbar,
        title: String?,
        logo: Drawable?,
        showBackButton: Boolean,
        visible: Boolean,
        onBackPressed: () -> Unit
    ) {
        if (logo != null) {
            // Show logo in place of title.
            toolbar.setLogo(logo)
            // The title becomes the logo's description, so the text remains available for
            // accessibility while the logo replaces it.
            toolbar.setLogoDescription(title)
            // The cast picks the CharSequence overload of setTitle instead of the Int resource
            // overload.
            toolbar.setTitle(null as CharSequence?)
        } else {
            // Show plain title text.
            toolbar.setLogo(null)
            toolbar.setLogoDescription(null)
            toolbar.title = title
        }

        // A listener exists only when showBackButton is true, and whether it is null then decides
        // both the icon and the listener below.
        val navigationListener: View.OnClickListener? =
            if (showBackButton) View.OnClickListener { onBackPressed() } else null

        if (navigationListener != null) {
            // The icon is resolved from IconResourceIds.ic_arrowleftwithbase through the toolbar's
            // own context.
            toolbar.setNavigationIcon(
                toolbar.context.resolveAttributeDrawableDefault(IconResourceIds.ic_arrowleftwithbase)
            )
            toolbar.setNavigationOnClickListener(navigationListener)
        } else {
            // Clearing the icon and the listener together removes the navigation button and any
            // earlier click handler.
            toolbar.setNavigationIcon(null)
            toolbar.setNavigationOnClickListener(null)
        }

        // GONE rather than INVISIBLE, so a hidden toolbar takes up no layout space.
        toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindActivity(
        toolbar: Toolbar,
        activity: Activity,
        title: String?,
        logo: Drawable?,
        showBackButton: Boolean,
        visible: Boolean
    ) {
        configure(toolbar, title, logo, showBackButton, visible, object : Lambda<Unit>(0), () -> Unit {
            // The navigation button hands off to the activity's own back handling.
            override fun invoke() = activity.onBackPressed()
        })
    }

    fun bindActivityTitle(
        toolbar: Toolbar,
        activity: Activity,
        title: String?,
        showBackButton: Boolean,
        visible: Boolean
    ) {
        // A null logo sends configure down the plain-title branch.
        bindActivity(toolbar, activity, title, null, showBackButton, visible)
    }
}
