/*
 * Binds hero content to a card layout and animates the card as a pager page. SaltoHero looks up
 * its child views once, tints a bottom gradient over the main image and passes the root layout's
 * layer-type changes on to the text views. transform takes the page position and resets everything
 * at rest, or sets the image's line position, image matrix shift, title shift and attribute alpha
 * for pages in between. The set* methods fill single views and choose their visibility, and
 * several of them do nothing for this template.
 */
package fr.m6.tornado.template.hero

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import androidx.core.view.isGone

import com.google.android.material.button.MaterialButton

import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.R
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setDrawableOrInvisible
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.template.Action
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.widget.ObservableConstraintLayout
import fr.m6.tornado.widget.SaltoHeroImageView
import fr.m6.tornado.widget.SimpleTransitionGenerator

import kotlin.math.roundToInt

class SaltoHero(override val view: View) : TornadoTemplate, PageTransformer {

    /**
     * Always null here, and setLogoDrawable ignores its input, so this template has no logo.
     */
    override val logo: ImageView? = null
    override val mainImage: SaltoHeroImageView = view.findViewById(R.id.imageview_hero_image)
    private val incentive: IncentiveText = view.findViewById(R.id.incentive_hero)
    private val details: TextView? = view.findViewById(R.id.textview_hero_details)
    private val extraDetails: TextView = view.findViewById(R.id.textview_hero_extradetails)
    private val extraTitle: TextView = view.findViewById(R.id.textview_hero_extratitle)
    private val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_hero)
    private val button: MaterialButton = view.findViewById(R.id.button_hero)
    private val buttonBookmark: MaterialButton = view.findViewById(R.id.button_hero_bookmark)
    private val buttonDownload: MaterialButton = view.findViewById(R.id.button_hero_download)
    private val title: TextView = view.findViewById(R.id.textview_hero_title)
    private val icon1: ImageView = view.findViewById(R.id.imageview_hero_icon1)
    private val icon2: ImageView = view.findViewById(R.id.imageview_hero_icon2)
    /**
     * Comes from a boolean resource, so each resource configuration can switch details off;
     * setDetailsText checks it.
     */
    private val showDetails: Boolean = view.resources.getBoolean(R.bool.showDetails_saltoHero)

    /**
     * Largest shift of the titles and image for a page leaving to the left, set to 16dp in init.
     */
    private val leftMaxTranslationX: Float
    /**
     * Scale for the right page's image shift: position times this value.
     */
    private val rightMaxTranslationX: Float


    init {
        mainImage.foreground = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(Color.WHITE, Color.TRANSPARENT)) // Bottom gradient overlay, tinted below
        mainImage.setTransitionGenerator(SimpleTransitionGenerator())
        // SRC_IN keeps the gradient's alpha but swaps its white for the tertiary theme color,
        // giving a tertiary-to-transparent fade from the bottom. It needs the foreground set just
        // above.
        mainImage.foreground?.colorFilter = PorterDuffColorFilter(view.context.theme.tornadoColorTertiary(), PorterDuff.Mode.SRC_IN)

        (view as ObservableConstraintLayout).apply {
            // Keeps the title and detail text views on the same layer type as the root layout
            // whenever it changes.
            setOnLayerTypeChangeListener { layerType ->
                title.setLayerType(layerType, null)
                extraTitle.setLayerType(layerType, null)
                details?.setLayerType(layerType, null)
                extraDetails.setLayerType(layerType, null)
            }
        }

        leftMaxTranslationX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, view.resources.displayMetrics)
        // 16dp / (1 - 0.80) = 80dp, so a right page at position 0.5 shifts its image by 40dp.
        rightMaxTranslationX = leftMaxTranslationX / (1 - 0.80f)

        // Icon bounds for setCompoundDrawables
        val compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, view.resources.displayMetrics).roundToInt()

        // Animated check icon of the bookmark button
        val drawable = AnimatedStateListDrawableCompat.create(view.context, R.drawable.asld_check, view.context.theme)
        // setCompoundDrawables uses the bounds as given, so the 20dp square must be set first; the
        // icon goes in the top slot.
        drawable?.setBounds(0, 0, compoundDrawablePadding, compoundDrawablePadding)
        buttonBookmark.setCompoundDrawables(null, drawable, null, null)
    }

    override fun transform(position: Float) {
        when {
            // Pages fully off screen or exactly centred are reset: full line position, no shifts,
            // opaque attributes.
            position <= -1 || position >= 1 ||
                    position == 0f -> {
                mainImage.setLinePosition(1f, true)
                view.translationX = 0f
                title.translationX = 0f
                extraTitle.translationX = 0f
                setAttributesAlpha(1.0f)
                // Reuses the existing matrix when there is one and only creates it the first time.
                mainImage.postConcatImageMatrix = (mainImage.postConcatImageMatrix ?: Matrix()).also { matrix ->
                    matrix.setTranslate(0f, 0f)
                }
            }
            else -> {
                // Offsets the root view by minus position times its width, for example -0.3 ×
                // 1080px = -324px at position 0.3.
                view.translationX = -position * view.width
                if (position < 0) { // Page on the left
                    // Between 0 and -0.80 the progress is rescaled to -1..0. At -0.4,
                    // transformLeftPage(-0.5) gives line position 0.5, an -8dp shift and alpha
                    // 0.5. At -0.80 or below it stays at -1.
                    if (position > -0.80f) { // The left page is the current one
                        // Display part of the image
                        transformLeftPage(position / 0.80f)
                    } else {
                        transformLeftPage(-1f)
                    }
                } else { // Page on the right
                    // Above 0.2 the line position goes from 0 to 1 as position goes from 0.2 to 1,
                    // e.g. 0.6 gives 1 - 0.4/0.8 = 0.5, and the attributes stay hidden.
                    if (position > 1 - 0.80f) { // The right page is the current one
                        // Display part of the image
                        mainImage.setLinePosition(1 - (1 - position) / 0.80f, false)
                        setAttributesAlpha(0.0f)
                    } else { // The right page is not the current one
                        mainImage.setLinePosition(0f, false)
                        // From 0 to 0.2 the attributes fade out, e.g. 0.1 gives alpha 0.5, while
                        // the line position stays at 0.
                        setAttributesAlpha(1f - position / (1 - 0.80f))
                    }
                }
                // Translate image on the right
                val translationX = position * rightMaxTranslationX
                // Only right pages are shifted here. Left pages get their matrix shift in
                // transformLeftPage.
                if (position > 0) mainImage.postConcatImageMatrix = (mainImage.postConcatImageMatrix ?: Matrix()).also { matrix ->
                    matrix.setTranslate(translationX, 0f)
                }
            }
        }
    }

    /**
     * Takes a position in -1..0. The line position, the shift of titles and image, and the alpha
     * all move linearly with it, from 0, -16dp and 0 at -1 to 1, 0 and 1 at 0.
     */
    private fun transformLeftPage(position: Float) {
        mainImage.setLinePosition(1 + position, true)
        val translationX = position * leftMaxTranslationX

        title.translationX = translationX
        extraTitle.translationX = translationX

        mainImage.postConcatImageMatrix = (mainImage.postConcatImageMatrix ?: Matrix()).also { matrix ->
            matrix.setTranslate(translationX, 0f)
        }
        setAttributesAlpha(1 + position)
    }

    /**
     * Covers every attribute view but not mainImage, so the image stays visible while text and
     * buttons fade.
     */
    private fun setAttributesAlpha(alpha: Float) {
        incentive.alpha = alpha
        details?.alpha = alpha
        extraDetails.alpha = alpha
        extraTitle.alpha = alpha
        progressBar.alpha = alpha
        button.alpha = alpha
        buttonBookmark.alpha = alpha
        buttonDownload.alpha = alpha
        title.alpha = alpha
        icon1.alpha = alpha
        icon2.alpha = alpha
    }

    /**
     * Only delegates to the TornadoTemplate default.
     */
    override fun clear() = super.clear()

    override fun setTitleText(text: String?) {
        title.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setDescriptionText(text: String?) {
        // Not used in Salto
    }

    override fun setExtraDetailsText(text: String?) {
        extraDetails.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setExtraTitleText(text: String?) {
        extraTitle.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setIncentiveText(text: String?) {
        incentive.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        // Not used in Salto
    }

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        return mainImage.setDrawable(drawable, contentDescription)
    }

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        return icon1.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        return icon2.setDrawableOrInvisible(drawable, contentDescription)
    }

    override fun setBookmarkAction(text: String?, isSelected: Boolean?, contentDescription: String?) {
        // A null state hides the bookmark button with INVISIBLE, which keeps its layout space, and
        // unchecks it.
        buttonBookmark.visibility = if (isSelected == null) View.INVISIBLE else View.VISIBLE
        buttonBookmark.isChecked = isSelected ?: false
        // Jump to current drawable state without animation
        buttonBookmark.compoundDrawables[1]?.let { drawable ->
            drawable.jumpToCurrentState()
        }
        buttonBookmark.text = text
        buttonBookmark.contentDescription = contentDescription
    }

    override fun setPrimaryAction(action: Action?) {
        // Shown when there is non-empty text or an icon; a null action leaves it invisible with
        // icon, text and description cleared.
        val hasAction = (action?.text?.isNotEmpty() == true) || (action?.drawable != null)
        button.visibility = if (hasAction) View.VISIBLE else View.INVISIBLE
        button.icon = action?.drawable
        button.text = action?.text
        button.contentDescription = action?.contentDescription
    }

    override fun setProgress(max: Int, progress: Int) {
        // A max of zero or less removes the bar from layout, but the values are still passed on.
        progressBar.visibility = if (max > 0) View.VISIBLE else View.GONE
        progressBar.setProgress(max, progress)
    }

    override fun setSecondaryActions(actions: List<Action>?) {
        // Not used in Salto
    }

    override fun setHighlightText(text: String?) {
        // Not used in Salto
    }

    override fun setColor(color: Int?) {
    }

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) {
        // Not used in Salto
    }

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) {
        buttonBookmark.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setDetailsText(text: String?) {
        details?.text = text
        // Text is assigned in any case, then hidden when the resource flag is off or the text is
        // null or empty; nothing happens if the layout has no details view.
        details?.isGone = !showDetails || text.isNullOrEmpty()
    }

    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) {
        button.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) {
        // Not used in Salto
    }

    override fun setProgressColor(@ColorInt color: Int?) {
        // A null color is passed straight through to the progress bar.
        progressBar.setProgressColor(color)
    }

    override fun setBackgroundColorHint(@ColorInt color: Int?) {
        // Not used in Salto
    }
}
