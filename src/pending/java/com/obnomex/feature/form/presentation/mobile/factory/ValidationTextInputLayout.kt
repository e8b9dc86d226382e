/*
 * TextInputLayout that, after inflation, finds a ValidationHelperBox child and connects it to the
 * layout's EditText. validationHelperBox stays null if there is no such child.
 */
package com.obnomex.feature.form.presentation.mobile.factory

import android.content.Context
import android.util.AttributeSet
import app.viewutils.ViewChildren
import com.obnomex.feature.form.presentation.ValidationHelperBox
import com.google.android.material.textfield.TextInputLayout

class ValidationTextInputLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : TextInputLayout(context, attrs) {

    var validationHelperBox: ValidationHelperBox? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after super.onFinishInflate so the children and editText already exist. The first
        // matching child is used.
        validationHelperBox = ViewChildren.children(this).firstOrNull { it is ValidationHelperBox } as ValidationHelperBox?
        validationHelperBox?.setEditText(editText)
    }
}
