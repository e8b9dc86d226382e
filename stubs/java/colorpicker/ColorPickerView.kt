// Stand-in for the in-app feedback SDK's ColorPickerView: a row of colour swatches (the form's text
// colour first); a click selects one and reports its colour.
package colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

class ColorPickerView(context: Context, textColor: Int, cardColor: Int) : LinearLayout(context) {

    private var onColorSelected: (Int) -> Unit = {}

    init {
        gravity = Gravity.CENTER_VERTICAL
        val size = (24 * resources.displayMetrics.density).toInt()
        val margin = (4 * resources.displayMetrics.density).toInt()
        for (color in listOf(textColor, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE)) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    setStroke(margin / 2, cardColor)
                }
                setOnClickListener { swatch ->
                    for (i in 0 until childCount) {
                        getChildAt(i).isSelected = getChildAt(i) === swatch
                    }
                    onColorSelected(color)
                }
            }, LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
    }

    fun setOnColorSelected(listener: (Int) -> Unit) {
        onColorSelected = listener
    }
}
