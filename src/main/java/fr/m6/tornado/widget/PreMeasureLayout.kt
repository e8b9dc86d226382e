package fr.m6.tornado.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A [FrameLayout] that passes its width measure spec to each of its [measureListeners]
 * before measuring.
 */
class PreMeasureLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val measureListeners = ArrayList<MeasureListener>()

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Listeners run in insertion order with only the width spec, before super measures
        // children.
        // A copy is iterated: listeners remove themselves from the list when they are called.
        measureListeners.toList().forEach {
            it.onPreMeasure(widthMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface MeasureListener {
        fun onPreMeasure(measureSpec: Int)
    }
}
