package fr.m6.m6replay.feature.cast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button that reports every click, including programmatic performClick calls, to its
 * [PerformClickListener] before handling it.
 */
class ObservableImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    interface PerformClickListener {
        fun onPerformClick(view: View)
    }

    private var performClickListener: PerformClickListener? = null

    fun setPerformClickListener(listener: PerformClickListener?) {
        performClickListener = listener
    }

    override fun performClick(): Boolean {
        performClickListener?.onPerformClick(this)
        return super.performClick()
    }
}
