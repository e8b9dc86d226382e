/*
 * Lists a field validator's rule labels on one line and colors each rule the current text
 * satisfies. Assigning editText moves the shared watcher onto that field, and each edit reruns the
 * validator and redraws the labels through updateHelperText.
 */
package fr.m6.m6replay.feature.register.ui

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import fr.m6.m6replay.feature.register.validation.FieldValidator
import fr.m6.m6replay.feature.register.validation.model.ValidationRule
import fr.m6.m6replay.media.tornadoColorPrimary50
import kotlin.properties.Delegates

class ValidationHelperBox(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Treats every rule as failing, so nothing is colored until the text changes; a null validator
     * leaves the old text, since updateHelperText reads the already-null property.
     */
    var validator: FieldValidator? by Delegates.observable(null) { _, _, newValue ->
        updateHelperText(newValue?.rules ?: emptyList())
    }

    /**
     * The identity check keeps the same EditText from getting the watcher twice.
     */
    var editText: EditText? by Delegates.observable(null) { _, oldValue, newValue ->
        if (newValue !== oldValue) {
            oldValue?.removeTextChangedListener(watcher)
            newValue?.addTextChangedListener(watcher)
        }
    }

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            validator?.also {
                updateHelperText(it.validate(s.toString()).failingRules)
            }
        }
    }

    // Rules not in failingRules are highlighted with the success color
    private fun updateHelperText(failingRules: List<ValidationRule>) {
        validator?.also {
            val message = SpannableStringBuilder()

            val successColor = context.theme.tornadoColorPrimary50()

            it.rules.forEach { rule ->
                var label = rule.label

                if (message.isNotEmpty()) {
                    message.append(" ")
                }

                // Non-breaking spaces keep each label whole so lines wrap only between labels;
                // rules "8 chars" and "1 digit" with only the second failing yield both labels,
                // with the first one colored.
                label = label.replace(' ', '\u00A0')

                if (failingRules.contains(rule)) {
                    message.append(label)

                } else {
                    val start = message.length

                    message.append(label)

                    val end = message.length

                    // INCLUSIVE_EXCLUSIVE leaves the separator appended after end uncolored.
                    message.setSpan(ForegroundColorSpan(successColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            setText(message, TextView.BufferType.SPANNABLE)
            // Hidden when there are no rules or all labels are blank.
            isGone = message.isBlank()
        }
    }

}
