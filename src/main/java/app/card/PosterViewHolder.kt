package app.card

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import app.cards.CardAction
import app.cards.TotemItemView
import app.form2.CommonUtils.Companion.setImageOrHide
import app.form2.CommonUtils.Companion.setImageOrInvisible
import app.util4.tertiary30Color
import app.util4.resolveAttributeDrawableDefault
import app.progress.setProgressAndMax
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

/**
 * Binds card data to a poster layout. Each setter writes to one child view that is looked up once
 * at construction, and the setters with an empty body drop their data. As a result only the title,
 * extra title, details, incentive, the two icons, progress and item clicks reach the screen.
 */
class PosterViewHolder(override val view: View) : TotemItemView {

    override val mainImage: PlaceholderImageView = view.findViewById(R.id.imageview_poster_image)
    /**
     * This layout has no icon or background image, so both are fixed at null.
     */
    override val iconImage: ImageView? = null
    override val backgroundImage: ImageView? = null
    val incentiveText: TextView = view.findViewById(R.id.incentive_poster)
    val firstIcon: ImageView = view.findViewById(R.id.imageview_poster_icon1)
    val secondIcon: ImageView = view.findViewById(R.id.imageview_poster_icon2)
    val detailsText: TextView = view.findViewById(R.id.textview_poster_details)
    val extraTitleText: TextView = view.findViewById(R.id.textview_poster_extratitle)
    val titleText: TextView = view.findViewById(R.id.textview_poster_title)
    val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_poster)

    init {
        // Resolved from the theme attribute and may be null, in which case the foreground is
        // cleared whenever no image drawable is present.
        val selectableBackground = view.context.resolveAttributeDrawableDefault(R.attr.selectableItemBackground)

        // Stacks a tertiary30Color fill under a fresh copy of the selectable background. The copy
        // is built from its constant state, so the layer does not hold the same Drawable object
        // that is used on its own when no image is shown.
        val layerDrawable = LayerDrawable(arrayOf(ColorDrawable(view.context.theme.tertiary30Color), selectableBackground?.constantState?.newDrawable()))
        // Set in init so the observer is in place before any image drawable is assigned to
        // mainImage.
        mainImage.observer = PlaceholderForegroundListener(selectableBackground, layerDrawable)
    }

    /**
     * Tracking data is ignored by this holder.
     */
    override fun bindTracking(id: String?, isTotemNew: Boolean?, trackingInfo: String?) {

    }

    override fun setSecondaryIcon(icon: Drawable?, contentDescription: String?) {
        secondIcon.setImageOrInvisible(icon, contentDescription)
    }

    override fun setDetailsText(text: String?) {
        detailsText.setTextOrHideIfEmpty(text)
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {

    }

    override fun setIncentive(text: String?) {
        incentiveText.setTextOrHideIfEmpty(text)
    }

    override fun setPrimaryIcon(icon: Drawable?, contentDescription: String?) {
        firstIcon.setImageOrHide(icon, contentDescription)
    }

    /**
     * Like the other empty overrides in this class, this drops its arguments, so nothing passed
     * here changes the poster.
     */
    override fun setImage(image: Drawable?, contentDescription: String?) {}

    override fun setActions(actions: List<CardAction?>?) {}

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {}

    override fun setBadgeText(text: String?) {}

    override fun setTitleText(text: String?) {
        titleText.setTextOrHideIfEmpty(text)
    }

    override fun setThumbnail(thumbnail: Drawable?, contentDescription: String?) {
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
    }

    override fun setFooterText(text: String?) {
    }

    override fun setPosition(position: Int?) {
    }

    override fun setDescriptionText(text: String?) {
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
    }

    override fun setExtraTitleText(text: String?) {
        extraTitleText.setTextOrHideIfEmpty(text)
    }

    override fun setLabelText(text: String?) {
    }

    override fun setProgress(progress: Int, maxProgress: Int) {
        // The bar uses the maximum given by the caller
        progressBar.setProgressAndMax(progress, maxProgress)
        // Any progress of 0 or below makes the bar invisible while it keeps its layout space. For
        // example, 30 of 100 shows the bar and 0 of 100 hides it.
        progressBar.isInvisible = progress <= 0
    }

    override fun setAction(action: CardAction?) {
    }

    override fun bindActionAt(action: CardAction, position: Int) {
    }

    override fun setActionAt(action: CardAction, position: Int) {
    }

    override fun setDetailActions(detailActions: List<CardAction>?) {
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        // The whole card root is the click target, and the listener, null or not, is passed
        // through the converter as is.
        view.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setOnItemClickedListener(listener: ((position: Int) -> Unit)?) {
    }

    override fun setOnItemSelectedListener(listener: ((position: Int) -> Unit)?) {
    }

    /**
     * Only the progress color is cleared here. Texts, icons, bar visibility and the click listener
     * keep their last values, so a rebind has to set each of them again.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }



    /**
     * Picks the image view's foreground according to whether it currently holds a drawable.
     */
    private class PlaceholderForegroundListener(
        private val selectableBackground: Drawable?,
        private val layerDrawable: LayerDrawable
    ) : PlaceholderImageView.PlaceholderObserver {

        override fun onDrawableChanged(view: PlaceholderImageView, newDrawable: Drawable?) {
            // With no drawable, only the selectable background is shown. Once an image is present,
            // the layer adds the color fill beneath the selectable background copy.
            view.foreground = if (newDrawable == null) {
                selectableBackground
            } else {
                layerDrawable
            }
        }
    }
}
