/*
 * Binds card data onto a jumbotron layout: a hero image under a tertiary-tinted gradient, a logo
 * that takes the title's place, text rows, a progress bar, a bookmark toggle and call-to-action
 * buttons. Text and icon setters write straight into their views. Primary and secondary actions
 * and their click listeners go through one CallToActionController built with the nested
 * CallToActionBinder. The logo view reports image changes back to the holder, so title visibility
 * is recomputed both when the title is set and when the logo image changes. TotemItemView members
 * with no matching view in this layout have empty bodies or return null.
 */
package app.card

import action.ActionDescription
import app.support.AppHelpers
import action.CallToActionController
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import app.cards.CardAction
import app.cards.TotemItemView
import app.decoratedtext.DownloadState
import app.download.toDownloadState
import app.progress.setProgressAndMax
import app.util4.tertiaryColor
import app.view.listeners.CallToActionHelper
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.CallToActionView
import fr.m6.tornado.widget.ForegroundImageView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R
import kotlin.math.roundToInt

class JumbotronHolder(override val view: View) : TotemItemView, ObservableImageView.ImageListener {
    private val foregroundImageView = view.findViewById<ForegroundImageView>(R.id.foregroundImageView_jumbotron_image)
    private val logoImageView = view.findViewById<ObservableImageView>(R.id.imageView_jumbotron_logo)
    private val titleView = view.findViewById<TextView>(R.id.textView_jumbotron_title)
    private val extraTitleView = view.findViewById<TextView>(R.id.textView_jumbotron_extraTitle)
    private val progressBar = view.findViewById<HorizontalProgressBar>(R.id.progressbar_jumbotron)
    private val bookmarkButton = view.findViewById<CallToActionView>(R.id.callToAction_jumbotron_bookmark)
    private val incentiveText = view.findViewById<IncentiveText>(R.id.incentive_jumbotron)
    private val detailsView = view.findViewById<TextView>(R.id.textView_jumbotron_extraDetails)
    private val highlightView = view.findViewById<TextView>(R.id.textView_jumbotron_highlight)
    private val iconView = view.findViewById<ImageView>(R.id.imageView_jumbotron_icon1)
    private val descriptionView = view.findViewById<TextView>(R.id.textView_jumbotron_description)
    private val moreButton = view.findViewById<CallToActionView>(R.id.callToAction_jumbotron_more)
    // Primary and secondary buttons share a single binder
    private val actionsPresenter = CallToActionBinder().let { binder ->
        CallToActionController(
                view.context,
                ActionDescription(view.findViewById<CallToActionView>(R.id.callToAction_jumbotron_primary), binder),
                mapOf(2 to ActionDescription(view.findViewById<CallToActionView>(R.id.callToAction_jumbotron_secondary2), binder))
        )
    }

    /**
     * Runs in the constructor, so the foreground layers, the logo listener and the bookmark icon
     * are in place before any setter is called.
     */
    init {
        // White gradients from the bottom and from the left, tinted with the theme color
        foregroundImageView.foreground = LayerDrawable(arrayOf<Drawable>(
                GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT)),
                GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT))
        ))
        // SRC_IN keeps each gradient pixel's alpha but replaces its colour with the tertiary
        // colour, so the white ends become opaque tertiary fading to transparent. With three
        // evenly spaced stops (white, transparent, transparent), the fade covers the half of the
        // image nearest the bottom edge and the half nearest the left edge.
        foregroundImageView.foreground?.colorFilter =
                PorterDuffColorFilter(view.context.theme.tertiaryColor, PorterDuff.Mode.SRC_IN)
        // With the holder as listener, onImageChanged re-runs the title visibility check whenever
        // the logo reports a new drawable.
        logoImageView.listener = this
        // 20dp converted to pixels and rounded, for example 60 px on a display with density 3.0.
        val imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, view.resources.displayMetrics).roundToInt()
        // The animated check drawable gets explicit square bounds of that size. If create returns
        // null, the bookmark button is left with no icon.
        bookmarkButton.icon = AnimatedStateListDrawableCompat.create(view.context, R.drawable.asld_check, view.context.theme)?.apply {
            setBounds(0, 0, imageSize, imageSize)
        }
    }

    /**
     * Label text goes to the extra-details view.
     */
    override fun setLabelText(text: String?) = detailsView.setTextOrHideIfEmpty(text)
    override fun setExtraTitleText(text: String?) = extraTitleView.setTextOrHideIfEmpty(text)
    override fun setDetailsText(text: String?) {}
    override fun setTitleText(text: String?) {
        titleView.setTextOrHideIfEmpty(text)
        updateTitleVisibility()
    }
    /**
     * The title shows only when the logo has no drawable and the title has text, so a loaded logo
     * replaces it. For example, title "News" with no logo is VISIBLE, and it becomes GONE once the
     * logo gets a drawable.
     */
    fun updateTitleVisibility() {
        titleView.visibility = if (logoImageView.drawable == null && !titleView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun setProgress(progress: Int, max: Int) {
        // The bar's max is fixed at 100 whatever max is passed, so progress is read as a
        // percentage: progress 40 with max 200 fills 40 of 100. The secondary progress fills the
        // whole track, and progress 0 or below hides the bar.
        progressBar.setProgressAndMax(progress, 100)
        progressBar.secondaryProgress = 100
        progressBar.visibility = if (progress <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Primary action binding and its visibility rules are handled by the controller through
     * CallToActionBinder.bind or bindState.
     */
    override fun setAction(action: CardAction?) = actionsPresenter.bindPrimary(action)
    /**
     * Secondary actions are placed by position; the controller was given a view only for position
     * 2.
     */
    override fun setActionAt(action: CardAction, position: Int) = actionsPresenter.bindSecondary(action, position)
    override fun bindActionAt(action: CardAction, position: Int) {}

    /**
     * A null isFavorite means bookmarking doesn't apply. The button then turns INVISIBLE, keeping
     * its layout space, and is unchecked.
     */
    override fun bindTracking(label: String?, isFavorite: Boolean?, contentDescription: String?) {
        with(bookmarkButton) {
            visibility = if (isFavorite == null) View.INVISIBLE else View.VISIBLE
            setChecked(isFavorite ?: false)
            // Jumping to the current state skips the check animation, so a rebound card shows its
            // bookmark state at once rather than animating into it.
            icon?.jumpToCurrentState()
            text = label
            setContentDescription(contentDescription)
        }
    }

    override fun onImageChanged(drawable: Drawable?) {
        updateTitleVisibility()
    }

    override fun setIncentive(text: String?) = incentiveText.setTextOrHideIfEmpty(text)
    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) = actionsPresenter.setSecondaryClickListeners(listener)
    override fun setOnItemClickListener(listener: (() -> Unit)?) = actionsPresenter.setPrimaryClickListener(listener)
    /**
     * Bookmark taps are reported through the dismiss listener.
     */
    override fun setOnDismissListener(listener: (() -> Unit)?) = bookmarkButton.setOnClickListener(listener.toViewOnClickListener())
    /**
     * One click listener instance serves both the more button and the description text, so tapping
     * either fires the same callback.
     */
    override fun setOnRefreshListener(listener: (() -> Unit)?) = listener.toViewOnClickListener().let { listener ->
        moreButton.setOnClickListener(listener)
        descriptionView.setOnClickListener(listener)
    }

    /**
     * The logo view is exposed as the background image target, so an image loaded there reaches
     * onImageChanged and hides the title.
     */
    override val backgroundImage: ImageView get() = logoImageView
    override val iconImage: ImageView? get() = null
    override fun setImage(drawable: Drawable?, description: String?) {}
    override fun setThumbnail(drawable: Drawable?, description: String?) {}
    override fun setSecondaryIcon(drawable: Drawable?, description: String?) {}
    /**
     * A null icon removes the view from layout with GONE, rather than leaving an empty gap.
     */
    override fun setPrimaryIcon(drawable: Drawable?, description: String?) {
        with(iconView) {
            visibility = if (drawable == null) View.GONE else View.VISIBLE
            setImageDrawable(drawable)
            contentDescription = description
        }
    }
    override fun setFooterText(text: String?) = highlightView.setTextOrHideIfEmpty(text)
    override fun setBadgeText(text: String?) {}
    override fun setDescriptionText(text: String?) = descriptionView.setTextOrHideIfEmpty(text)
    override fun setIcons(icons: List<Pair<Drawable, String>>?) {}
    override fun setActions(actions: List<CardAction?>?) = actionsPresenter.bindSecondaryList(actions)
    override fun setDetailActions(links: List<CardAction>?) {}
    override fun setOnCloseListener(listener: (() -> Unit)?) {}
    /**
     * The main image is the view carrying the gradient foreground set up in init.
     */
    override val mainImage: ImageView get() = foregroundImageView
    override fun reset() {}
    override fun setPosition(position: Int?) {}
    override fun setOnItemClickedListener(listener: ((position: Int) -> Unit)?) {}

    /**
     * Shared by the primary and secondary buttons. Simple actions set text and icon, while
     * download actions drive state and progress through a CallToActionHelper.
     */
    class CallToActionBinder : action.CallToActionBinder {
        override fun bindState(callToActionHelper: CallToActionHelper, action: CardAction.Download?) {
            val status = action?.state
            // A helper with no view has nothing to show, so binding stops here.
            val view = callToActionHelper.view ?: return
            view.visibility = if (status == null) View.INVISIBLE else View.VISIBLE
            view.contentDescription = action?.contentDescription
            // With no action or no state, the button is INVISIBLE, shown as downloadable, and has
            // progress 0.
            callToActionHelper.setDownloadState(status?.toDownloadState() ?: DownloadState.DOWNLOADABLE)
            // Progress is the integer that AppHelpers.extractInteger pulls out of the state, or 0
            // when there is no state.
            callToActionHelper.setProgress(status?.let { AppHelpers.extractInteger(it) } ?: 0)
        }

        override fun bind(callToActionView: CallToActionView, action: CardAction.Simple?) {
            val text = action?.text
            // The button stays visible if it has either text or an icon. For example, empty text
            // and no drawable makes it INVISIBLE, while empty text with a drawable keeps it
            // VISIBLE.
            callToActionView.visibility = if (!text.isNullOrEmpty() || action?.drawable != null) View.VISIBLE else View.INVISIBLE
            callToActionView.icon = action?.drawable
            callToActionView.text = action?.text
            callToActionView.contentDescription = action?.contentDescription
        }

        /**
         * Unbinding goes through the null-action path of bindState, leaving the button INVISIBLE,
         * downloadable and at progress 0.
         */
        override fun unbind(callToActionHelper: CallToActionHelper) = bindState(callToActionHelper, null)
    }
}
