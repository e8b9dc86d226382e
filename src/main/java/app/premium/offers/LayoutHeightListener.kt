package app.premium.offers

import android.view.View

/**
 * Gives [view] the height of the anchor it is registered on, at the anchor's next layout, for
 * match-parent footer blocks whose anchor was not laid out yet. It removes itself first, so it
 * applies the height once.
 */
class LayoutHeightListener(private val view: View) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        anchor: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        anchor.removeOnLayoutChangeListener(this)
        val layoutParams = view.layoutParams
        layoutParams.height = anchor.height
        view.layoutParams = layoutParams
    }
}
