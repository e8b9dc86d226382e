/*
 * Settings row built from an inflated layout: a title, two switches each with a header text, and a
 * details text that an arrow button shows or hides. Switch listeners are wrapped so they fire only
 * while listenersEnabled is true, which lets the setSwitch0Checked and setSwitch1Checked methods
 * change a switch without reporting it. Text appearances come from styled attributes read once at
 * construction.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.material.switchmaterial.SwitchMaterial
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.evradex.app.R

/**
 * View similar to ListPreference, with a main title, and 1 or 2 switches, with a small
 * description attached to each one, and optional extended description text at the bottom.
 */
class DoubleExtendedSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.doubleExtendedSwitchStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Listeners

    var onSwitch0ClickListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            // Each assignment replaces the switch's listener with a wrapper that reads
            // listenersEnabled at call time; assigning null leaves a wrapper that does nothing.
            field = value
            switch0.setOnCheckedChangeListener { buttonView, isChecked ->
                if (listenersEnabled) value?.onCheckedChanged(buttonView, isChecked)
            }
        }

    var onSwitch1ClickListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value
            // Same wrapping as switch0, so programmatic changes made by setSwitch1Checked stay
            // silent.
            switch1.setOnCheckedChangeListener { buttonView, isChecked ->
                if (listenersEnabled) value?.onCheckedChanged(buttonView, isChecked)
            }
        }

    var onArrowClickListener: OnClickListener? = null
        set(value) {
            field = value
            // The lambda is set even when value is null, so the button stays clickable but does
            // nothing.
            arrowButton.setOnClickListener { value?.onClick(it) }
        }

    /**
     * This block must stay above the findViewById initializers below, since Kotlin runs
     * initializers in declaration order; placed after them, they would find no children.
     */
    init {
        // Inflate layout before looking up the children
        View.inflate(context, R.layout.double_extended_switch, this)
    }

    // Backing elements

    val title: TextView = findViewById(R.id.textview_doubleextendedswitch_maintitle)
    val switch0HeaderText: TextView = findViewById(R.id.textview_doubleextendedswitch_switchtext0)
    val switch0: SwitchMaterial = findViewById(R.id.switch_doubleextendedswitch_0)
    val switch1HeaderText: TextView = findViewById(R.id.textview_doubleextendedswitch_switchtext1)
    val switch1: SwitchMaterial = findViewById(R.id.switch_doubleextendedswitch_1)
    private val arrowButton: ImageButton = findViewById(R.id.button_doubleextendedswitch_expand)
    private val details: TextView = findViewById(R.id.textview_doubleextendedswitch_details)

    // Utils

    private val descriptionTransitionEffect = Fade().apply { addTarget(details) }
    /**
     * Cleared only around programmatic check changes, so that wrapped listeners skip those
     * changes.
     */
    private var listenersEnabled = true
    var isExpanded: Boolean = false
        private set

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.DoubleExtendedSwitch,
            defStyleAttr,
            0
        )
        // Index 1 styles the title, index 2 both switch headers, and index 0 the details text,
        // with 0 as the fallback resource id.
        TextViewCompat.setTextAppearance(title, a.getResourceId(1, 0))
        TextViewCompat.setTextAppearance(switch0HeaderText, a.getResourceId(2, 0))
        TextViewCompat.setTextAppearance(switch1HeaderText, a.getResourceId(2, 0))
        TextViewCompat.setTextAppearance(details, a.getResourceId(0, 0))
        // The TypedArray has to be recycled once its values have been read.
        a.recycle()

        // More styling :
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    // Utils
    fun setDetailsText(text: CharSequence, linksClickable: Boolean) {
        details.text = text
        // When false, the current movement method is left as it is.
        if(linksClickable)
            details.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Animated calls rotate the arrow by 180 degrees from its current angle, flipping it on each
     * call; calls without animation set an absolute 0 or 180 degrees from isExpanded.
     */
    fun setDetailsVisibility(isExpanded: Boolean, animated: Boolean = false) {
        this.isExpanded = isExpanded
        if (animated) {
            // Starts before the visibility change below so that the fade captures that change.
            TransitionManager.beginDelayedTransition(this, descriptionTransitionEffect)
            arrowButton.animate().rotationBy(180f)
        } else arrowButton.rotation = if (this.isExpanded) 180f else 0f

        details.visibility = if (this.isExpanded) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) = this.title.setText(title)
    fun setSwitch0Checked(isChecked: Boolean) {
        // Does nothing when the state is unchanged; otherwise listeners are muted around the
        // change so that setting state from data triggers no callback.
        if (switch0.isChecked != isChecked) {
            listenersEnabled = false
            this.switch0.isChecked = isChecked
            listenersEnabled = true
        }
    }
    fun setSwitch0Enabled(enabled: Boolean) { switch0.isEnabled = enabled }
    fun setSwitch0HeaderText(text: String?) {
        switch0HeaderText.setTextAndGoneIfNullOrEmpty(text)
    }
    /**
     * INVISIBLE keeps the switch's space in the layout, unlike GONE.
     */
    fun setSwitch0Visibility(isVisible: Boolean) {
        switch0.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    fun setSwitch1Checked(isChecked: Boolean) {
        if (switch1.isChecked != isChecked) {
            listenersEnabled = false
            this.switch1.isChecked = isChecked
            listenersEnabled = true
        }
    }
    fun setSwitch1Enabled(enabled: Boolean) { switch1.isEnabled = enabled }
    fun setSwitch1HeaderText(text: String?) {
        switch1HeaderText.setTextAndGoneIfNullOrEmpty(text)
    }
    fun setSwitch1Visibility(isVisible: Boolean) {
        switch1.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
