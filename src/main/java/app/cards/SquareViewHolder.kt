/*
 * Binds a square card whose image is filled with a solid color taken from setPosition, plus an
 * optional second icon, with the root view taking the click. No image is handed out through
 * mainImage, backgroundImage or iconImage, so callers have no view to load pictures into, and
 * setters other than the icon, position and click ones ignore their input.
 */
package app.cards

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.form2.CommonUtils.Companion.setImageOrInvisible
import fr.evradex.app.R
import fr.m6.tornado.mobile.toViewOnClickListener

/**
 * Item view showing a square image filled with a color and an icon.
 */
class SquareViewHolder(view: View) : TotemItemView {
    private val rootView = view
    /**
     * Holds a ColorDrawable built in setPosition, not a loaded picture.
     */
    private val image = view.findViewById<ImageView>(R.id.imageview_square_image)
    private val secondIcon = view.findViewById<ImageView>(R.id.imageview_square_icon2)

    override val mainImage: ImageView? get() = null

    override val backgroundImage: ImageView? get() = null

    override val iconImage: ImageView? get() = null

    override val view: View get() = rootView

    override fun setThumbnail(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setImage(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setPrimaryIcon(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setSecondaryIcon(drawable: Drawable?, label: String?) {
        // Uses setImageOrInvisible, not the setImageOrHide that the poster card uses for its
        // icons.
        secondIcon.setImageOrInvisible(drawable, label)
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // Nothing
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        // Nothing
    }

    override fun setBadgeText(badgeText: String?) {
        // Nothing
    }

    override fun setLabelText(text: String?) {
        // Nothing
    }

    /**
     * The value is used as an ARGB color int, not as an index: 0xFF0000FF.toInt() fills the square
     * with opaque blue, 0 gives a fully transparent fill, and null clears the drawable so the
     * image is empty.
     */
    override fun setPosition(position: Int?) {
        val color = position?.let { ColorDrawable(position) }

        image.setImageDrawable(color)
    }

    override fun setDescriptionText(description: String?) {
        // Nothing
    }

    override fun setTitleText(title: String?) {
        // Nothing
    }

    override fun setExtraTitleText(extraTitle: String?) {
        // Nothing
    }

    override fun setDetailsText(details: String?) {
        // Nothing
    }

    override fun setFooterText(highlight: String?) {
        // Nothing
    }

    override fun setAction(action: CardAction?) {
        // Nothing
    }

    override fun setActionAt(action: CardAction, index: Int) {
        // Nothing
    }

    override fun setActions(actions: List<CardAction?>?) {
        // Nothing
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // Nothing
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // Nothing
    }

    override fun setIncentive(text: String?) {
        // Nothing
    }

    override fun setProgress(progress: Int, max: Int) {
        // Nothing
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        // The whole card is clickable through the root view.
        rootView.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        // Nothing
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

    override fun reset() {
        // Nothing
    }

    override fun bindTracking(cardId: String?, isPromoted: Boolean?, API: String?) {
        // Nothing
    }
}
