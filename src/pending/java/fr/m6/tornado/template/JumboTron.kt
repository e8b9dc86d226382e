/*
 * Binds a jumbotron card layout to TornadoTemplate. The constructor finds every child view once,
 * paints two shadow layers over the main image, installs an animated check icon on the bookmark
 * button and registers itself as the logo's listener. The setters then write straight into those
 * views, while the ones for secondary actions, logo, details, main image and colours do nothing.
 * Whenever the title text is set or the logo reports a new drawable, updateTitleVisibility shows
 * the title only while the logo has no drawable.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.atoms.TornadoButton
import fr.m6.tornado.drawable.ShadowDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

/**
 * Tornado template to display cards.
 */
class JumboTron(
    v: View
) : TornadoTemplate, ObservableImageView.Listener {
    override val view: View
    override val mainImage: ForegroundImageView
    override val logo: ObservableImageView
    val title: TextView
    val extraTitle: TextView
    val description: TextView
    val extraDetails: TextView
    val primaryButton: MaterialButton
    val bookmarkButton: MaterialButton
    val viewMoreButton: MaterialButton
    val icon1: ImageView
    val icon2: ImageView

    init {
        view = v
        mainImage = view.findViewById(R.id.foregroundImageView_jumbotron_image)
        logo = view.findViewById(R.id.imageView_jumbotron_logo)
        title = view.findViewById(R.id.textView_jumbotron_title)
        extraTitle = view.findViewById(R.id.textView_jumbotron_extraTitle)
        description = view.findViewById(R.id.textView_jumbotron_description)
        extraDetails = view.findViewById(R.id.textView_jumbotron_extraDetails)
        primaryButton = view.findViewById(R.id.button_jumbotron_primaryButton)
        bookmarkButton = view.findViewById(R.id.button_jumbotron_bookmark)
        viewMoreButton = view.findViewById(R.id.button_jumbotron_more)
        icon1 = view.findViewById(R.id.imageView_jumbotron_icon1)
        icon2 = view.findViewById(R.id.imageView_jumbotron_icon2)

        // Adds shadows over the main image
        val context = mainImage.context
        val theme = context.theme
        val shadowColor = theme.tornadoColorTertiary()
        // Two ShadowDrawable layers in the theme's tertiary colour are stacked in one
        // LayerDrawable. The first uses angle 270 with size 0.7, the second angle 0 with size 0.5.
        val shadowStartY = ShadowDrawable(shadowColor, angle = 270f, size = 0.7f)
        val shadowEndY = ShadowDrawable(shadowColor, angle = 0f, size = 0.5f)
        // Setting them as the foreground makes them draw over whatever drawable the image shows,
        // without replacing it.
        mainImage.foreground = LayerDrawable(arrayOf(shadowStartY, shadowEndY))

        // Update title visibility on image load
        logo.listener = this

        // The check icon is an animated state-list drawable that follows the button's checked
        // state, which setBookmarkAction drives.
        bookmarkButton.icon = AnimatedStateListDrawableCompat.create(view.context, R.drawable.asld_check, view.context.theme)
    }

    override fun setSecondaryActions(actions: List<Action>?) = Unit

    override fun setSecondaryActionClickListener(onSecondaryActionClickListener: ((Int) -> Unit)?) = Unit

    /**
     * A null checked value hides the button and resets it to unchecked, while true or false shows
     * it in that state. For example, checked = null gives isVisible false and isChecked false, and
     * checked = true gives a visible, checked button. jumpToCurrentState makes the icon show the
     * new state at once instead of animating, so rebinding a card does not replay the check
     * transition.
     */
    override fun setBookmarkAction(label: String?, checked: Boolean?, contentDescription: String?) {
        bookmarkButton.isVisible = checked != null
        bookmarkButton.isChecked = checked ?: false
        bookmarkButton.icon.jumpToCurrentState()
        bookmarkButton.text = label
        bookmarkButton.contentDescription = contentDescription
    }

    override fun setBookmarkActionClickListener(onBookmarkActionClickListener: (() -> Unit)?) {
        bookmarkButton.setOnClickListener(onBookmarkActionClickListener.toViewOnClickListener())
    }

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) =
        icon1.setDrawableOrGone(drawable, contentDescription)

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) =
        icon2.setDrawableOrGone(drawable, contentDescription)

    /**
     * One listener is shared by the view-more button and the description text, so tapping either
     * runs the same overlay action.
     */
    override fun setOverlayActionClickListener(onOverlayActionClickListener: (() -> Unit)?) {
        val onClickListener = onOverlayActionClickListener.toViewOnClickListener()
        viewMoreButton.setOnClickListener(onClickListener)
        description.setOnClickListener(onClickListener)
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setExtraTitleText(text: String?) = extraTitle.setTextAndGoneIfNullOrEmpty(text)

    /**
     * Visibility is recomputed after each title change because it depends on the logo, not on the
     * text. Even an empty title stays visible while the logo has no drawable.
     */
    override fun setTitleText(text: String?) {
        title.text = text
        updateTitleVisibility()
    }

    override fun setDescriptionText(text: String?) = description.setTextAndGoneIfNullOrEmpty(text)

    override fun setExtraDetailsText(text: String?) = extraDetails.setTextAndGoneIfNullOrEmpty(text)

    override fun setDetailsText(text: String?) = Unit

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setPrimaryActionClickListener(onPrimaryActionClickListener: (() -> Unit)?) {
        primaryButton.setOnClickListener(onPrimaryActionClickListener.toViewOnClickListener())
    }

    /**
     * The button shows only when the action has both non-empty text and a drawable: text "Play"
     * with a null drawable hides it, and so does a null action. The icon, text and content
     * description are written either way, so a null action also clears them.
     */
    override fun setPrimaryAction(action: Action?) {
        primaryButton.isVisible = !action?.text.isNullOrEmpty() &&
            action?.drawable != null

        primaryButton.icon = action?.drawable
        primaryButton.text = action?.text
        primaryButton.contentDescription = action?.contentDescription
    }

    /**
     * Progress reaches the button only when it is a TornadoButton; for any other MaterialButton
     * the call does nothing.
     */
    override fun setProgress(progress: Int, max: Int) {
        (primaryButton as? TornadoButton)?.setProgress(progress)
    }

    override fun setProgressColor(progressColor: Int?) = Unit

    override fun setIncentiveText(text: String?) = Unit

    override fun setHighlightText(text: String?) = Unit

    override fun setBackgroundColorHint(@ColorInt backgroundColor: Int?) = Unit

    override fun setColor(@ColorInt color: Int?) = Unit

    /**
     * Runs when the logo reports a drawable change, so the title follows the logo even when the
     * logo changes outside these setters.
     */
    override fun onImageViewDrawableChanged(drawable: Drawable?) {
        updateTitleVisibility()
    }

    /**
     * Setting isVisible to false makes the title GONE, so it gives up its space while the logo
     * shows a drawable.
     */
    fun updateTitleVisibility() {
        title.isVisible = logo.drawable == null
    }
}
