/*
 * A ConstraintLayout that reports each layer type change to an optional callback.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ObservableConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    override fun setLayerType(layerType: Int, paint: Paint?) {
        super.setLayerType(layerType, paint)
        // Called after super applies the type, so the callback runs once the new layer type is
        // already set.
        onLayerTypeChangeListener?.invoke(layerType)
    }

    var onLayerTypeChangeListener: ((Int) -> Unit)? = null
}
