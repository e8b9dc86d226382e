/*
 * Mirrors the text of one EditText into a row of MaterialCardView cells, one per codeSize
 * position, and forwards edits to a CodeInputListener. The constructor inflates the layout, reads
 * the cell styling from attributes and wires the EditText's focus, text and editor-action
 * listeners; redrawView rebuilds the cells from that styling. Cell contents are painted by
 * updateAndPaintTextViews and paintTextViewForDefault, and the focus listener, text watcher,
 * redrawView and the public cell methods all pass them cellHolders.
 */
package fr.m6.tornado.molecule.pairing

import action.CallToActionUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import app.utils.AppUtils
import fr.m6.tornado.molecule.AbstractCodeInputView
import app.support.AppHelpers

class CodeInputView : AbstractCodeInputView {

    private val layoutInflater: LayoutInflater
    private val container: LinearLayout
    val editText: EditText
    private val errorView: TextView
    private var strokeColor: ColorStateList? = null
    private var backgroundColor: ColorStateList? = null
    private var strokeWidth: Int = 0
    private var cornerRadius: Float = 0f
    private var inputType: Int = 0

    /**
     * Null until redrawView runs with a positive codeSize; the paint calls receive it as is,
     * possibly null.
     */
    private var cellHolders: ArrayList<CellHolder>? = null

    private var callbacks: CodeInputListener? = null
    private var contentDescriptionSynced: Boolean = false // will not sync with edittext if false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.codeInputViewStyle) {
        layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_code_input, this, true)

        container = findViewById(R.id.input_code_container)
        editText = findViewById(R.id.code_input_edit_text)
        errorView = findViewById(R.id.code_input_error)

        // Attributes are read by index: 4 stroke color, 2 background color, 5 stroke width
        // (default 1), 3 corner radius (default 0), 0 input type.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView, R.attr.codeInputViewStyle, 0)
        strokeColor = AppUtils.resolveColorStateList(typedArray, context, 4)
        backgroundColor = AppUtils.resolveColorStateList(typedArray, context, 2)
        AppHelpers.toPorterDuffMode(
            typedArray.getInt(1, -1),
            PorterDuff.Mode.SRC_IN
        )
        // getDimension returns pixels as a Float; truncation to Int turns 1.7 into 1.
        strokeWidth = typedArray.getDimension(5, 1f).toInt()
        cornerRadius = typedArray.getDimension(3, 0f)
        inputType = typedArray.getInt(0, 0)
        typedArray.recycle()

        isFocusable = true
        // This view takes focus only when no descendant wants it, so focus normally lands on
        // editText.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        with(editText) {
            movementMethod = null
            // Qualified because inside with(editText) a bare inputType would be the EditText's
            // own.
            inputType = this@CodeInputView.inputType
            contentDescription = this@CodeInputView.contentDescription
            // The cells show the code only while the field has focus.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    updateAndPaintTextViews(text?.toString(), cellHolders)
                } else {
                    paintTextViewForDefault(cellHolders)
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    // Runs after each edit: cells repaint, onCodeChanged fires, and
                    // onCodeCompleted fires as well only when the length equals codeSize exactly.
                    updateAndPaintTextViews(s.toString(), cellHolders)
                    callbacks?.onCodeChanged(s)
                    if (s.length == codeSize) {
                        callbacks?.onCodeCompleted(s)
                    }
                }
            })
            // The IME action hands the code over as it stands; listeners check its length.
            setOnEditorActionListener { _, _, _ ->
                callbacks?.onCodeCompleted(this@CodeInputView.editText.text)
                // Returning false leaves the action to the EditText's default handling.
                false
            }
        }

        // Enabled only here, after editText is assigned, since setContentDescription can be called
        // from the View constructor before that.
        contentDescriptionSynced = true
    }

    override fun redrawView() {
        // With codeSize 0 or less, the existing cells are kept; otherwise all are replaced, e.g.
        // codeSize 6 inflates six styled cells.
        if (codeSize > 0) {
            container.removeAllViews()

            val list = ArrayList<CellHolder>()

            (0 until codeSize).forEach { _ ->
                val cell = layoutInflater.inflate(R.layout.view_code_input_cell, container, false) as MaterialCardView
                with(cell) {
                    setCardBackgroundColor(this@CodeInputView.backgroundColor)
                    setStrokeColor(this@CodeInputView.strokeColor)
                    setStrokeWidth(this@CodeInputView.strokeWidth)
                    radius = cornerRadius
                }
                val textView = cell.findViewById<TextView>(R.id.input_code_textview)
                list.add(CellHolder(cell, textView))
                container.addView(cell)
            }

            cellHolders = list
        }

        // Each redraw paints the default state first and repaints with the text only while
        // editText has focus, matching the focus listener.
        paintTextViewForDefault(cellHolders)

        if (editText.isFocused) {
            val text = editText.text
            updateAndPaintTextViews(text?.toString(), cellHolders)
        }
    }

    fun setCallbacks(listener: CodeInputListener?) {
        callbacks = listener
    }

    /**
     * The cell state that the typed code gives, which [enableCells] restores after [disableCells].
     */
    val defaultCellState: String?
        get() = editText.text?.toString()

    fun enableCells(code: String?) {
        // Paints from the given code, which need not match the field; defaultCellState gives the
        // field's text.
        updateAndPaintTextViews(code, cellHolders)
    }

    fun disableCells() {
        // Only the cell views change; editText stays editable, and a null cellHolders makes this
        // do nothing.
        cellHolders?.forEach { cellHolder ->
            cellHolder.view.apply {
                isEnabled = false
                isSelected = true
            }
        }
    }

    fun clearCode() {
        // Clearing the Editable runs the text watcher, so onCodeChanged fires with empty text
        // before the default paint.
        editText.text.clear()
        paintTextViewForDefault(cellHolders)
    }

    // region Focus

    override fun clearFocus() {
        super.clearFocus()
        // editText can hold focus itself, so it is cleared separately.
        editText.clearFocus()
    }

    // endregion

    // region Content Description

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)

        if (contentDescriptionSynced) {
            editText.contentDescription = contentDescription
        }
    }

    // endregion

    // region Error

    fun setError(text: CharSequence?) {
        errorView.setTextOrHideIfEmpty(text)
    }

    // endregion

    // region Input Filter

    override fun setFilters(filters: Array<InputFilter>) {
        // Filters go to editText, so a length filter there bounds the code.
        editText.filters = filters
    }

    // endregion

    fun setImeOption(option: Int) {
        // Bitwise or keeps earlier options; no option can be removed through this method.
        editText.imeOptions = (editText.imeOptions) or option
    }

    interface CodeInputListener {

        fun onCodeChanged(text: Editable?)
        /**
         * Receives the field text at exactly codeSize length from the watcher, or at any length
         * from the IME action.
         */
        fun onCodeCompleted(text: Editable?)
    }

    class CellHolder(view: View, textView: TextView) : AbstractCodeInputView.ViewHolder(view, textView)

    companion object {

        const val DEFAULT_FLAGS: Int = 0
    }
}
