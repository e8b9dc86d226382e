/*
 * Shows a progress label above an arrow, stacked vertically, both inflated from a layout. The text
 * can be set directly. One colour tints both the label background and the arrow's shape.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import fr.evradex.app.R

class ProgressBubble : LinearLayout {

    private lateinit var textView: TextView
    private lateinit var arrowView: ImageView

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // With attachToRoot true, inflate returns this view, so the block configures the bubble
        // itself and looks up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_progressbubble, this, true).apply {
            orientation = VERTICAL
            textView = findViewById(R.id.textView_progressBubble)
            arrowView = findViewById(R.id.imageView_progressBubble_arrow)
        }
    }

    fun setProgressText(progressText: String) {
        textView.text = progressText
    }

    fun setColor(color: Int) {
        textView.setBackgroundColor(color)
        (arrowView.drawable as? RotateDrawable)?.drawable?.let {
            if (it is GradientDrawable) {
                it.setColor(color)
            }
        }
    }
}
