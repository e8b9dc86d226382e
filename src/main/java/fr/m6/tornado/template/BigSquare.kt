/*
 * Binds TornadoTemplate data onto a square tile whose child views are looked up by id once at
 * construction, so the inflated layout must contain every one of them. The init block gives the
 * tile a two-layer background made of a theme colour under the selectable-item drawable. Only the
 * title, extra title, two icons, whole-tile click and progress setters touch the view. Every other
 * setter returns without effect, and mainImage and logo are null.
 */
package fr.m6.tornado.template

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorPrimary10
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.evradex.app.R
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setDrawableOrInvisible
import fr.m6.tornado.mobile.toViewOnClickListener

class BigSquare(override val view: View) : TornadoTemplate {
    private val title: TextView = view.findViewById(R.id.textview_title_bigsquare)
    private val extraTitle: TextView = view.findViewById(R.id.textview_extratitle_bigsquare)
    private val icon1: ImageView = view.findViewById(R.id.imageview_icon1_bigsquare)
    private val icon2: ImageView = view.findViewById(R.id.imageview_icon2_bigsquare)
    private val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_bigsquare)

    init {
        // Update background
        val selectableItemBackgroundDrawable =
            view.context.resolveDrawableAttribute(R.attr.selectableItemBackground)
        val context = view.context
        // The colour is read from the view context's theme, so a differently themed context
        // changes the tile's base colour.
        val color = context.theme.tornadoColorPrimary10()
        // LayerDrawable draws index 0 first, so the selectable background is painted over the
        // color layer.
        val multiColorBackground = arrayOf(
            ColorDrawable(color),
            selectableItemBackgroundDrawable
        )
        val backgroundLayerDrawable = LayerDrawable(multiColorBackground)
        // Assigning view.background replaces any background set in the layout XML, so the colour
        // and the selectable feedback are defined only here.
        view.background = backgroundLayerDrawable
    }

    /**
     * Null because this tile has no main image, so callers must handle null before loading an
     * image into it.
     */
    override val mainImage: ImageView?
        get() = null

    override fun setBackgroundColorHint(@ColorInt backgroundColorHint: Int?) {
        // Do nothing
    }

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        // Do nothing
    }

    override fun setBookmarkActionClickListener(onClickListener: (() -> Unit)?) {
        // Do nothing
    }

    override fun setBookmarkAction(
        text: String?,
        isChecked: Boolean?,
        contentDescription: String?
    ) {
        // Do nothing
    }

    override fun setOverlayActionClickListener(onClickListener: (() -> Unit)?) {
        // Do nothing
    }

    override val logo: ImageView?
        get() = null

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        // Do nothing
    }

    override fun setDescriptionText(description: String?) {
        // Do nothing
    }

    override fun setTitleText(title: String?) {
        // A null title clears the TextView text, and the view keeps its current visibility.
        this.title.text = title
    }

    override fun setExtraTitleText(extraTitle: String?) {
        this.extraTitle.text = extraTitle
    }

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        icon1.setDrawableOrGone(drawable, contentDescription)
    }

    /**
     * Uses a different helper from icon1, so a null drawable need not hide icon2 the same way
     * icon1 is hidden.
     */
    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        icon2.setDrawableOrInvisible(drawable, contentDescription)
    }

    override fun setHighlightText(highlight: String?) {
        // Do nothing
    }

    override fun setDetailsText(details: String?) {
        // Do nothing
    }

    override fun setExtraDetailsText(extraDetails: String?) {
        // Do nothing
    }

    override fun setIncentiveText(incentive: String?) {
        // Do nothing
    }

    override fun setPrimaryActionClickListener(onClickListener: (() -> Unit)?) {
        // The whole tile root is the click target, and the nullable lambda passes through
        // toViewOnClickListener before it reaches the View.
        view.setOnClickListener(onClickListener.toViewOnClickListener())
    }

    override fun setPrimaryAction(action: Action?) {
        // Do nothing
    }

    override fun setSecondaryActionClickListener(secondaryActionClickListener: ((Int) -> Unit)?) {
        // Do nothing
    }

    override fun setSecondaryActions(secondaryActions: List<Action>?) {
        // Do nothing
    }

    override fun setProgressColor(@ColorInt progressColor: Int?) {
        progressBar.setProgressColor(progressColor)
    }

    override fun setProgress(progress: Int, secondaryProgress: Int) {
        progressBar.setProgress(progress, secondaryProgress)
        // Assigned after the helper so that the bar ends with exactly this secondaryProgress,
        // whatever the helper did with it; for example, setProgress(40, 70) leaves
        // secondaryProgress at 70.
        progressBar.secondaryProgress = secondaryProgress // set always
    }

    override fun setColor(@ColorInt color: Int?) {
        // Do nothing
    }
}
