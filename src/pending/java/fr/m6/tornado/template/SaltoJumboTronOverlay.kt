/*
 * Binds overlay content onto an inflated view for a template variant with no main image, primary
 * action, progress or bookmark, so those setters do nothing. Text setters write into the looked-up
 * views, and title visibility is recomputed both when the title text changes and when the logo
 * reports a new drawable. Secondary actions are the only dynamic part: setSecondaryActions
 * rebuilds a set of inflated image buttons inside a Flow helper, and each button calls
 * onSecondaryActionClickListener with its index when clicked. The init block gives the root a
 * mostly opaque tertiary-color background.
 */
package fr.m6.tornado.template

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout

import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

class SaltoJumboTronOverlay(override val view: View) : TornadoTemplate, ObservableImageView.Listener {
    override val logo: ObservableImageView = view.findViewById(R.id.imageView_templateOverlay_logo)
    override val mainImage: ImageView? = null // Not used
    val title: TextView = view.findViewById(R.id.textView_templateOverlay_title)
    val constraintLayout: ConstraintLayout = view.findViewById(R.id.constraintLayout_templateOverlay)
    val description: TextView = view.findViewById(R.id.textView_templateOverlay_description)
    val details: TextView = view.findViewById(R.id.textView_templateOverlay_details)
    val extraDetails: TextView = view.findViewById(R.id.textView_templateOverlay_extraDetails)
    val icon2: ImageView = view.findViewById(R.id.imageView_templateOverlay_icon2)
    val incentive: IncentiveText = view.findViewById(R.id.incentive_templateOverlay)
    val closeButton: ImageView = view.findViewById(R.id.imageButton_templateOverlay_cross)
    val secondaryActions: Flow = view.findViewById(R.id.flow_templateOverlay_secondaryActions)

    /**
     * Read at click time rather than captured, so setSecondaryActionClickListener can be called
     * before or after setSecondaryActions and the latest listener always applies.
     */
    var onSecondaryActionClickListener: ((Int) -> Unit)? = null

    /**
     * Buttons added by the last setSecondaryActions call, kept so the next call can remove exactly
     * those from the Flow and the layout.
     */
    private val secondaryActionItems = mutableListOf<ImageButton>()

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        /* Not used */
    }

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        /* Not used */
    }

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        icon2.setImageDrawable(drawable)
        icon2.contentDescription = contentDescription
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        /* Not used */
    }

    override fun setTitleText(text: String?) {
        title.setTextAndGoneIfNullOrEmpty(text)
        // Runs after the text is set so the new text and the current logo drawable decide
        // visibility together.
        updateTitleVisibility()
    }

    override fun setDescriptionText(text: String?) {
        description.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setDetailsText(text: String?) {
        details.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setExtraTitleText(text: String?) {
        /* Not used */
    }

    override fun setExtraDetailsText(text: String?) {
        extraDetails.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setHighlightText(text: String?) {
        /* Not used */
    }

    override fun setIncentiveText(text: String?) {
        incentive.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setBackgroundColorHint(color: Int?) {
        /* Not used */
    }

    override fun setColor(color: Int?) {
        /* Not used */
    }

    override fun setProgressColor(color: Int?) {
        /* Not used */
    }

    override fun setProgress(progress: Int, max: Int) {
        /* Not used: no progress bar for this kind of overlay */
    }

    override fun setOverlayActionClickListener(onClick: (() -> Unit)?) {
        // onClick is wired only to the cross button here.
        closeButton.setOnClickListener(onClick.toViewOnClickListener())
    }

    override fun setPrimaryActionClickListener(onClick: (() -> Unit)?) {
        /* Not used: no primary action for this kind of overlay */
    }

    override fun setPrimaryAction(action: Action?) {
        /* Not used: no primary action for this kind of overlay */
    }

    override fun setSecondaryActionClickListener(listener: ((index: Int) -> Unit)?) {
        onSecondaryActionClickListener = listener
    }

    override fun setSecondaryActions(actions: List<Action>?) {
        // Each old button must leave both the Flow's references and the ConstraintLayout; removing
        // it from the Flow alone would leave it as a child of the layout.
        secondaryActionItems.forEach {
            secondaryActions.removeView(it)
            constraintLayout.removeView(it)
        }
        secondaryActionItems.clear()
        // A null list only clears. Indices follow the list, including items hidden for lack of a
        // drawable, so with [no drawable, X] a tap on X reports 1.
        actions?.forEachIndexed { position, action ->
            val item = LayoutInflater.from(view.context).inflate(
                R.layout.item_jumbotron_overlay_salto_secondary_action,
                constraintLayout,
                false
            ) as ImageButton
            item.run {
                // Flow references its views by id, so each inflated button needs a unique one.
                id = View.generateViewId()
                setImageDrawable(action.drawable)
                setOnClickListener { onSecondaryActionClickListener?.invoke(position) }
                contentDescription = action.text
                visibility = if (action.drawable != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Inflation used constraintLayout only for layout params (attachToRoot false), so the
            // button is attached here first, then referenced by the Flow, which arranges children
            // of the same ConstraintLayout.
            constraintLayout.addView(item)
            secondaryActions.addView(item)
            secondaryActionItems.add(item)
        }
    }

    override fun setBookmarkActionClickListener(onClick: (() -> Unit)?) {
        /* Not used: no bookmark action */
    }

    override fun setBookmarkAction(text: String?, checked: Boolean?, contentDescription: String?) {
        /* Not used: no bookmark action */
    }

    override fun clear() {
        clear(this)
    }

    override fun onImageViewDrawableChanged(drawable: Drawable?) {
        updateTitleVisibility()
    }

    fun updateTitleVisibility() {
        // The title shows only with non-empty text and no logo drawable; this runs after every
        // title change and every logo drawable change.
        title.visibility = if (logo.drawable != null || title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    init {
        // Mostly opaque background in the theme's tertiary color
        val tertiaryColor = tornadoColorTertiary(view.context.theme)
        // Alpha 0xE6 is 230 of 255, about 90% opaque; only the tertiary color's red, green and
        // blue are kept, so any alpha in the theme color is replaced.
        val backgroundColor = Color.argb(0xE6, Color.red(tertiaryColor), Color.green(tertiaryColor), Color.blue(tertiaryColor))

        view.background = ColorDrawable(backgroundColor)
        // Lets the logo notify this overlay when its drawable changes, which drives
        // updateTitleVisibility.
        logo.listener = this
    }
}
