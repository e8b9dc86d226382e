/*
 * Exposes ImageView's image matrix as a mutable extension property, so a reference such as
 * imageView::kImageMatrix can be handed to matrix helpers.
 */
package ui.view

import android.graphics.Matrix
import android.widget.ImageView

var ImageView.kImageMatrix: Matrix?
    get() = imageMatrix
    set(value) {
        imageMatrix = value
    }
