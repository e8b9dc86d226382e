/*
 * Binds a vertical picture card: the extra title and the description go to two text views, the
 * main image slot is imageView, and the click and long-click handlers are set on the root view.
 * All other TotemItemView setters are no-ops. The three child views are found by id once at
 * construction. clear uses clearAll, which passes null to both text setters and clears imageView.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.form2.CommonUtils.Companion.toClickListener
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class VerticalPictureItemView(override val view: View) : TotemItemView {
    override val backgroundImage = null
    override val iconImage = null
    /**
     * A getter that returns imageView at access time, so clearAll clears the same view this class
     * binds.
     */
    override val mainImage: ImageView
        get() = imageView
    /**
     * Looked up once when the card is constructed and reused across binds.
     */
    val imageView : ImageView = view.findViewById(R.id.imageView_verticalPicture_image)
    val extraTitleView : TextView = view.findViewById(R.id.textView_verticalPicture_extratitle)
    val descriptionView : TextView = view.findViewById(R.id.textView_verticalPicture_description)

    override fun setPosition(position: Int?) {
    }

    override fun setTitleText(text: String?) {
    }

    override fun setExtraTitleText(text: String?) {
        // The null that clearAll passes goes straight to setTextOrHideIfEmpty.
        extraTitleView.setTextOrHideIfEmpty(text)
    }

    override fun setDetailsText(text: String?) {
    }

    override fun setLabelText(text: String?) {
    }

    override fun setDescriptionText(text: String?) {
        // Same path as the extra title, so clearAll resets both text views the same way.
        descriptionView.setTextOrHideIfEmpty(text)
    }

    override fun setFooterText(text: String?) {
    }

    override fun setBadgeText(text: String?) {
    }

    override fun setIncentive(text: String?) {
    }

    override fun setPrimaryIcon(drawable: Drawable?, text: String?) {
    }

    override fun setSecondaryIcon(drawable: Drawable?, text: String?) {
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
        // The listener is on the root view, not on imageView.
        view.setOnClickListener(toClickListener(listener))
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
    }

    override fun setOnLongClickListener(listener: (() -> Boolean)?) {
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
        // Runs the shared reset; here only the two text views, imageView and the root view's click
        // and long-click listeners are affected.
        clearAll()
    }
}
