/*
 * Binds a card made of a placeholder image and a title, and manages the image's foreground. The
 * foreground is either the theme's selectable background alone or a three-layer drawable.
 * updateForeground chooses between them from two inputs: hasIndicator, set by setPosition, and
 * whether the image currently has a drawable, reported by the observer registered in init.
 * setPosition also swaps the bottom layer for a color built from its argument. clear removes the
 * foreground until one of those two inputs changes again.
 */
package app.cards

import android.graphics.Color
import app.util4.primary10Color
import app.util4.tertiary30Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util4.resolveAttributeDrawableDefault
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

class FlatRectangleCardView(view: View) : TotemItemView {
    override val view = view
    override val mainImage =
        view.findViewById<PlaceholderImageView>(R.id.imageview_flatrectangle)
    val titleView = view.findViewById<TextView>(R.id.textview_flatrectangle_title)
    
    override fun setDescriptionText(description: String?) {

    }

    override fun setPrimaryIcon(icon: Drawable?, description: String?) {

    }

    override val iconImage: ImageView?
        get() = null

    override val backgroundImage: ImageView?
        get() = null

    override fun setSecondaryIcon(icon: Drawable?, description: String?) {

    }

    fun setExtraIcon(icon: Drawable?, description: String?) {

    }

    override fun setImage(icon: Drawable?, description: String?) {

    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {

    }

    override fun setOnItemClickListener(onClick: (() -> Unit)?) {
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

    override fun setFooterText(text: String?) {

    }

    override fun setTitleText(text: String?) {
        titleView.text = text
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

    override fun reset() {

    }

    override fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
    }

    override fun setOnRefreshListener(onRefreshClickListener: (() -> Unit)?) {

    }

    override fun setOnItemClickedListener(onItemClickListener: ((Int) -> Unit)?) {

    }

    override fun setOnCloseListener(onCloseClickListener: (() -> Unit)?) {

    }


    // Uses the layered foreground once an image or a background color is present.
    private fun updateForeground() {
        mainImage.foreground = if (hasIndicator || mainImage.drawable != null) {
            layerDrawable
        } else {
            foregroundDrawable
        }
    }

    override fun clear() {
        super.clear()
        // Runs after super.clear so the foreground stays null; the next setPosition call or image
        // change sets it again.
        mainImage.foreground = null
    }

    override fun setExtraTitleText(text: String?) {
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {}

    override fun setProgress(progress: Int, max: Int) {}

    private var hasIndicator = false
    /**
     * Transparent filler for the bottom layer while setPosition has no value.
     */
    private val placeholderDrawable = ColorDrawable(Color.TRANSPARENT)

    private val foregroundDrawable: Drawable? =
        mainImage.context.resolveAttributeDrawableDefault(R.attr.selectableItemBackground)

    /**
     * Layers from the bottom are the swappable background, a tertiary30 color, and a fresh copy of
     * the selectable background built from its constant state. The copy does not share bounds or
     * callback with foregroundDrawable, which can be the foreground on its own. The id on layer 0
     * lets setPosition replace that layer.
     */
    private val layerDrawable = LayerDrawable(
        arrayOf(
            placeholderDrawable, ColorDrawable(
                mainImage.context.theme.tertiary30Color
            ), foregroundDrawable?.constantState?.newDrawable()
        )
    ).apply { setId(0, android.R.id.background) }

    override fun setPosition(position: Int?) {
        hasIndicator = position != null
        // The number is used directly as a color int. For example, 0xFFFF0000.toInt() puts an
        // opaque red under the other layers and sets hasIndicator, while null restores the
        // transparent filler.
        val drawable = if (position != null) {
            ColorDrawable(position)
        } else {
            placeholderDrawable
        }
        layerDrawable.setDrawableByLayerId(android.R.id.background, drawable)
        updateForeground()
    }

    /**
     * Runs after all fields above are set, so the observer's call to updateForeground finds
     * layerDrawable and foregroundDrawable ready.
     */
    init {
        mainImage.setPlaceholderDrawable(
            ColorDrawable(view.context.theme.primary10Color)
        )
        mainImage.setObserver(object : PlaceholderImageView.PlaceholderObserver {
            override fun onDrawableChanged(imageView: PlaceholderImageView, drawable: Drawable?) {
                updateForeground()
            }
        })
    }

}
