package fr.m6.tornado.grid.template

import android.view.View

/**
 * Click listener for each item view.
 *
 * @property clickListener item click listener to be called on click, if any.
 */
class GridItemClickListener(
    private val clickListener: (() -> Unit)?
) : View.OnClickListener {

    /**
     * With no listener the click is simply ignored.
     */
    override fun onClick(view: View) {
        clickListener?.invoke()
    }
}
