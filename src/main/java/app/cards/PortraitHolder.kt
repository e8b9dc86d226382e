/*
 * Binds a portrait card made of a single main image, exposed to callers as mainImage for loading,
 * and two icons. The root view carries the item click handler. Beyond the defaults reached through
 * clear and setOnLongClickListener, only the item click and the two icon setters have an effect.
 * Every other setter is empty, and the background and icon image properties return null.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.form2.CommonUtils.Companion.setImageOrHide
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

/**
 * View holder for portraits.
 */
 class PortraitHolder(
    /**
     * The root view.
     */
    override val view: View
) : TotemItemView {

    /**
     * The [ForegroundImageView] displaying the only image.
     */
    override val mainImage: ForegroundImageView

    /**
     * Always null, portraits have no such image.
     */
    override val backgroundImage: ImageView?
        get() = null

    /**
     * The primary icon.
     */
    val icon1: ImageView

    /**
     * The secondary icon.
     */
    val icon2: ImageView

    init {
        // The property type makes Kotlin cast the found view, so the layout must use a
        // ForegroundImageView for this id or construction throws ClassCastException.
        this.mainImage =
            view.findViewById(R.id.imageview_portrait_image)

        this.icon1 = view.findViewById(R.id.imageview_portrait_icon1)
        this.icon2 = view.findViewById(R.id.imageview_portrait_icon2)
    }

    override fun clear() {
        super.clear()
    }

    override fun setOnItemClickListener(onItemClick: (() -> Unit)?) {
        // The listener goes on the whole root view, so a tap anywhere on the portrait triggers
        // onItemClick. toViewOnClickListener adapts the nullable lambda to a View listener.
        this.view.setOnClickListener(onItemClick.toViewOnClickListener())
    }

    override fun setOnItemSelectedListener(onItemSelected: ((Int) -> Unit)?) {
        // Do nothing
    }

    override fun setPosition(position: Int?) {
        // Do nothing
    }

    override fun setImage(bitmap: Drawable?, description: String?) {
        // Do nothing
    }

    override fun setThumbnail(drawable: Drawable?, description: String?) {
        // NO-OP
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // NO-OP
    }

    override fun setProgress(progress: Int, duration: Int) {
        // Do nothing
    }

    override fun setBadgeText(text: String?) {
        // Do nothing
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // NO-OP
    }

    override fun setAction(action: CardAction?) {
        // Do nothing
    }

    override fun setActionAt(action: CardAction, index: Int) {
    }

    override fun setPrimaryIcon(drawable: Drawable?, description: String?) {
        // The primary icon goes to icon1 and the secondary icon to icon2. Each receives the
        // drawable and its content description through setImageOrHide.
        this.icon1.setImageOrHide(drawable, description)
    }

    override fun setSecondaryIcon(drawable: Drawable?, description: String?) {
        this.icon2.setImageOrHide(drawable, description)
    }

    override fun setTitleText(title: String?) {
        // Do nothing
    }

    override fun setExtraTitleText(extraTitle: String?) {
        // Do nothing
    }

    override fun setDescriptionText(description: String?) {
        // Do nothing
    }

    override fun setDetailsText(details: String?) {
        // Do nothing
    }

    override fun setLabelText(label: String?) {
        // Do nothing
    }

    override fun setOnRefreshListener(onRefresh: (() -> Unit)?) {
        // Do nothing
    }

    override fun setOnCloseListener(onClose: (() -> Unit)?) {
        // Do nothing
    }

    override fun setOnDismissListener(onDismiss: (() -> Unit)?) {
        // Do nothing
    }

    /**
     * Portraits expose no separate icon image. Icons are set only through setPrimaryIcon and
     * setSecondaryIcon.
     */
    override val iconImage: ImageView?
        get() = null

    override fun reset() {
        // NO-OP
    }

    override fun setActions(actions: List<CardAction?>?) {
        // Do nothing
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // Do nothing
    }

    override fun bindTracking(status: String?, isLive: Boolean?, contentDescription: String?) {
        // NO-OP
    }

    override fun setIncentive(incentive: String?) {
        // Do nothing
    }

    override fun setFooterText(footer: String?) {
        // Do nothing
    }

    /**
     * Long clicks keep the TotemItemView default behaviour.
     */
    override fun setOnLongClickListener(onLongClick: (() -> Boolean)?) = super.setOnLongClickListener(onLongClick)

    override fun setOnItemClickedListener(onItemClicked: ((Int) -> Unit)?) {
        // Do nothing
    }
}
