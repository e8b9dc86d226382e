/*
 * A card that inflates a layout holding a check icon, an overlay and a background image, and sets
 * the image from a styled attribute. Assigning status passes the state on to the icon and fades
 * the overlay in or out. The child views are assigned in init after inflation, and the status
 * setter writes to them, so status is changed only after construction.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import fr.evradex.app.R
import fr.m6.tornado.molecule.CheckableState as CheckedState

/**
 * A MaterialCardView with a [CheckableImageView] icon.
 *
 */
class CheckableCardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?
) : MaterialCardView(
	context,
	attrs,
	R.attr.checkableCardViewStyle
) {

	/**
	 * A [Fade] used to animate checked/unchecked transitions.
	 */
	private val transitionSet: Fade = Fade().apply {
		// With this delay and duration, a fade ends 750 ms after status changes.
		duration = 500L
		startDelay = 250L
	}

	/**
	 * Check state of the card view.
	 */
	var status: CheckedState = CheckedState.UNCHECKED
		set(value) {
			// Returning early on an unchanged state avoids restarting the fade on the overlay.
			if (value == field) {
				return
			}

			field = value
			checkedIcon.status = value

			overlay.apply {
				// The overlay is made a target and the transition is started before visibility
				// changes below, so the change is captured and animated.
				transitionSet.addTarget(this)
				TransitionManager.beginDelayedTransition(this@CheckableCardView, transitionSet)

				// Any state other than UNCHECKED shows the overlay.
				visibility = if (value == CheckedState.UNCHECKED) GONE else VISIBLE
			}
		}

	private val checkedIcon: CheckableImageView

	private val overlay: View

	val backgroundImage: ImageView

	init {
		// Inflate content
		LayoutInflater.from(context).inflate(R.layout.checkable_cardview, this, true)

		// Find views
		checkedIcon = findViewById(R.id.checkablecard_icon)
		overlay = findViewById(R.id.checkablecard_overlay)
		backgroundImage = findViewById(R.id.checkablecard_background)

		// Get attributes
		context.obtainStyledAttributes(
			attrs,
			R.styleable.CheckableCardView,
			R.attr.checkableCardViewStyle,
			0
		).run {
			// Load background image
			backgroundImage.setImageResource(getResourceId(
				0,
				0
			))
			// The typed array is recycled only after the image resource has been read.
			recycle()
		}
	}
}
