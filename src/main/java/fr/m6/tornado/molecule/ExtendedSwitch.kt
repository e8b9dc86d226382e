/*
 * A vertical row pairing a Material switch, whose text is the title, with a description text,
 * built on a context wrapped by MaterialThemeOverlay. Styled attributes set text appearances,
 * checked and enabled states, description and title. Programmatic isChecked changes clear
 * notifyListener around the switch update, and setOnSwitchClickListener gives the switch a
 * SwitchCheckedListener built from this view and the listener.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import action.CallToActionUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import fr.evradex.app.R
import app.view.listeners.SwitchCheckedListener
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import androidx.core.widget.TextViewCompat

class ExtendedSwitch @JvmOverloads constructor(
	ctx: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = R.attr.extendedSwitchStyle
) : LinearLayout(
	MaterialThemeOverlay.wrap(
		ctx,
		attrs,
		defStyleAttr,
		0
	), attrs, defStyleAttr
) {

	/**
	 * A boolean that, for controllable [onSwitchClickListener], is used to discriminate true user
	 * action from programmatically decided actions.
	 */
	var notifyListener = true
		private set

	/**
	 * [SwitchMaterial] of the [ExtendedSwitch].
	 */
	private val switchView: SwitchMaterial

	/**
	 * [TextView] for the description of the [ExtendedSwitch].
	 */
	private val descriptionView: TextView

	init {
		LayoutInflater.from(context).inflate(
			R.layout.extended_switch,
			this,
			true
		)
		switchView = findViewById(R.id.switch_extendedSwitch)
		descriptionView = findViewById(R.id.textView_extendedSwitch_description)
		// Attributes are read after the views are found because the setters used below write to
		// them.
		context.obtainStyledAttributes(attrs, R.styleable.ExtendedSwitch, defStyleAttr, 0).run {
			TextViewCompat.setTextAppearance(switchView, getResourceId(
				5,
				0
			))
			TextViewCompat.setTextAppearance(descriptionView, getResourceId(
				3,
				0
			))
			isChecked = getBoolean(1, false)
			isEnabled =
				getBoolean(0, true)
			description = getString(2)
			// The title is replaced only when the attribute is present, otherwise the layout's
			// text stays.
			getString(4)
				?.let { title = it }
			recycle()
		}
		orientation = VERTICAL
		// These params replace any given before, making the row match its parent's width and wrap
		// its height.
		layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
	}

	companion object {
		const val DEFAULT_FLAGS = 0
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		// LinearLayout does not pass its enabled state to children, so the switch is updated too.
		switchView.isEnabled = enabled
	}

	var description: CharSequence?
		get() = descriptionView.text
		set(description) {
			descriptionView.setTextOrHideIfEmpty(description)
		}

	var title: CharSequence
		get() = switchView.text
		set(charSequence) {
			switchView.text = charSequence
		}

	var isChecked: Boolean
		get() = switchView.isChecked
		set(checked) {
			// An unchanged value does nothing, so notifyListener stays true.
			if (checked != switchView.isChecked) {
				// The flag is false only during the assignment below, which is when the switch
				// runs its check listener.
				notifyListener = false
				switchView.isChecked = checked
				notifyListener = true
			}
		}

	/**
	 * [CompoundButton.OnCheckedChangeListener] triggered when the [ExtendedSwitch]'s [SwitchMaterial]'s
	 * check state is changed.
	 */
	fun setOnSwitchClickListener(listener: CompoundButton.OnCheckedChangeListener?) {
		// The wrapper is rebuilt on every call, including null.
		switchView.setOnCheckedChangeListener(SwitchCheckedListener(this, listener))
	}
}
