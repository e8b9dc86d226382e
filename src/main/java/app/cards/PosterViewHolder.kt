/*
 * Binds card data to a poster layout made of a foreground image with a badge, two optional icons,
 * four text views, a progress bar and a more-actions icon. Each text setter passes its text to
 * setTextOrHideIfEmpty and then calls updateForeground, which picks the poster's foreground from
 * the visibility of the four text views. Secondary actions and the item-selected listener all go
 * through one CallToActionController owned by the holder, while the root view takes the main
 * click. Setters with no counterpart in this layout ignore their input, so data sent to them is
 * dropped.
 */
package app.cards

import action.CallToActionController
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.util.AppUtils
import fr.m6.tornado.drawable.ShadowDrawable
import app.form2.CommonUtils.Companion.setImageOrHide
import app.progress.setProgressAndMax
import app.util4.tertiary30Color
import app.util4.tertiary60Color
import app.util4.resolveAttributeData
import app.util4.resolveAttributeDrawableDefault
import app.util3.ViewUtils
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.BadgeView
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

/**
 * Item view showing a poster image with texts, icons, a badge and a progress bar.
 */
class PosterViewHolder(view: View) : TotemItemView {
    private val rootView = view
    private val posterImage = view.findViewById<ForegroundImageView>(R.id.imageview_poster_image)
    private val badgeView = view.findViewById<BadgeView>(R.id.badgeview_poster)
    private val icon1 = view.findViewById<ImageView>(R.id.imageview_poster_icon1)
    private val icon2 = view.findViewById<ImageView>(R.id.imageview_poster_icon2)
    private val moreActionsIcon = view.findViewById<ImageView>(R.id.icon_poster_moreActions)
    private val titleView = view.findViewById<TextView>(R.id.textview_poster_title)
    private val extraTitleView = view.findViewById<TextView>(R.id.textview_poster_extratitle)
    private val detailsView = view.findViewById<TextView>(R.id.textview_poster_details)
    private val highlightView = view.findViewById<TextView>(R.id.textview_poster_highlight)
    private val progressBar = view.findViewById<HorizontalProgressBar>(R.id.progressbar_poster)

    /**
     * Built once from the item's context and kept for the holder's life;
     * setOnItemSelectedListener, setActionAt and setActions all route through this one controller,
     * so the listener and the secondary actions share its state.
     */
    private val actionBinder = CallToActionController(view.context)

    /**
     * Theme's selectableItemBackground, used as the foreground when no text is visible; it is
     * nullable, so the poster can end up with no foreground at all.
     */
    private val defaultBackground = posterImage.context.resolveAttributeDrawableDefault(R.attr.selectableItemBackground)

    /**
     * Layers are drawn in array order, the first at the bottom: a tertiary30 shadow at 90 degrees
     * with size 0.25, a tertiary60 shadow at 270 degrees with size 0.5, a separate copy of the
     * selectable background from newDrawable so it does not share one instance with
     * defaultBackground, then a tertiary10 color fill.
     */
    private val gradientBackground = LayerDrawable(
        arrayOf(
            ShadowDrawable(posterImage.context.theme.tertiary30Color, 90f, 0.25f),
            ShadowDrawable(posterImage.context.theme.tertiary60Color, 270f, 0.5f),
            defaultBackground?.constantState?.newDrawable(),
            ColorDrawable(posterImage.context.theme.resolveAttributeData(R.attr.tornadoColorTertiary10, TypedValue()))
        )
    )

    /**
     * Sets the first foreground from the layout's initial text visibility, then registers a touch
     * delegate for the more-actions icon on the root view.
     */
    init {
        updateForeground()

        ViewUtils.setTouchDelegates(view, moreActionsIcon)
    }

    /**
     * Only the poster is handed out as an image target; backgroundImage and iconImage return null.
     */
    override val mainImage: ImageView? get() = posterImage

    override val backgroundImage: ImageView? get() = null

    override val iconImage: ImageView? get() = null

    override val view: View get() = rootView

    /**
     * The thumbnail drawable and label go to the badge view, not to an image view.
     */
    override fun setThumbnail(drawable: Drawable?, label: String?) {
        AppUtils.bindBadge(badgeView, drawable, label)
    }

    override fun setImage(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setPrimaryIcon(drawable: Drawable?, label: String?) {
        icon1.setImageOrHide(drawable, label)
    }

    override fun setSecondaryIcon(drawable: Drawable?, label: String?) {
        icon2.setImageOrHide(drawable, label)
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // Nothing
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        actionBinder.setSecondaryClickListeners(listener)
    }

    override fun setBadgeText(badgeText: String?) {
        // Nothing
    }

    override fun setLabelText(text: String?) {
        // Nothing
    }

    override fun setPosition(position: Int?) {
        // Nothing
    }

    override fun setDescriptionText(description: String?) {
        // Nothing
    }

    /**
     * The foreground update runs after the text is applied because updateForeground reads the
     * visibility that setTextOrHideIfEmpty has just set.
     */
    override fun setTitleText(title: String?) {
        titleView.setTextOrHideIfEmpty(title)
        updateForeground()
    }

    override fun setExtraTitleText(extraTitle: String?) {
        extraTitleView.setTextOrHideIfEmpty(extraTitle)
        updateForeground()
    }

    override fun setDetailsText(details: String?) {
        detailsView.setTextOrHideIfEmpty(details)
        updateForeground()
    }

    override fun setFooterText(highlight: String?) {
        highlightView.setTextOrHideIfEmpty(highlight)
        updateForeground()
    }

    override fun setAction(action: CardAction?) {
        // Nothing
    }

    override fun setActionAt(action: CardAction, index: Int) {
        actionBinder.bindSecondary(action, index)
    }

    override fun setActions(actions: List<CardAction?>?) {
        actionBinder.bindSecondaryList(actions)
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // Nothing
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // Nothing
    }

    override fun setIncentive(badgeText: String?) {
        // Nothing
    }

    /**
     * Example: progress 0 with max 100 leaves the bar INVISIBLE, which still keeps its layout
     * space, while progress 30 shows it at 30 of 100; negative progress is hidden as well.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgressAndMax(progress, max)
        // Secondary progress equals max, so the secondary track spans the whole bar whatever the
        // primary value.
        progressBar.secondaryProgress = max // Set secondary progress to 100%

        progressBar.visibility = if (progress > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        rootView.setOnClickListener(listener.toViewOnClickListener())
    }

    /**
     * A null listener makes the icon GONE and a non-null one makes it visible, so the icon shows
     * only when there is something to call.
     */
    override fun setOnCloseListener(listener: (() -> Unit)?) {
        moreActionsIcon.isGone = listener == null
        moreActionsIcon.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        // Nothing
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        // Nothing
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        // Nothing
    }

    /**
     * Only clears the progress color; texts, icons, actions and listeners stay until the next bind
     * overwrites them.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }

    override fun bindTracking(cardId: String?, isPromoted: Boolean?, API: String?) {
        // Nothing
    }

    // Uses the gradient overlay as soon as one of the texts is shown
    private fun updateForeground() {
        // Example: with only the title visible the gradient is used; once all four texts are
        // hidden the foreground falls back to defaultBackground, which may be null.
        posterImage.foreground = if (titleView.isVisible || extraTitleView.isVisible ||
            detailsView.isVisible || highlightView.isVisible
        ) {
            gradientBackground
        } else {
            defaultBackground
        }
    }
}
