/*
 * Holds the child views of an inflated grid item, looked up once by id when the template is built
 * so a binder can set them directly.
 */
package fr.m6.tornado.grid.template

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.evradex.app.R

/**
 * Template for list item.
 *
 * @property view Inflated view.
 */
class GridItemTemplate(val view: View) {

    val iconImageView: ImageView =
        view.findViewById(R.id.imageview_griditem_icon)

    val labelTextView: TextView =
        view.findViewById(R.id.textview_griditem_label)

    val cardView: View =
        view.findViewById(R.id.cardview_griditem)

    val backgroundImageView: ImageView =
        view.findViewById(R.id.imageview_griditem_background)
}
