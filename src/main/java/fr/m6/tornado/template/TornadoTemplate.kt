package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import app.cards.DownloadState
import fr.m6.tornado.mobile.clear as clearTemplate

/**
 * The binding surface every Tornado template offers. A template binds only the fields its layout
 * has; the setters for the others do nothing.
 */
interface TornadoTemplate {
    val view: View
    val mainImage: ImageView?
    val logo: ImageView?

    fun setBackgroundColorHint(@ColorInt backgroundColorHint: Int?)
    fun setColor(@ColorInt color: Int?)

    fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?)
    fun setLogoDrawable(drawable: Drawable?, contentDescription: String?)
    fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?)
    fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?)

    fun setTitleText(text: String?)
    fun setExtraTitleText(text: String?)
    fun setDescriptionText(text: String?)
    fun setDetailsText(text: String?)
    fun setExtraDetailsText(text: String?)
    fun setHighlightText(text: String?)
    fun setIncentiveText(text: String?)

    fun setPrimaryActionClickListener(onClickListener: (() -> Unit)?)
    fun setPrimaryAction(action: Action?)
    fun setSecondaryActionClickListener(secondaryActionClickListener: ((Int) -> Unit)?)
    fun setSecondaryActions(actions: List<Action>?)
    fun setBookmarkActionClickListener(onClickListener: (() -> Unit)?)
    fun setBookmarkAction(text: String?, isChecked: Boolean?, contentDescription: String?)
    fun setOverlayActionClickListener(onClickListener: (() -> Unit)?)

    fun setProgressColor(@ColorInt progressColor: Int?)
    fun setProgress(progress: Int, max: Int)

    // No template layout has a download control yet, so these do nothing by default.
    fun setDownloadState(downloadState: DownloadState?, downloadActionContentDescription: String?) {}
    fun setDownloadSubtitle(text: String?) {}

    /**
     * Empties every field, action and listener, so a recycled view shows nothing from its
     * previous item.
     */
    fun clear() {
        clearTemplate(this)
    }
}

