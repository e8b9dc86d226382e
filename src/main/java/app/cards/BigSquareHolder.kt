package app.cards

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import android.widget.TextView
import app.form2.CommonUtils
import app.form2.CommonUtils.Companion.setImageOrHide
import app.form2.CommonUtils.Companion.setImageOrInvisible
import app.util4.primary10Color
import app.util4.resolveAttributeDrawableDefault
import app.progress.setProgressAndMax
import fr.evradex.app.R

/**
 * Square tile with a title, an extra title, two icons and a progress bar. Other TotemItemView
 * calls do nothing.
 */
class BigSquareHolder @JvmOverloads constructor(private val itemView: android.view.View) : TotemItemView {
    private val titleView: TextView = itemView.findViewById(R.id.textview_title_bigsquare)
    private val extraTitleView: TextView = itemView.findViewById(R.id.textview_extratitle_bigsquare)
    private val icon1View: ImageView = itemView.findViewById(R.id.imageview_icon1_bigsquare)
    private val icon2View: ImageView = itemView.findViewById(R.id.imageview_icon2_bigsquare)
    private val progressBar: fr.m6.tornado.atoms.HorizontalProgressBar = itemView.findViewById(R.id.progressbar_bigsquare)
    private val iconEnabled = true

    /**
     * The background is built once here. LayerDrawable draws layers in array order, so the
     * primary-10 color is layer 0 and the selectable background is layer 1, drawn over it.
     */
    init {
        val context: android.content.Context = itemView.getContext()
        val themel: Resources.Theme = itemView.getContext().getTheme()
        val mBackgroundColor: Int = themel.primary10Color
        val drawables: Array<Drawable?> = arrayOfNulls(2)
        drawables[0] = ColorDrawable(mBackgroundColor)
        drawables[1] = context.resolveAttributeDrawableDefault(R.attr.selectableItemBackground)
        val ld: LayerDrawable = LayerDrawable(drawables)

        itemView.setBackground(ld)
    }

    override val mainImage: ImageView? get() {
        return null
    }

    override val iconImage: ImageView? get() {
        return null
    }

    override val backgroundImage: ImageView? get() {
        return null
    }

    override fun setImage(drawable: Drawable?, contentDescription: String?) {
        // No-op for big square
    }

    override fun setThumbnail(drawable: Drawable?, contentDescription: String?) {
        // No-op for big square
    }

    /**
     * iconEnabled is always true here, so the given drawable is passed through.
     */
    override fun setPrimaryIcon(drawable: Drawable?, contentDescription: String?) {
        if (iconEnabled) {
            icon1View.setImageOrHide(drawable, contentDescription)
        } else {
            icon1View.setImageOrHide(null, null)
        }
    }

    /**
     * The secondary icon uses setImageOrInvisible, while the primary uses setImageOrHide. This
     * keeps the secondary icon's slot consistent with the primary.
     */
    override fun setSecondaryIcon(drawable: Drawable?, contentDescription: String?) {
        icon2View.setImageOrInvisible(drawable, contentDescription)
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // No-op for big square
    }

    /**
     * Clears any custom progress color so a recycled tile does not keep the previous item's color.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }

    override fun setPosition(position: Int?) {
        // No-op for big square
    }

    override val view: android.view.View get() {
        return itemView
    }

    override fun setTitleText(text: String?) {
        titleView.setText(text)
    }

    override fun setExtraTitleText(text: String?) {
        extraTitleView.setText(text)
    }

    override fun setDetailsText(text: String?) {
        // No-op for big square
    }

    override fun setFooterText(text: String?) {
        // No-op for big square
    }

    override fun setLabelText(text: String?) {
        // No-op for big square
    }

    override fun setIncentive(text: String?) {
        // No-op for big square
    }

    override fun setDescriptionText(text: String?) {
        // No-op for big square
    }

    override fun setBadgeText(text: String?) {
        // No-op for big square
    }

    /**
     * The bar's max is passed as given, with secondary progress filling the whole track. For
     * example, progress 40 with max 100 shows 40 of 100.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgressAndMax(progress, max)
        progressBar.setSecondaryProgress(max)
    }

    /**
     * The whole tile is the click target, and a null listener goes through toClickListener
     * unchanged.
     */
    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        itemView.setOnClickListener(CommonUtils.toClickListener(listener))
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        // No-op for big square
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        // No-op for big square
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        // No-op for big square
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        // No-op for big square
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        // No-op for big square
    }

    override fun setAction(action: CardAction?) {
        // No-op for big square, no action supported
    }

    override fun setActions(actions: List<CardAction?>?) {
        // No-op for big square
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // No-op for big square
    }

    override fun setActionAt(action: CardAction, index: Int) {
        // No-op for big square
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // No-op for big square
    }

    override fun bindTracking(contentId: String?, isPrivate: Boolean?, position: String?) {
        // No-op
    }
}
