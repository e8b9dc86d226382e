/*
 * TextView that lists a validator's rule labels, showing the rules passed to updateValidationText
 * plainly and tinting the rest with a theme color. Attaching an EditText registers a
 * ValidationTextWatcher built on this box. The box hides itself when there is no validator or the
 * text is blank.
 */
package com.obnomex.feature.form.presentation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import app.dispatch7.ValidationTextWatcher
import fr.evradex.app.R
import app.util4.resolveAttributeData
import validator.FieldValidator
import validator.Rule
import kotlin.properties.Delegates

class ValidationHelperBox(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    /**
     * A new validator redraws with all of its own rules, so every label starts plain. Setting null
     * hides the box.
     */
    var validator by Delegates.observable<FieldValidator<String>?>(null) { _, _, newValue ->
        updateValidationText(newValue?.rules ?: emptyList())
    }

    /**
     * Moves the watcher from the old EditText to the new one. Assigning the same EditText again
     * does nothing, so the watcher is never added twice.
     */
    var editText by Delegates.observable<EditText?>(null) { _, oldEt, newEt ->
        if (oldEt != newEt) {
            oldEt?.removeTextChangedListener(textWatcher)
            newEt?.addTextChangedListener(textWatcher)
        }
    }

    private val textWatcher = ValidationTextWatcher(this)

    // Rules contained in the given list are shown plainly, the others are highlighted
    fun updateValidationText(rules: List<Rule<String>>) {
        validator?.apply {
            val formattedText = SpannableStringBuilder()
            val typedValue = TypedValue()
            val primary500Color = context.theme.resolveAttributeData(R.attr.tornadoColorPrimary50, typedValue)
            for (rule in this.rules) {
                val label = rule.label
                if (formattedText.isNotEmpty()) formattedText.append(" ")
                // Non-breaking spaces keep each label on one line, so lines wrap only at the plain
                // spaces between labels.
                val invalidationText = label.replace(' ', '\u00a0')
                if (rules.contains(rule)) {
                    formattedText.append(invalidationText)
                } else {
                    // The start is read before the append, and the end adds the label's length
                    // while .also appends the label. For a builder of length 4 and a 5-character
                    // label, the span covers 4 to 9, exactly the new label.
                    formattedText.setSpan(
                        ForegroundColorSpan(primary500Color),
                        formattedText.length,
                        formattedText.length + invalidationText.length.also { formattedText.append(invalidationText) },
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }
            }
            setText(formattedText, TextView.BufferType.SPANNABLE)
            // The box is hidden when nothing was written, for example when the validator has no
            // rules.
            isGone = formattedText.isBlank()
        } ?: run {
            isGone = true
        }
    }
}
