/*
 * Wraps an inflated horizontal card layout: each child view is looked up once by id when the
 * object is built, and each setter writes one piece of data into the matching view or hides it.
 * The shadow view depends on two others, so both the badge setter and the image setter recompute
 * it after changing their view. Secondary actions and their selection listener are handed to a
 * CallToActionController that knows a single slot, keyed 2. That slot's view and download binding
 * come from this card through HorizontalCardActions.
 */
package app.cards

import action.ActionDescription
import action.CallToActionController
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.form2.CommonUtils.Companion.setImageWithDescription
import app.progress.setProgressAndMax
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.CallToActionView
import fr.evradex.app.R

class HorizontalCardView(view: View, private val showDescription: Boolean) :
    TotemItemView {

    override val view = view
    override val mainImage = view.findViewById<ImageView>(R.id.imageview_horizontalcard_image)
    val icon1 = view.findViewById<ImageView>(R.id.imageview_horizontalcard_icon1)
    val icon2 = view.findViewById<ImageView>(R.id.imageview_horizontalcard_icon2)
    val icon3 = view.findViewById<ImageView>(R.id.imageview_horizontalcard_icon3)
    val progressBar = view.findViewById<HorizontalProgressBar>(R.id.progressbar_horizontalcard)
    val titleView = view.findViewById<TextView>(R.id.textview_horizontalcard_title)
    val extraTitleView = view.findViewById<TextView>(R.id.textview_horizontalcard_extratitle)
    val highlightView = view.findViewById<TextView>(R.id.textview_horizontalcard_highlight)
    val detailView = view.findViewById<TextView>(R.id.textview_horizontalcard_detail)
    val extraHighlightView = view.findViewById<TextView>(R.id.textview_horizontalcard_extraHighlight)
    val downloadStatusView = view.findViewById<TextView>(R.id.textview_horizontalcard_downloadStatus)
    private val secondary2CallToActionView =
        view.findViewById<CallToActionView>(R.id.callToAction_horizontalcard_secondary2)
    val descriptionView = view.findViewById<TextView>(R.id.textview_horizontalcard_description)
    val shadowView = view.findViewById<View>(R.id.view_horizontalcard_shadow)

    /**
     * A constant true, so both icon setters always write to their views; set to false, icon1 and
     * icon2 would keep whatever they last held.
     */
    val iconsEnabled = true

    override fun setDescriptionText(description: String?) {
        descriptionView.text = description
        // Visibility follows only the constructor flag, not the text, so with showDescription true
        // an empty description still leaves the view visible.
        descriptionView.visibility = if (showDescription) View.VISIBLE else View.GONE
    }

    override fun setPrimaryIcon(icon: Drawable?, description: String?) {
        if (iconsEnabled) {
            icon1.setImageWithDescription(icon, description)
        }
    }

    override val iconImage: ImageView?
        get() = null

    override val backgroundImage: ImageView?
        get() = null

    override fun setSecondaryIcon(icon: Drawable?, description: String?) {
        if (iconsEnabled) {
            icon2.setImageWithDescription(icon, description)
        }
    }

    fun setExtraIcon(icon: Drawable?, description: String?) {
        // Ignored
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // Ignored
    }

    override fun setOnItemClickListener(onClick: (() -> Unit)?) {
        view.setOnClickListener(onClick.toViewOnClickListener())
    }

    override fun setLabelText(label: String?) {
        // Ignore
    }

    override fun setDetailsText(text: String?) {
        detailView.setTextOrHideIfEmpty(text)
    }

    // The shadow is shown behind the badge text or the image overlay.
    private fun updateShadowVisibility() {
        // Reads the badge view's visibility after setTextOrHideIfEmpty has run, and the current
        // drawable of icon3, so it must be called after either changes. For example, an empty
        // badge and no image give GONE, while an image alone gives VISIBLE.
        shadowView.visibility =
            if (extraHighlightView.visibility == View.VISIBLE
                || icon3.drawable != null
            ) View.VISIBLE else View.GONE
    }

    override fun setBadgeText(text: String?) {
        extraHighlightView.setTextOrHideIfEmpty(text)
        updateShadowVisibility()
    }

    override fun setIncentive(text: String?) {
        // Ignored
    }

    override fun setDetailActions(items: List<CardAction>?) {
        // Ignored
    }

    override fun setAction(item: CardAction?) {
    }

    override fun bindActionAt(item: CardAction, index: Int) {
    }

    override fun setActionAt(item: CardAction, index: Int) {
        // The index goes to the controller unchanged; the controller is built with a view only for
        // index 2.
        actionHelper.bindSecondary(item, index)
    }

    override fun setActions(items: List<CardAction?>?) {
        actionHelper.bindSecondaryList(items)
    }

    override fun bindTracking(onTrack: String?, isSelected: Boolean?, userToken: String?) {
        // No implementation
    }

    override fun reset() {
        // Only clears the progress color; texts, icons and progress values keep what was last set.
        progressBar.setProgressColor(null)
    }

    override fun setFooterText(text: String?) {
        highlightView.setTextOrHideIfEmpty(text)
    }

    override fun setExtraTitleText(text: String?) {
        extraTitleView.setTextOrHideIfEmpty(text)
    }

    override fun setTitleText(text: String?) {
        titleView.setTextOrHideIfEmpty(text)
    }

    override fun setImage(icon: Drawable?, description: String?) {
        icon3.setImageWithDescription(icon, description)

        updateShadowVisibility()
    }

    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgressAndMax(progress, max)
        // Secondary progress is set to the max just passed, so that layer covers the whole range.
        progressBar.secondaryProgress = max
        // INVISIBLE keeps the bar's space in the layout; for example, progress 0 of 100 hides the
        // bar while 1 of 100 shows it.
        progressBar.visibility = if(progress <= 0) View.INVISIBLE else View.VISIBLE
    }

    override fun setPosition(position: Int?) {
        // Nothing to do
    }

    override fun setOnItemClickedListener(onItemClickListener: ((Int) -> Unit)?) {
        // Nothing to do
    }

    override fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        // Nothing to do
    }

    override fun setOnRefreshListener(onRefreshClickListener: (() -> Unit)?) {
        // Nothing to do
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        actionHelper.setSecondaryClickListeners(listener)
    }

    override fun setOnCloseListener(onCloseClickListener: (() -> Unit)?) {
        // Nothing to do
    }

    /**
     * Declared last because Kotlin runs property initializers in order, so
     * secondary2CallToActionView is already found when this map is built. HorizontalCardActions
     * receives this card so it can reach downloadStatusView.
     */
    private val actionHelper = CallToActionController(
        view.context,
        secondaryActionDescription = mapOf(
            2 to
                    ActionDescription(secondary2CallToActionView, HorizontalCardActions(this))
        )
    )
}
