/*
 * Binds a card that shows a main image and up to two icons and reacts to clicks; every other
 * setter of the card interface does nothing here. The two icons and the click listener are the
 * only state written, and the setters need no call order.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.form2.CommonUtils.Companion.setImageOrHide
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

class JacketCardView(view: View) : TotemItemView {
    override val view = view


    override val mainImage =
        view.findViewById<ForegroundImageView>(R.id.imageview_jacket_image)
    /**
     * icon1 receives the primary icon and icon2 the secondary one; both go through setImageOrHide
     * rather than the plain image setter used by HorizontalCardView.
     */
    val icon1 = view.findViewById<ImageView>(R.id.imageview_jacket_icon1)
    val icon2 = view.findViewById<ImageView>(R.id.imageview_jacket_icon2)
    
    override fun setDescriptionText(description: String?) {

    }

    override fun setPrimaryIcon(icon: Drawable?, description: String?) {
        icon1.setImageOrHide(icon, description)

    }

    /**
     * Both optional image getters return null, so callers get no icon or background view from this
     * card.
     */
    override val iconImage: ImageView?
        get() = null

    override val backgroundImage: ImageView?
        get() = null

    override fun setSecondaryIcon(icon: Drawable?, description: String?) {
        icon2.setImageOrHide(icon, description)
    }

    fun setExtraIcon(icon: Drawable?, description: String?) {

    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {

    }

    override fun setOnItemClickListener(onClick: (() -> Unit)?) {
        // The lambda, possibly null, is converted to a View.OnClickListener and set on the whole
        // card root.
        view.setOnClickListener(onClick.toViewOnClickListener())
    }

    override fun setLabelText(label: String?) {

    }

    override fun setDetailsText(text: String?) {

    }

    override fun setBadgeText(text: String?) {

    }

    override fun setIncentive(text: String?) {

    }

    override fun setDetailActions(items: List<CardAction>?) {

    }

    override fun setAction(item: CardAction?) {

    }

    override fun bindActionAt(item: CardAction, index: Int) {

    }

    override fun setActionAt(item: CardAction, index: Int) {

    }

    override fun setActions(items: List<CardAction?>?) {

    }

    override fun bindTracking(onTrack: String?, isSelected: Boolean?, userToken: String?) {

    }

    /**
     * Nothing is reset, so the icons and the click listener stay as last bound.
     */
    override fun reset() {

    }

    override fun setFooterText(text: String?) {

    }

    override fun setExtraTitleText(text: String?) {

    }

    override fun setTitleText(text: String?) {

    }

    override fun setOnItemClickedListener(onItemClickListener: ((Int) -> Unit)?) {

    }

    override fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
    }

    override fun setOnRefreshListener(onRefreshClickListener: (() -> Unit)?) {

    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {

    }

    override fun setOnCloseListener(onCloseClickListener: (() -> Unit)?) {

    }


    override fun setImage(icon: Drawable?, description: String?) {

    }

    override fun setProgress(progress: Int, max: Int) {

    }
    override fun setPosition(position: Int?) {
    }

}
