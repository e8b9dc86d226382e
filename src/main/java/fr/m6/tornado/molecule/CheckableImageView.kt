/*
 * An image view whose drawable state also carries the flags of status, so the animated state-list
 * drawable set in init shows and animates the check images from that state.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import fr.evradex.app.R
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import fr.m6.tornado.molecule.CheckableState as CheckedState

class CheckableImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?
) : AppCompatImageView(
	context,
	attrs,
	0
) {
	/**
	 * The check state the [CheckableImageView] should be in.
	 */
	var status: CheckedState = CheckedState.UNCHECKED
		set(value) {
			if (value == field) {
				return
			}
			field = value
			// This makes the view rebuild its drawable state through onCreateDrawableState, which
			// picks up the new status.
			refreshDrawableState()
		}

	init {
		setImageDrawable(
			AnimatedStateListDrawableCompat.create(
				context,
				R.drawable.asld_roundcheck,
				context.theme
			)
		)
	}

	override fun onCreateDrawableState(extraSpace: Int): IntArray {
		// One extra slot is reserved, and mergeDrawableStates copies status.state into the free
		// tail of the base state array.
		val drawableState = super.onCreateDrawableState(extraSpace + 1)
		View.mergeDrawableStates(drawableState, status.state)
		return drawableState
	}
}
