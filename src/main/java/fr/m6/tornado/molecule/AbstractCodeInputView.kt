/*
 * Base for a view that shows a fixed-length code as a row of cells, one character per cell.
 * Changing codeSize or forbiddenChars rebuilds the input filters through the subclass's
 * setFilters, and a new codeSize also triggers redrawView. updateAndPaintTextViews fills the cells
 * before the input position, clears the rest, and enables only the next empty cell.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

abstract class AbstractCodeInputView : ConstraintLayout {

    /**
     * Setting an equal value is ignored, so filters and cells are rebuilt only on a real change.
     */
    var codeSize: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateFilters()
                redrawView()
            }
        }

    /**
     * Unlike codeSize, changing this only refreshes the filters; the cells are not redrawn.
     */
    var forbiddenChars: Regex? = null // null means no filter
        set(value) {
            if (field != value) {
                field = value
                updateFilters()
            }
        }

    abstract class ViewHolder(val view: View, val textView: TextView)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    protected fun paintDefault(view: View){
        view.isEnabled = false
        view.isSelected = false
    }

    protected fun paintTextViewForDefault(codeElements: List<ViewHolder>?) {
        codeElements?.forEach { paintDefault(it.view) }
    }

    protected fun updateAndPaintTextViews(code: String?, codeElements: List<ViewHolder>?) {
        // Number of typed characters, which is also the index of the cell that takes the next one.
        val inputPos = code?.length ?: 0
        // Ensures that at most one cell is enabled as the input position.
        var firstAvailablePos = false

        codeElements?.forEachIndexed { codePos, element ->
            when {
                // With an empty code, the first cell becomes the enabled input cell and every
                // other cell is reset.
                code == null || code.isEmpty() -> {
                    element.textView.text = null
                    if (firstAvailablePos) {
                        paintDefault(element.view)
                    } else {
                        element.view.isEnabled = true
                        element.view.isSelected = false
                        firstAvailablePos = true
                    }
                }
                codePos > inputPos -> {
                    element.textView.text = null
                    paintDefault(element.view)
                }
                codePos == inputPos -> {
                    if (!firstAvailablePos) {
                        element.textView.text = null
                        element.view.isEnabled = true
                        element.view.isSelected = false
                        firstAvailablePos = true
                    }
                }
                // Cells before the input position show their typed character, e.g. code "AB" fills
                // cells 0 and 1 and enables cell 2.
                codePos < inputPos -> {
                    element.textView.text = code[codePos].toString()
                    paintDefault(element.view)
                }
            }
        }
    }

    abstract fun setFilters(filters: Array<InputFilter>)

    protected fun updateFilters() {
        // AllCaps uppercases input and LengthFilter caps it at codeSize characters; the regex
        // filter is added only when forbiddenChars is set.
        setFilters(
            listOfNotNull(
                forbiddenChars?.let { ForbiddenCharRegExpInputFilter(it) },
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(codeSize)
            ).toTypedArray()
        )
    }

    abstract fun redrawView()
}
