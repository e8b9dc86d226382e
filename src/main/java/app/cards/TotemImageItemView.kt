/*
 * Binds a totem image card whose only live parts are the main image, two icon slots and the click
 * and long-click handlers; text, action and tracking setters do nothing. The three child views are
 * looked up by id once at construction and reused for every bind. clear resets the card through
 * clearAll, which clears mainImage and passes a null drawable and null text to both icon setters.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.form2.CommonUtils.Companion.setImageOrHide
import app.form2.CommonUtils.Companion.toClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

class TotemImageItemView(override val view: View) : TotemItemView {
    /**
     * A constant true, so the checks in the icon setters always pass.
     */
    val enabled = true
    override val backgroundImage = null
    override val iconImage = null
    /**
     * The only non-null image slot here, so it is the only image clearAll clears through
     * setImageWithDescription.
     */
    override val mainImage = view.findViewById<ForegroundImageView>(R.id.imageview_totem_image)
    val icon1 = view.findViewById<ImageView>(R.id.imageview_totem_icon1)
    val icon2 = view.findViewById<ImageView>(R.id.imageview_totem_icon2)

    override fun setPosition(position: Int?) {
    }

    override fun setTitleText(text: String?) {
    }

    override fun setExtraTitleText(text: String?) {
    }

    override fun setDetailsText(text: String?) {
    }

    override fun setLabelText(text: String?) {
    }

    override fun setDescriptionText(text: String?) {
    }

    override fun setFooterText(text: String?) {
    }

    override fun setBadgeText(text: String?) {
    }

    override fun setIncentive(text: String?) {
    }

    override fun setPrimaryIcon(drawable: Drawable?, text: String?) {
        if (enabled) {
            // Hands both the drawable and its text to setImageOrHide; clearAll calls this with two
            // nulls.
            icon1.setImageOrHide(drawable, text)
        }
    }

    override fun setSecondaryIcon(drawable: Drawable?, text: String?) {
        if (enabled) {
            icon2.setImageOrHide(drawable, text)
        }
    }

    override fun setImage(drawable: Drawable?, text: String?) {
    }

    override fun setThumbnail(drawable: Drawable?, text: String?) {
    }

    override fun setIcons(extraImages: List<Pair<Drawable, String>>?) {
    }

    override fun setProgress(value: Int, max: Int) {
    }

    override fun reset() {
    }

    override fun setAction(action: CardAction?) {
    }

    override fun setActionAt(action: CardAction, index: Int) {
    }

    override fun setActions(actions: List<CardAction?>?) {
    }


    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        // The listener goes on the root view rather than on the image or icons.
        view.setOnClickListener(toClickListener(listener))
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
    }

    override fun setOnLongClickListener(listener: (() -> Boolean)?) {
        // Same call the interface default makes; the long-click listener is set on the root view.
        setLongClickHandler(listener)
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
    }

    override fun bindTracking(position: String?, visible: Boolean?, incentive: String?) {
    }

    override fun bindActionAt(action: CardAction, index: Int) {
    }


    override fun setDetailActions(actions: List<CardAction>?) {
    }

    override fun clear() {
        clearAll()
    }
}
