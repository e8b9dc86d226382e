/*
 * Binds card data onto an overlay card with a translucent tertiary-coloured background, a logo
 * that takes the title's place, text rows, a close button and a row of action links. Action link
 * views are inflated on demand into the ConstraintLayout and registered with a Flow helper, which
 * lays them out. setDetailActions binds links onto the views the Flow already references. Clicks
 * on those views go through onSelectionChanged, which setOnItemClickedListener sets. TotemItemView
 * members with no matching view here have empty bodies or return null.
 */
package app.card

import action.ActionLinkDescription
import action.CallToActionController
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards.CardAction
import app.cards.TotemItemView
import app.util4.tertiaryColor
import app.view.referencedViewAt
import app.view.referencedViews
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.CallToActionView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

class TemplateOverlayHolder(override val view: View) : TotemItemView,
    ObservableImageView.ImageListener {

    /**
     * Read at click time by the action link listeners, so replacing it takes effect without
     * rebinding; while it is null, link clicks do nothing.
     */
    var onSelectionChanged: ((Int) -> Unit)? = null

    private val logoImageView = view.findViewById<ObservableImageView>(R.id.imageView_templateOverlay_logo)
    private val overlayLayout = view.findViewById<ConstraintLayout>(R.id.constraintLayout_templateOverlay)
    private val descriptionView = view.findViewById<TextView>(R.id.textView_templateOverlay_description)
    private val detailsView = view.findViewById<TextView>(R.id.textView_templateOverlay_details)
    private val secondaryIconView = view.findViewById<ImageView>(R.id.imageView_templateOverlay_icon2)
    private val incentiveText = view.findViewById<IncentiveText>(R.id.incentive_templateOverlay)
    private val extraDetailsView = view.findViewById<TextView>(R.id.textView_templateOverlay_extraDetails)
    private val closeButton = view.findViewById<ImageView>(R.id.imageButton_templateOverlay_cross)
    private val titleView = view.findViewById<TextView>(R.id.textView_templateOverlay_title)
    /**
     * The Flow's referenced views are the action link views, in the order they were added.
     */
    private val actionLinksFlow = view.findViewById<Flow>(R.id.flow_templateOverlay_actionLinks)
    /**
     * Built with only an action link factory. This holder binds no primary or secondary buttons
     * through it.
     */
    private val actionLinksPresenter = CallToActionController(
        view.context,
        actionLink = ActionLinkDescription {
            // Each new action link is added to the layout and referenced by the flow
            val actionLink = LayoutInflater.from(view.context).inflate(R.layout.item_jumbotron_overlay_salto_action_link, overlayLayout, false) as CallToActionView
            // A ConstraintLayout helper tracks its referenced views by id, so each inflated link
            // needs a unique id before the Flow can position it.
            actionLink.id = View.generateViewId()
            // Inflated without attaching, then added here, because the Flow can only lay out views
            // that are children of its own ConstraintLayout.
            overlayLayout.addView(actionLink)
            actionLinksFlow.addView(actionLink)
            actionLink
        })

    init {
        val tertiaryColor = view.context.theme.tertiaryColor
        // Rebuilds the tertiary colour with alpha 230 of 255, about 90% opacity, taking only its
        // red, green and blue bytes. For example, 0xFF336699 becomes argb(230, 0x33, 0x66, 0x99).
        view.background = ColorDrawable(Color.argb(
                230,
                tertiaryColor shr 16 and 0xff,
                tertiaryColor shr 8 and 0xff,
                tertiaryColor and 0xff
                ))
        // The holder becomes the logo's listener, so a logo image change re-runs the title
        // visibility check.
        logoImageView.listener = this
    }

    override fun setDetailsText(text: String?) = detailsView.setTextOrHideIfEmpty(text)
    override val backgroundImage: ImageView get() = logoImageView
    override fun setPrimaryIcon(drawable: Drawable?, description: String?) {}

    /**
     * The title shows only when the logo has no drawable and the title has text. A loaded logo
     * therefore hides the title.
     */
    fun updateTitleVisibility() {
        titleView.visibility = if (logoImageView.drawable == null && !titleView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun setTitleText(text: String?) {
        titleView.setTextOrHideIfEmpty(text)
        updateTitleVisibility()
    }

    override fun setExtraTitleText(text: String?) {}
    /**
     * Label text goes to the extra-details view.
     */
    override fun setLabelText(text: String?) = extraDetailsView.setTextOrHideIfEmpty(text)
    override fun setIncentive(text: String?) = incentiveText.setTextOrHideIfEmpty(text)
    override fun setDescriptionText(text: String?) = descriptionView.setTextOrHideIfEmpty(text)
    override fun onImageChanged(drawable: Drawable?) = updateTitleVisibility()
    /**
     * The refresh callback is wired to the close (cross) button.
     */
    override fun setOnRefreshListener(listener: (() -> Unit)?) = closeButton.setOnClickListener(listener.toViewOnClickListener())
    override val mainImage: ImageView? get() = null
    override fun setOnItemClickListener(listener: (() -> Unit)?) {}
    override fun setOnDismissListener(listener: (() -> Unit)?) {}

    override fun reset() {}
    override fun setPosition(position: Int?) {}
    override fun setFooterText(text: String?) {}
    override fun setBadgeText(text: String?) {}
    override fun setProgress(progress: Int, max: Int) {}
    /**
     * The view is found by its position among the Flow's referenced views and cast to
     * CallToActionView.
     */
    override fun bindActionAt(action: CardAction, position: Int) =
        actionLinksPresenter.bindActionLink(action, actionLinksFlow.referencedViewAt(position) as CallToActionView)
    /**
     * The visibility is left as it is, so a null drawable leaves an empty image view in place.
     */
    override fun setSecondaryIcon(drawable: Drawable?, description: String?) {
        secondaryIconView.setImageDrawable(drawable)
        secondaryIconView.contentDescription = description
    }

    override fun bindTracking(label: String?, isFavorite: Boolean?, contentDescription: String?) {}
    override fun setAction(action: CardAction?) {}
    override fun setActionAt(action: CardAction, position: Int) {}
    override fun setIcons(icons: List<Pair<Drawable, String>>?) {}
    override fun setActions(actions: List<CardAction?>?) {}
    /**
     * Links are bound against the CallToActionViews the Flow currently references. Each bound
     * view's click reports its index through onSelectionChanged.
     */
    override fun setDetailActions(links: List<CardAction>?) = actionLinksPresenter.bindList(
            links,
            actionLinksFlow.referencedViews.filterIsInstance<CallToActionView>()) { callToActionView, index ->
            callToActionView.setOnClickListener { onSelectionChanged?.invoke(index) } }
    override val iconImage: ImageView? get() = null

    override fun setImage(drawable: Drawable?, description: String?) {}

    override fun setThumbnail(drawable: Drawable?, description: String?) {}

    override fun setOnCloseListener(listener: (() -> Unit)?) {}

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {}

    /**
     * Stores the callback that action link clicks report their index to.
     */
    override fun setOnItemClickedListener(listener: ((position: Int) -> Unit)?) {
        onSelectionChanged = listener
    }
}
