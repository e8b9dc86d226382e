/*
 * Binds a jumbotron overlay layout to TornadoTemplate, finding its views in property initializers
 * from the view passed in. It has no main image and shows a logo, title, description, details and
 * extra details, plus a close button wired to the overlay action. setSecondaryActions inflates a
 * row of buttons into a Flow helper, and each click is reported back by index through
 * onSecondaryActionClickListener. As in JumboTron, the title gives way to the logo, but here it
 * turns INVISIBLE rather than GONE.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setDrawableOrInvisible
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

class JumboTronOverlay(override val view: View) : TornadoTemplate, ObservableImageView.Listener {
    override val mainImage: ImageView? = null
    override val logo: ObservableImageView = view.findViewById(R.id.imageView_jumbotronOverlay_logo)
    val icon2: ImageView = view.findViewById(R.id.imageView_jumbotronOverlay_icon2)
    val constraintLayout: ConstraintLayout = view.findViewById(R.id.constraintLayout_jumbotronOverlay)
    val closeButton: ImageView = view.findViewById(R.id.imageButton_jumbotronOverlay_cross)
    val title: TextView = view.findViewById(R.id.textView_jumbotronOverlay_title)
    val description: TextView = view.findViewById(R.id.textView_jumbotronOverlay_description)
    val details: TextView = view.findViewById(R.id.textView_jumbotronOverlay_details)
    val extraDetails: TextView = view.findViewById(R.id.textView_jumbotronOverlay_extraDetails)
    val secondaryActions: Flow = view.findViewById(R.id.flow_jumbotronOverlay_secondaryActions)
    /**
     * Each secondary button reads this field at click time, so a listener set before or after
     * setSecondaryActions applies to all existing buttons.
     */
    var onSecondaryActionClickListener: ((Int) -> Unit)? = null
    /**
     * Holds the buttons added by the last setSecondaryActions call, so the next call can detach
     * them from both the Flow and the layout.
     */
    private val secondaryActionButtons = mutableListOf<View>()

    init {
        // Property initializers run before this block, so logo is already found when it is
        // registered here.
        logo.listener = this
    }

    /**
     * Earlier buttons must leave both the Flow's references and the ConstraintLayout, or repeated
     * binds would stack duplicates. A null or empty list leaves the row empty.
     */
    override fun setSecondaryActions(actions: List<Action>?) {
        secondaryActionButtons.forEach {
            secondaryActions.removeView(it)
            constraintLayout.removeView(it)
        }
        secondaryActionButtons.clear()
        actions?.forEachIndexed { index, action ->
            val button =
                LayoutInflater.from(view.context).inflate(R.layout.item_jumbotron_overlay_secondary_action, constraintLayout, false) as ImageButton
            // Flow references its views by id, so each button needs a unique id before it is
            // handed to the Flow.
            button.id = View.generateViewId()
            // The index is captured per button: with three actions, tapping the third calls the
            // listener with 2.
            button.setOnClickListener { onSecondaryActionClickListener?.invoke(index) }
            button.setDrawableOrInvisible(action.drawable, action.text)
            // The button joins the ConstraintLayout first, since a Flow lays out only children of
            // its own ConstraintLayout.
            constraintLayout.addView(button)
            secondaryActions.addView(button)
            secondaryActionButtons.add(button)
        }
    }

    override fun setSecondaryActionClickListener(onSecondaryActionClickListener: ((Int) -> Unit)?) {
        this.onSecondaryActionClickListener = onSecondaryActionClickListener
    }

    override fun setBookmarkAction(label: String?, checked: Boolean?, contentDescription: String?) = Unit

    override fun setBookmarkActionClickListener(onBookmarkActionClickListener: (() -> Unit)?) = Unit

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        icon2.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setOverlayActionClickListener(onOverlayActionClickListener: (() -> Unit)?) {
        // Here the overlay action belongs to the close button, unlike JumboTron, where it opens
        // from the view-more button and the description.
        closeButton.setOnClickListener(onOverlayActionClickListener.toViewOnClickListener())
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        logo.setDrawable(drawable, contentDescription)
    }

    override fun setTitleText(text: String?) {
        title.text = text
        // The title is re-evaluated against the current logo after every text change, as the logo
        // alone decides its visibility.
        updateTitleVisibility()
    }

    override fun setDescriptionText(text: String?) {
        description.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setDetailsText(text: String?)  = details.setTextAndGoneIfNullOrEmpty(text)


    override fun setExtraTitleText(text: String?) = Unit

    override fun setExtraDetailsText(text: String?) {
        extraDetails.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setPrimaryActionClickListener(onPrimaryActionClickListener: (() -> Unit)?) = Unit

    override fun setPrimaryAction(action: Action?) = Unit

    override fun setProgress(progress: Int, max: Int) = Unit

    override fun setProgressColor(progressColor: Int?) = Unit

    override fun setIncentiveText(text: String?) = Unit

    override fun setHighlightText(text: String?) = Unit

    override fun setBackgroundColorHint(@ColorInt backgroundColor: Int?) = Unit

    override fun setColor(@ColorInt color: Int?) = Unit

    override fun onImageViewDrawableChanged(drawable: Drawable?) {
        updateTitleVisibility()
    }

    fun updateTitleVisibility() {
        // INVISIBLE keeps the title's space, so the views around it do not shift when a logo
        // appears or goes away.
        title.isInvisible = logo.drawable != null
    }

    override fun clear() = super.clear()
}
