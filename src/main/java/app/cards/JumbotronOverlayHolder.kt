/*
 * Binds a totem card to an overlay layout holding a close cross, a title, a description, a
 * secondary icon, a social-networks heading and a variable row of action links. The
 * CallToActionController creates link views on demand through the ActionLinkDescription factory.
 * Each created view gets a generated id and is added to both the ConstraintLayout and the Flow.
 * The Flow's referenced views therefore form the pool that setDetailActions and bindActionAt bind
 * against. A click on a link reports its index through pageListener, and many of the other
 * TotemItemView setters are left empty.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.form2.CommonUtils.Companion.setImageOrHide
import app.view.referencedViewAt
import app.view.referencedViews
import action.ActionLinkDescription
import action.CallToActionController
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.CallToActionView
import fr.evradex.app.R

/**
 * View holder for overlay jumbotrons.
 */
 class JumbotronOverlayHolder
    (
    view: View
) : TotemItemView {

    /**
     * The root view.
     */
    override val view: View

    /**
     * The [ImageView] displaying the only icon of the overlay.
     */
    val icon2: ImageView

    /**
     * The ConstraintLayout wrapper for the overlay.
     */
    val overlayLayout: ConstraintLayout

    /**
     * The cross ImageView displayed to close the overlay.
     */
    val cross: ImageView

    /**
     * The [TextView] displaying the title.
     */
    val title: TextView

    /**
     * The [TextView] displaying the description.
     */
    val description: TextView

    /**
     * The [TextView] displaying the social networks title.
     */
     val socialNetworks: TextView

    /**
     * The Flow of action link views.
     */
    val actionLinks: Flow

    /**
     * The [CallToActionController].
     */
    val actionsAdapter: CallToActionController

    /**
     * The listener for clicks on an action link, called with its index.
     */
     var pageListener: ((Int) -> Unit)? = null

    init {
        this.view = view

        this.icon2 = view.findViewById(R.id.imageView_jumbotronOverlay_icon2)
        this.overlayLayout = view.findViewById(R.id.constraintLayout_jumbotronOverlay)
        this.cross = view.findViewById(R.id.imageButton_jumbotronOverlay_cross)
        this.title = view.findViewById(R.id.textView_jumbotronOverlay_title)
        this.description = view.findViewById(R.id.textView_jumbotronOverlay_description)
        this.socialNetworks = view.findViewById(R.id.textView_jumbotronOverlay_socialNetworks)
        this.actionLinks = view.findViewById(R.id.flow_jumbotronOverlay_actionLinks)

        // The controller is built after overlayLayout and actionLinks are assigned, because its
        // factory lambda adds every inflated link view to both of them.
        this.actionsAdapter = CallToActionController(
            context = view.context,
            actionLink = ActionLinkDescription {
                (LayoutInflater.from(view.context).inflate(
                    R.layout.item_jumbotron_overlay_action_link,
                    overlayLayout,
                    false
                ) as CallToActionView)
                    .apply {
                        // The Flow tracks its members by view id, so each inflated view needs a
                        // unique generated id before it is handed to the Flow.
                        id = View.generateViewId()

                        // The view is inflated with attachToRoot false, so it is attached here. It
                        // must be a child of the ConstraintLayout first, and only then registered
                        // with the Flow, which lays it out inside that parent.
                        overlayLayout.addView(this)
                        actionLinks.addView(this)
                    }
            }
        )
    }

    override fun clear() {
        super.clear()
    }

    // The title text is assigned directly and its visibility is never changed, unlike the
    // description, which goes through setTextOrHideIfEmpty.
    override fun setTitleText(text: String?) {
        title.text = text
    }

    override fun setExtraTitleText(extraTitle: String?) {
        // Do nothing
    }

    override fun setDescriptionText(description: String?) {
        this.description.setTextOrHideIfEmpty(description)
    }

    override fun setLabelText(label: String?) {
        // Do nothing
    }

    override fun setAction(action: CardAction?) {
        // Do nothing
    }

    override fun setActionAt(action: CardAction, index: Int) {
    }

    override fun setPrimaryIcon(drawable: Drawable?, description: String?) {
        // Do nothing
    }

    // Only the secondary icon is shown, in icon2. setPrimaryIcon ignores its drawable.
    override fun setSecondaryIcon(drawable: Drawable?, description: String?) {
        icon2.setImageOrHide(drawable, description)
    }

    // The overlay exposes no background, main or icon image to callers, so all three properties
    // return null.
    override val backgroundImage: ImageView?
        get() = null

    override val mainImage: ImageView?
        get() = null

    override val iconImage: ImageView?
        get() = null

    override fun setProgress(progress: Int, duration: Int) {
        // Do nothing
    }

    override fun setBadgeText(text: String?) {
        // Do nothing
    }

    override fun setOnItemClickListener(onItemClick: (() -> Unit)?) {
        // Do nothing
    }

    override fun setDetailsText(text: String?) {
        // Do nothing
    }

    override fun setIncentive(incentive: String?) {
        // Do nothing
    }

    // Long clicks are left to the TotemItemView default implementation.
    override fun setOnLongClickListener(onLongClick: (() -> Boolean)?) = super.setOnLongClickListener(onLongClick)

    override fun setOnItemClickedListener(onItemClicked: ((Int) -> Unit)?) {
        // Do nothing
    }

    override fun setOnItemSelectedListener(onItemSelected: ((Int) -> Unit)?) {
        // The listener is only stored, not attached. The click lambdas set in setDetailActions
        // read pageListener when a click happens, so it can be set before or after the links are
        // bound.
        pageListener = onItemSelected
    }

    override fun setFooterText(footer: String?) {
        // Do nothing
    }

    override fun setOnCloseListener(onClose: (() -> Unit)?) {
        // Do nothing
    }

    override fun setActions(actions: List<CardAction?>?) {
        // Do nothing
    }

    override fun setPosition(position: Int?) {
        // Do nothing
    }

    override fun setImage(bitmap: Drawable?, description: String?) {
        // Do nothing
    }

    override fun setThumbnail(drawable: Drawable?, description: String?) {
        // Do nothing
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // Do nothing
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // The heading is visible only for a non-empty list. For example, null or an empty list
        // hides it, and one action shows it.
        socialNetworks.isVisible = !actions.isNullOrEmpty()

        // bindList receives the actions together with the Flow's current members that are
        // CallToActionViews; mapNotNull drops any other referenced view. The callback wires each
        // view to report its own index, so tapping the third link calls pageListener with 2.
        actionsAdapter.bindList(
            actions,
            actionLinks.referencedViews.mapNotNull { it as? CallToActionView }
        ) { callToActionView, index ->
            callToActionView.setOnClickListener { pageListener?.invoke(index) }
        }
    }

    override fun setOnRefreshListener(onRefresh: (() -> Unit)?) {
        // The cross closes the overlay by running the refresh callback, not the dismiss or close
        // callback, which are both ignored here.
        cross.setOnClickListener(onRefresh.toViewOnClickListener())
    }

    override fun setOnDismissListener(onDismiss: (() -> Unit)?) {
        // Do nothing
    }

    override fun reset() {
        // NO-OP
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // Binds a single action into the Flow's view at the given index. The cast requires that
        // view to be a CallToActionView, as the factory produces.
        this.actionsAdapter.bindActionLink(
            action,
            this.actionLinks.referencedViewAt(index) as CallToActionView
        )
    }

    override fun bindTracking(status: String?, isLive: Boolean?, contentDescription: String?) {
        // NO-OP
    }
}
