/*
 * Once inflation ends, links the first direct ValidationHelperBox child to this layout's EditText
 * so the box validates what is typed.
 */
package fr.m6.m6replay.feature.register.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import com.google.android.material.textfield.TextInputLayout

class ValidationTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    var validationHelperBox: ValidationHelperBox? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        validationHelperBox = children
            .filterIsInstance<ValidationHelperBox>()
            .firstOrNull()
        // If the layout has no EditText, the box gets null and watches nothing.
        validationHelperBox?.editText = editText
    }
}
