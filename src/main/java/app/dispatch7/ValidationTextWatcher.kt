/*
 * Validates the text after every edit and shows the failed rules in the helper box. It does
 * nothing while the box has no validator.
 */
package app.dispatch7

import android.text.Editable
import android.text.TextWatcher
import com.obnomex.feature.form.presentation.ValidationHelperBox

class ValidationTextWatcher(private val validationBox: ValidationHelperBox) : TextWatcher {
    override fun afterTextChanged(source: Editable?) {
        validationBox.validator?.let { validator ->
            validationBox.updateValidationText(validator.validate(source.toString()).failedRules)
        }
    }

    /**
     * Only the final text matters, so this and the before callback are empty.
     */
    override fun onTextChanged(source: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(source: CharSequence?, start: Int, count: Int, after: Int) {}
}
