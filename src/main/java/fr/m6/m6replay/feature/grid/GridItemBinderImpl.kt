/*
 * Fills a grid item template from a NavigationEntry: icon, label, background image, image tint and
 * click action. With a null value it clears and hides the icon, image and label and installs a
 * click listener that does nothing. Colours come from the dark theme overlay when the label sits
 * on an image or an overlay is drawn.
 */
package fr.m6.m6replay.feature.grid

import android.graphics.PorterDuff
import android.view.View
import app.form2.CommonUtils.Companion.setImageOrHide
import fr.m6.tornado.grid.binder.GridItemBinder
import com.obnomex.component.layout.model.navigation.NavigationEntry
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.layout.inject.GridServiceIconType
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.grid.template.GridItemTemplate
import fr.m6.m6replay.helper.image.ImageLoader
import androidx.appcompat.view.ContextThemeWrapper
import app.util4.primaryColor
import app.util4.tertiary30Color

class GridItemBinderImpl(
    @GridServiceIconType
    val serviceIconType: ServiceIconType,
    val iconsHelper: IconsHelper
) : GridItemBinder<NavigationEntry> {
    override fun bind(
        value: NavigationEntry?,
        template: GridItemTemplate,
        block: (NavigationEntry) -> Unit
    ) {
        if (value != null) {
            // Icon
            val iconDrawable =
                iconsHelper.resolveDrawable(template.view.context, value.icon, serviceIconType)

            // The icon view is hidden when resolveDrawable gives no drawable.
            template.iconImageView.setImageOrHide(iconDrawable, value.icon?.caption)

            // Title
            template.labelTextView.setTextOrHideIfEmpty(value.label)

            val hasImage = value.image != null
            // This check comes after setTextOrHideIfEmpty, so a colour is set only when the label
            // is shown. For example, a label with an image gets the dark overlay's primary colour,
            // and without an image it gets the view's own theme colour.
            if (template.labelTextView.visibility != View.GONE) {
                // If title is visible, use the dark theme primary color when there is an image
                val primaryColor = if (hasImage) {
                    val contextDark = ContextThemeWrapper(template.view.context, R.style.ThemeOverlay_Tornado_Dark)
                    contextDark.theme.primaryColor
                } else {
                    template.view.context.theme.primaryColor
                }

                template.labelTextView.setTextColor(primaryColor)
            }

            // Image
            ImageLoader.load(template.backgroundImageView, value.image)

            // Tint image if there is an overlay
            if (value.label != null || iconDrawable != null) {
                val contextDark =
                    ContextThemeWrapper(template.view.context, R.style.ThemeOverlay_Tornado_Dark)
                // The tint depends on label being non-null, not on the label being visible, so an
                // empty label with no icon still tints the image. The else branch clears any
                // filter left from an earlier bind of the same template.
                template.backgroundImageView.setColorFilter(
                    contextDark.theme.tertiary30Color,
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                template.backgroundImageView.clearColorFilter()
            }

            val onClick: (() -> Unit)? = block?.let { { it(value) } }
            // Each bind replaces the previous listener; in the null branch the listener does
            // nothing, so an earlier entry's click action is dropped.
            template.cardView.setOnClickListener { onClick?.invoke() }
        } else {
            template.iconImageView.setImageOrHide(null, null)
            template.backgroundImageView.setImageOrHide(null, null)
            template.labelTextView.setTextOrHideIfEmpty(null)

            val onClick: (() -> Unit)? = null
            template.cardView.setOnClickListener { onClick?.invoke() }
        }
    }
}
