/*
 * Binds card data to a hero layout and animates it as the page slides. The constructor looks up
 * its child views once, tints the image's gradient overlay, sizes the bookmark icon and turns
 * fixed dp lengths into pixel slide distances. The TotemItemView setters write text, icons,
 * progress and tracking state straight into those views. Actions and their click listeners go
 * through a CallToActionController that drives the primary and secondary buttons with one shared
 * HeroCallToActionBinder. onSlideOffset moves, fades and reshapes the content from a single
 * offset, and returns everything to rest once the offset is zero or reaches ±1.
 */
package app.card

import action.ActionDescription
import action.CallToActionBinder
import action.CallToActionController
import action.CallToActionUtils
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
import app.cards.CardAction
import app.cards.TotemItemView
import app.download.toDownloadState
import app.form2.CommonUtils
import app.form2.CommonUtils.Companion.setImageOrHide
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import app.support.AppHelpers
import app.progress.setProgressAndMax
import app.decoratedtext.DownloadState
import app.util4.tertiaryColor
import app.view.listeners.CallToActionHelper
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.molecule.CallToActionView
import fr.m6.tornado.widget.SaltoHeroImageView
import fr.m6.tornado.widget.ObservableConstraintLayout
import fr.evradex.app.R
import ui.hero.SlideOffsetListener
import fr.m6.tornado.widget.SimpleTransitionGenerator

internal class HeroCardViewHolder(
    view: View
) : TotemItemView, SlideOffsetListener {
    internal val itemView = view
    private val heroImage = itemView.findViewById<SaltoHeroImageView>(R.id.imageview_hero_image)
    private val heroIncentive = itemView.findViewById<IncentiveText>(R.id.incentive_hero)
    /**
     * This is the only lookup typed as nullable, and every use of it goes through ?., so the
     * layout may leave out the details view.
     */
    private val detailsText = itemView.findViewById<TextView?>(R.id.textview_hero_details)
    private val extraDetailsText =
        itemView.findViewById<TextView>(R.id.textview_hero_extradetails)
    private val extraTitleText = itemView.findViewById<TextView>(R.id.textview_hero_extratitle)
    private val progressBar = itemView.findViewById<HorizontalProgressBar>(R.id.progressbar_hero)
    private val primaryButton = itemView.findViewById<CallToActionView>(R.id.callToAction_hero_primary)
    private val bookmarkButton = itemView.findViewById<CallToActionView>(R.id.callToAction_hero_bookmark)
    private val secondaryButton = itemView.findViewById<CallToActionView>(R.id.callToAction_hero_secondary2)
    private val titleText = itemView.findViewById<TextView>(R.id.textview_hero_title)
    private val icon1 = itemView.findViewById<ImageView>(R.id.imageview_hero_icon1)
    private val icon2 = itemView.findViewById<ImageView>(R.id.imageview_hero_icon2)

    // The primary and secondary buttons share the same binder
    private val actionsController = HeroCallToActionBinder().let { binder ->
        CallToActionController(
            view.context,
            ActionDescription(primaryButton, binder),
            mapOf(
                Pair(
                    2,
                    ActionDescription(secondaryButton, binder)
                )
            )
        )
    }
    /**
     * Read once from resources. setDetailsText shows the details line only when this flag is true.
     */
    private val showDetails = view.resources.getBoolean(R.bool.showDetails_saltoHero)
    /**
     * Set in init to 16dp in pixels. This is the largest sideways shift that applyPreviewTransform
     * gives the titles and the image.
     */
    private val titleSlideDistance: Float
    /**
     * Pixel shift per unit of positive offset. It is titleSlideDistance divided by about 0.2, so
     * roughly five times it, which makes the image shift exactly titleSlideDistance at the 0.2
     * preview border. At density 2, 16dp is 32px and swipeRange is about 160px.
     */
    private val swipeRange: Float

    override val view: View
        get() = itemView
    override val mainImage: ImageView?
        get() = heroImage

    init {
        // The gradient runs from opaque white at the bottom to transparent at the top. Only its
        // alpha matters: the SRC_IN filter set below replaces its color with the theme's tertiary
        // color, so the overlay fades from tertiary at the bottom to clear at the top.
        heroImage.foreground = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(Color.WHITE, Color.TRANSPARENT)
        )
        heroImage.setTransitionGenerator(SimpleTransitionGenerator())
        heroImage.foreground?.colorFilter = PorterDuffColorFilter(
            view.context.theme.tertiaryColor,
            PorterDuff.Mode.SRC_IN
        )

        // Propagate layer type changes to the text views.
        (itemView as ObservableConstraintLayout).onLayerTypeChangeListener = { layerType ->
            titleText.setLayerType(layerType, null)
            extraTitleText.setLayerType(layerType, null)
            detailsText?.setLayerType(layerType, null)
            extraDetailsText.setLayerType(layerType, null)
        }
        titleSlideDistance = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, itemView.resources.displayMetrics
        )
        swipeRange = titleSlideDistance / 0.19999999f
        // 20dp converted to pixels and rounded to a whole number, used as the square bounds of the
        // bookmark icon.
        val iconSize = CallToActionUtils.roundToInt(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                itemView.resources.displayMetrics
            )
        )
        // create can return null, in which case the bookmark button gets no icon and the bounds
        // step is skipped.
        bookmarkButton.icon = AnimatedStateListDrawableCompat.create(
            itemView.context, R.drawable.asld_check, itemView.context.theme
        )?.apply {
            setBounds(0, 0, iconSize, iconSize)
        }
    }

    /**
     * Progress is shown on a fixed 0 to 100 scale with secondaryProgress at the full 100. The bar
     * is GONE while progress is zero or less, e.g. 0 hides it and 35 shows it.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgressAndMax(progress, 100)
        progressBar.secondaryProgress = 100
        progressBar.visibility = if (progress > 0) View.VISIBLE else View.GONE
    }

    /**
     * An offset of zero, or one at or beyond ±1, restores the resting state. An offset strictly
     * between -1 and 1 first moves the whole item by -width * offset and then takes one of three
     * paths, chosen by its sign and size.
     */
    override fun onSlideOffset(offset: Float) {
        if (offset <= -1f || offset >= 1f || offset == 0f) {
            // Resting state: the line is fully at 1 with animation, the item and titles have no
            // shift, everything is fully opaque, and the image matrix holds a zero translation.
            heroImage.setLinePosition(1f, true)
            itemView.translationX = 0f
            titleText.translationX = 0f
            extraTitleText.translationX = 0f
            setContentAlpha(1f)
            // The existing matrix is reused when there is one. setTranslate replaces its whole
            // content, so any earlier shift is dropped rather than added to.
            heroImage.postConcatImageMatrix = (heroImage.postConcatImageMatrix ?: Matrix())
                .apply {
                    setTranslate(0f, 0f)
                }
        } else {
            // Moves the item opposite to the offset by the same fraction of its width, e.g. a
            // width of 1000 and an offset of 0.3 give -300.
            itemView.translationX = -itemView.width * offset
            if (offset < 0f) {
                // Negative offsets down to -0.8 are stretched onto -1..0, so -0.4 becomes -0.5.
                // Anything at or below -0.8 is clamped to -1, the fully transformed preview.
                if (offset > -0.8f) {
                    applyPreviewTransform(offset / 0.8f)
                } else {
                    applyPreviewTransform(-1f)
                }
            } else {
                // About 0.2. The positive range splits here: below it the content fades out, and
                // above it the image line sweeps.
                val previewBorderOffset = 1f - 0.8f
                if (offset > previewBorderOffset) {
                    // Above the border the line position rises linearly from 0 at 0.2 to 1 at 1,
                    // e.g. an offset of 0.6 gives 1 - 0.4 / 0.8 = 0.5, while the content stays
                    // fully transparent.
                    heroImage.setLinePosition(
                        1f - (1f - offset) / 0.8f,
                        false
                    )
                    setContentAlpha(0f)
                } else {
                    // Up to the border the line stays at 0 and the content fades out linearly,
                    // e.g. an offset of 0.1 gives an alpha of 1 - 0.1 / 0.2 = 0.5.
                    heroImage.setLinePosition(0f, false)
                    setContentAlpha(1f - offset / previewBorderOffset)
                }
            }
            // Shift the image content along with the slide
            val textTranslationX = offset * swipeRange
            // Only on the right: a page on the left keeps applyPreviewTransform's shift of
            // titleSlideDistance at most.
            if (offset > 0f) heroImage.postConcatImageMatrix = (heroImage.postConcatImageMatrix ?: Matrix())
                .apply {
                    // An offset of 0.2 shifts by 0.2 * swipeRange, which equals
                    // titleSlideDistance. The right-hand shift keeps growing past that, up to
                    // about five times it near an offset of 1.
                    setTranslate(textTranslationX, 0f)
                }
        }
    }

    /**
     * Expects an offset in -1..0, as onSlideOffset supplies it. The line position and the content
     * alpha both become 1 + offset, and the titles and the image shift left by up to
     * titleSlideDistance. For example, -0.5 gives a line of 0.5, an alpha of 0.5 and a shift of
     * -8dp.
     */
    private fun applyPreviewTransform(offset: Float) {
        val zoomFactor = 1 + offset
        heroImage.setLinePosition(zoomFactor, true)
        val textTranslationX = offset * titleSlideDistance
        titleText.translationX = textTranslationX
        extraTitleText.translationX = textTranslationX
        heroImage.postConcatImageMatrix = (heroImage.postConcatImageMatrix ?: Matrix())
            .apply {
                setTranslate(textTranslationX, 0f)
            }
        setContentAlpha(zoomFactor)
    }

    /**
     * Applies one alpha to every text, icon, button and progress view so they fade together. The
     * hero image itself is left out, and detailsText is skipped when the layout lacks it.
     */
    private fun setContentAlpha(alpha: Float) {
        heroIncentive.alpha = alpha
        detailsText?.alpha = alpha
        extraDetailsText.alpha = alpha
        extraTitleText.alpha = alpha
        progressBar.alpha = alpha
        primaryButton.alpha = alpha
        bookmarkButton.alpha = alpha
        secondaryButton.alpha = alpha
        titleText.alpha = alpha
        icon1.alpha = alpha
        icon2.alpha = alpha
    }

    override fun setDescriptionText(text: String?) {
        extraDetailsText.setTextOrHideIfEmpty(text)
    }

    /**
     * The view is shown only when the showDetails resource flag is true and the text is non-empty.
     * The text is assigned even when the view is hidden, and nothing happens if the layout has no
     * details view.
     */
    override fun setDetailsText(text: String?) {
        detailsText?.text = text
        detailsText?.visibility =
            if (showDetails && text.isNullOrEmpty().not()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun setIncentive(incentive: String?) {
        heroIncentive.setTextOrHideIfEmpty(incentive)
    }

    override fun setSecondaryIcon(icon: Drawable?, contentDescription: String?) {
        icon2.setImageOrHide(icon, contentDescription)
    }

    /**
     * Detail actions are ignored. Only setAction, setActions and setActionAt reach the buttons.
     */
    override fun setDetailActions(actions: List<CardAction>?) = Unit
    /**
     * Passes the list, which may be null or hold null entries, to the controller that binds the
     * secondary button.
     */
    override fun setActions(actions: List<CardAction?>?) {
        actionsController.bindSecondaryList(actions)
    }

    override fun setActionAt(action: CardAction, position: Int) {
        actionsController.bindSecondary(action, position)
    }

    override fun bindActionAt(action: CardAction, position: Int) = Unit
    /**
     * Binds the primary button through the shared binder, passing null on as is.
     */
    override fun setAction(item: CardAction?) {
        actionsController.bindPrimary(item)
    }

    /**
     * These setters are no-ops because the hero layout has no footer, label, thumbnail or separate
     * image slot. The hero image is exposed through mainImage instead.
     */
    override fun setFooterText(text: String?) = Unit
    override fun setLabelText(text: String?) = Unit
    override fun setThumbnail(thumbnail: Drawable?, contentDescription: String?) = Unit
    override fun setImage(image: Drawable?, contentDescription: String?) = Unit
    override fun bindTracking(
        trackingId: String?,
        tracked: Boolean?,
        contentDescription: String?
    ) {
        // A null tracked state hides the bookmark button but keeps its space. Otherwise the button
        // is shown, and it is checked only when tracked is true.
        bookmarkButton.visibility = if (tracked == null) View.INVISIBLE else View.VISIBLE
        bookmarkButton.isChecked = tracked == true
        // Snaps the animated check icon to the new checked state so that rebinding does not play
        // the transition.
        bookmarkButton.icon?.jumpToCurrentState()
        bookmarkButton.text = trackingId
        bookmarkButton.contentDescription = contentDescription
    }

    override fun setPrimaryIcon(icon: Drawable?, contentDescription: String?) {
        icon1.setImageOrHide(icon, contentDescription)
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) = Unit
    override fun setTitleText(title: String?) {
        titleText.setTextOrHideIfEmpty(title)
    }

    override fun setExtraTitleText(title: String?) {
        extraTitleText.setTextOrHideIfEmpty(title)
    }

    override fun setBadgeText(text: String?) = Unit
    /**
     * The dismiss callback is wired to the bookmark button, not to the item view.
     */
    override fun setOnDismissListener(clickListener: (() -> Unit)?) {
        bookmarkButton.setOnClickListener(CommonUtils.toClickListener(clickListener))
    }

    override fun setPosition(position: Int?) = Unit
    override fun setOnCloseListener(clickListener: (() -> Unit)?) = Unit
    /**
     * Item clicks go through the controller to the primary button instead of to the whole card.
     */
    override fun setOnItemClickListener(clickListener: (() -> Unit)?) {
        actionsController.setPrimaryClickListener(clickListener)
    }

    /**
     * The callback that takes an Int becomes the click listener set for the secondary buttons.
     */
    override fun setOnItemSelectedListener(longClickListener: ((Int) -> Unit)?) {
        actionsController.setSecondaryClickListeners(longClickListener)
    }

    override fun setOnItemClickedListener(longClickListener: ((Int) -> Unit)?) = Unit
    override fun setOnRefreshListener(longClickListener: (() -> Unit)?) = Unit

    override val iconImage: ImageView? get() = null

    override val backgroundImage: ImageView? get() = null

    /**
     * Only the progress color is cleared here. The other views keep their values until the next
     * setter calls.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }

    /**
     * Binder shared by the primary and secondary buttons. bind fills in a simple action's icon,
     * text and description, and bindState maps a download action onto the helper's download state
     * and progress.
     */
    private class HeroCallToActionBinder : CallToActionBinder {
        /**
         * Returns early when the helper has no view. A null action or state hides the view but
         * keeps its space, and the helper then falls back to DOWNLOADABLE with progress 0.
         */
        override fun bindState(callToActionHelper: CallToActionHelper, action: CardAction.Download?) {
            val downloadState = action?.state
            val v = callToActionHelper.view ?: return
            v.visibility = when (downloadState) {
                null -> View.INVISIBLE
                else -> View.VISIBLE
            }
            v.contentDescription = action?.contentDescription
            callToActionHelper.setDownloadState(
                downloadState?.toDownloadState() ?: DownloadState.DOWNLOADABLE
            )
            // Progress is 0 when there is no state. Otherwise it is the integer that
            // AppHelpers.extractInteger reads from the state.
            callToActionHelper.setProgress(
                downloadState?.let { AppHelpers.extractInteger(it) } ?: 0
            )
        }

        override fun bind(callToActionView: CallToActionView, action: CardAction.Simple?) {
            // The view is hidden, with its space kept, when there is neither text nor a drawable,
            // which includes a null action.
            callToActionView.visibility = if (action?.text.isNullOrEmpty() && action?.drawable == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            callToActionView.icon = action?.drawable
            callToActionView.text = action?.text
            callToActionView.contentDescription = action?.contentDescription
        }

        /**
         * Unbinding is bindState with no action, which leaves the view invisible, DOWNLOADABLE and
         * at progress 0.
         */
        override fun unbind(ctaHelper: CallToActionHelper) {
            bindState(ctaHelper, action = null)
        }
    }
}
