/*
 * Binds jumbotron content onto an inflated view: each child view is looked up once at
 * construction, and the template setters write text, drawables, progress and click listeners
 * straight into those views, while several setters do nothing. Title visibility depends on two
 * inputs, the title text and whether the logo holds a drawable, so both setTitleText and the
 * logo's drawable-change callback go through updateTitleVisibility. The init block runs after the
 * property initializers, so the views already exist when it tints the main image's gradient
 * foreground with the theme's tertiary color. It also installs the sized check icon that
 * setBookmarkAction later toggles.
 */
package fr.m6.tornado.template

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat

import com.google.android.material.button.MaterialButton

import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

import kotlin.math.roundToInt

class SaltoJumboTron(override val view: View) : TornadoTemplate, ObservableImageView.Listener {
    override val logo: ObservableImageView = view.findViewById(R.id.imageView_jumbotron_logo)
    override val mainImage: ForegroundImageView = view.findViewById(R.id.foregroundImageView_jumbotron_image)
    val button: MaterialButton = view.findViewById(R.id.button_jumbotron)
    val buttonBookmark: MaterialButton = view.findViewById(R.id.button_jumbotron_bookmark)
    val icon1: ImageView = view.findViewById(R.id.imageView_jumbotron_icon1)
    val description: TextView = view.findViewById(R.id.textView_jumbotron_description)
    val extraTitle: TextView = view.findViewById(R.id.textView_jumbotron_extraTitle)
    val extraDetails: TextView = view.findViewById(R.id.textView_jumbotron_extraDetails)
    val highlight: TextView = view.findViewById(R.id.textView_jumbotron_highlight)
    val incentive: IncentiveText = view.findViewById(R.id.incentive_jumbotron)
    val viewMoreButton: Button = view.findViewById(R.id.button_jumbotron_more)
    val title: TextView = view.findViewById(R.id.textView_jumbotron_title)
    val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_jumbotron)

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        mainImage.setImageDrawable(drawable)
        mainImage.contentDescription = contentDescription
    }

    /**
     * Hides the icon entirely (GONE, so no space is kept) when the drawable is null, and still
     * sets the null image so no stale drawable stays behind.
     */
    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        icon1.run {
            visibility = if (drawable == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setImageDrawable(drawable)
            this.contentDescription = contentDescription
        }
    }

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        /* Not used */
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        /* Not used */
    }

    /**
     * updateTitleVisibility runs after the text is set so it sees the new text, and it can hide
     * the title again when the logo already shows a drawable.
     */
    override fun setTitleText(text: String?) {
        title.setTextAndGoneIfNullOrEmpty(text)
        updateTitleVisibility()
    }

    override fun setDescriptionText(text: String?) {
        description.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setDetailsText(text: String?) {
        /* Not used */
    }

    override fun setExtraTitleText(text: String?) {
        extraTitle.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setExtraDetailsText(text: String?) {
        extraDetails.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setHighlightText(text: String?) {
        highlight.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setIncentiveText(text: String?) {
        incentive.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setBackgroundColorHint(color: Int?) {
        /* Not used */
    }

    override fun setColor(color: Int?) {
        /* Not used */
    }

    override fun setProgressColor(color: Int?) {
        /* Not used */
    }

    /**
     * Visibility depends only on progress: 0 of 100 gives GONE and 30 of 100 gives VISIBLE; the
     * values are passed to the bar in both cases.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.visibility = if (progress > 0) View.VISIBLE else View.GONE
        progressBar.setProgress(progress, max)
    }

    override fun setOverlayActionClickListener(onClick: (() -> Unit)?) {
        // One listener is shared by the view-more button and the description, so tapping either
        // one runs onClick.
        val clickListener = onClick.toViewOnClickListener()
        viewMoreButton.setOnClickListener(clickListener)
        description.setOnClickListener(clickListener)
    }

    override fun setPrimaryActionClickListener(onClick: (() -> Unit)?) {
        button.setOnClickListener(onClick.toViewOnClickListener())
    }

    override fun setPrimaryAction(action: Action?) {
        button.run {
            icon = action?.drawable
            text = action?.text
            // The button is hidden but keeps its space when there is neither text nor drawable: a
            // null action, a null text or an empty text all make the left test true, so an action
            // with empty text and no drawable gives INVISIBLE, while text with no drawable gives
            // VISIBLE.
            visibility = if (action?.text?.isEmpty() != false && action?.drawable == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            contentDescription = action?.contentDescription
        }
    }

    override fun setSecondaryActionClickListener(listener: ((index: Int) -> Unit)?) {
        /* Not used */
    }

    override fun setSecondaryActions(actions: List<Action>?) {
        /* Not used */
    }

    override fun setBookmarkActionClickListener(onClick: (() -> Unit)?) {
        buttonBookmark.setOnClickListener(onClick.toViewOnClickListener())
    }

    override fun setBookmarkAction(text: String?, checked: Boolean?, contentDescription: String?) {
        buttonBookmark.run {
            // A null checked state means no bookmark: the button turns INVISIBLE, keeping its
            // space, and is left unchecked.
            visibility = if (checked != null) View.VISIBLE else View.INVISIBLE
            isChecked = checked ?: false

            // Index 1 is the top compound drawable, the check icon installed in init; jumping to
            // the current state shows the new checked state at once instead of animating the
            // change.
            compoundDrawables[1]?.jumpToCurrentState()

            this.text = text
            this.contentDescription = contentDescription
        }
    }

    override fun clear() {
        clear(this)
    }

    /**
     * Called by the logo, which gets this template as its listener in init, so the title hides as
     * soon as a logo image arrives and shows again when it is removed.
     */
    override fun onImageViewDrawableChanged(drawable: Drawable?) {
        updateTitleVisibility()
    }

    fun updateTitleVisibility() {
        // The title shows only when the logo has no drawable and the title has text; otherwise the
        // logo takes its place.
        title.visibility = if (logo.drawable != null || title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    init {
        // Change the gradient according to color
        val colors = intArrayOf(
            Color.WHITE,
            Color.TRANSPARENT,
            Color.TRANSPARENT
        )
        // With three evenly spaced colors, each gradient is white at its start and fully
        // transparent from its midpoint on: one fades up from the bottom edge, the other in from
        // the left edge, and the layer draws both.
        val gradientDrawable1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        val gradientDrawable2 = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        mainImage.foreground = LayerDrawable(arrayOf(gradientDrawable1, gradientDrawable2))
        // SRC_IN keeps each pixel's alpha from the gradients but replaces its color with the
        // tertiary color, so the white fades become fades of the theme color.
        mainImage.foreground?.colorFilter = PorterDuffColorFilter(
            tornadoColorTertiary(view.context.theme),
            PorterDuff.Mode.SRC_IN
        )

        logo.listener = this

        // resize icons in buttons
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, view.resources.displayMetrics).roundToInt()
        // 20dp is converted to pixels, e.g. 60px at density 3; setCompoundDrawables uses the
        // drawable's existing bounds, so they are set here, and if create returns null the
        // bookmark button gets no top icon.
        val iconCheck = AnimatedStateListDrawableCompat.create(
            view.context, R.drawable.asld_check, view.context.theme
        )?.apply { setBounds(0, 0, size, size) }
        buttonBookmark.setCompoundDrawables(null, iconCheck, null, null)
    }
}
