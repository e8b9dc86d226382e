/*
 * Binds item data to a hero card layout. Child views are looked up once, the main image gets a
 * shadow foreground, and the logo image reports drawable changes back so the extra title is shown
 * only while the logo has no drawable. Many TornadoTemplate setters are no-ops, so the text,
 * images, colours and listeners passed to them are dropped. The primary and bookmark buttons hide
 * unless their data is complete.
 */
package fr.m6.tornado.template.hero

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.drawable.ShadowDrawable
import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.template.Action
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.widget.CropImageView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

class Hero(override val view: View) : TornadoTemplate, ObservableImageView.Listener, PageTransformer {

    override val mainImage: CropImageView = view.findViewById(R.id.imageview_hero_mainImage)
    override val logo: ObservableImageView = view.findViewById(R.id.imageview_hero_logo)
    private val extraTitle: TextView = view.findViewById(R.id.textview_hero_extraTitle)
    private val icon2: ImageView = view.findViewById(R.id.imageView_hero_icon2)
    private val extraDetails: TextView = view.findViewById(R.id.textView_hero_extraDetails)
    private val icon1: ImageView = view.findViewById(R.id.imageView_hero_icon1)
    private val title: TextView = view.findViewById(R.id.textView_hero_title)
    private val details: TextView = view.findViewById(R.id.textView_hero_details)
    private val primaryButton: MaterialButton = view.findViewById(R.id.button_hero_primaryButton)
    private val buttonBookmark: MaterialButton = view.findViewById(R.id.button_hero_bookmark)
    /**
     * Read from resources. When it is false, setDetailsText never touches the details view, which
     * keeps its layout state.
     */
    private val showDetails: Boolean = view.resources.getBoolean(R.bool.showDetails_hero)

    init {
        // The foreground draws a ShadowDrawable over the image, coloured from the current theme's
        // tertiary colour.
        mainImage.foreground = ShadowDrawable(mainImage.context.theme.tornadoColorTertiary(), angle = 270f, size = 0.7f)

        // Registering makes onImageViewDrawableChanged run when the logo's drawable changes.
        logo.listener = this

        // An animated state-list icon, so checked-state changes in setBookmarkAction can animate.
        buttonBookmark.icon = AnimatedStateListDrawableCompat.create(view.context, R.drawable.asld_check, view.context.theme)
    }

    override fun clear() {
        clear(this)
    }

    override fun setTitleText(text: String?) {
        title.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setIncentiveText(text: String?) {
        // No-op
    }

    override fun setDescriptionText(text: String?) {
        // No-op
    }

    override fun setExtraTitleText(text: String?) {
        extraTitle.text = text
        // Visibility comes from the logo, not the text: with a logo drawable present, the extra
        // title stays hidden even when the text is non-empty.
        updateExtraTitleVisibility()
    }

    override fun setDetailsText(text: String?) {
        if (showDetails) {
            details.setTextAndGoneIfNullOrEmpty(text)
        }
    }

    override fun setExtraDetailsText(text: String?) {
        extraDetails.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setHighlightText(text: String?) {
        // No-op
    }

    override fun setProgress(progress: Int, max: Int) {
        // No-op
    }

    override fun setProgressColor(color: Int?) {
        // No-op
    }

    override fun setOverlayActionClickListener(action: (() -> Unit)?) {
        // No-op
    }

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        // No-op
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        logo.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        icon1.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        icon2.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setColor(color: Int?) {
        // No-op
    }

    override fun setBackgroundColorHint(color: Int?) {
        // No-op
    }

    override fun setPrimaryAction(action: Action?) {
        // Shown only when the text is non-empty and a drawable exists. For example, text "Play"
        // with no drawable hides the button. Icon, text and description are still assigned,
        // null-safely, while it is hidden.
        val visible = action?.text != null && action.text.isNotEmpty() && action.drawable != null
        primaryButton.isVisible = visible
        primaryButton.icon = action?.drawable
        primaryButton.text = action?.text
        primaryButton.contentDescription = action?.contentDescription
    }

    override fun setSecondaryActions(actions: List<Action>?) {
        // No-op
    }

    override fun setPrimaryActionClickListener(action: (() -> Unit)?) {
        // Replaces any listener set by an earlier bind.
        primaryButton.setOnClickListener(action.toViewOnClickListener())
    }

    override fun setSecondaryActionClickListener(action: ((Int) -> Unit)?) {
        // No-op
    }

    override fun setBookmarkAction(text: String?, checked: Boolean?, contentDescription: String?) {
        // A null checked state means there is no bookmark: the button hides and is reset to
        // unchecked.
        buttonBookmark.isVisible = checked != null
        buttonBookmark.isChecked = checked ?: false
        // Skips the transition so a rebound view shows its checked state at once, instead of
        // animating from the previous item's state.
        buttonBookmark.icon.jumpToCurrentState()
        buttonBookmark.text = text
        buttonBookmark.contentDescription = contentDescription
    }

    override fun setBookmarkActionClickListener(action: (() -> Unit)?) {
        buttonBookmark.setOnClickListener(action.toViewOnClickListener())
    }

    override fun onImageViewDrawableChanged(drawable: Drawable?) {
        // Any change, null included, sets the logo visible. Extra title visibility is then
        // recomputed from the new drawable.
        logo.isVisible = true
        updateExtraTitleVisibility()
    }

    override fun transform(fraction: Float) {
        // No-op
    }

    fun updateExtraTitleVisibility() {
        // The extra title acts as the text fallback for the logo.
        extraTitle.isVisible = logo.drawable == null
    }
}
