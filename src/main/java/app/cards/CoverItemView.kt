/*
 * Adapts a CoverView to the card contract, binding only the title, the incentive, the first
 * action's button, item click and long click; every other setter is a no-op. The button's click
 * reads onItemSelected only when tapped, so setActions and setOnItemSelectedListener can be called
 * in either order. clear runs the shared clearAll, which passes null to each setter.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import app.form2.CommonUtils.Companion.toClickListener
import fr.m6.tornado.molecule.CoverView

class CoverItemView(override val view : View) : TotemItemView {

    override val backgroundImage = null
    override val iconImage = null
    /**
     * Read through the getter on every access instead of being stored at construction.
     */
    override val mainImage
        get() = coverView.imageView
    /**
     * The cast runs at construction, so a view that is not a CoverView throws ClassCastException
     * there.
     */
    val coverView : CoverView = view as CoverView

    /**
     * Set only by setOnItemSelectedListener and read when the cover button is tapped.
     */
    var onItemSelected : ((Int)->Unit)? = null

    override fun setPosition(position: Int?) {
    }

    override fun setTitleText(text: String?) {
        coverView.setTitle(text)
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
        coverView.setIncentive(text)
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
        // A null list, an empty list and a list whose first element is null all give null here and
        // take the branch below, which sets the button text to null.
        var action = actions?.firstOrNull()
        // Any other first action type leaves the button's earlier text and click listener in
        // place.
        if (action == null || action is CardAction.Simple) {
            coverView.setButtonText((action as? CardAction.Simple)?.text)
            // The cover button reports the first action as selected
            coverView.button.setOnClickListener {
                onItemSelected?.invoke(0)
            }
        }
    }


    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        coverView.setOnClickListener(toClickListener(listener))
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
        onItemSelected = listener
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
        // clearAll calls setActions(null) before setOnItemSelectedListener(null), so the button
        // listener stays installed, but onItemSelected is then null and a tap does nothing.
        clearAll()
    }
}
