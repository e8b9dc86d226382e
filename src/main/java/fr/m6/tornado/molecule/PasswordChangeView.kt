/*
 * Inflates a password row into itself and fills its text field with a fixed masked placeholder.
 * Accessors read and write the button label and the field hint, and button clicks are forwarded to
 * a caller's lambda. Each view is looked up by id on every access, so a getter returns null and
 * its setter does nothing when the layout lacks that id.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import fr.evradex.app.R

class PasswordChangeView(
    context: Context
) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile_password, this, true)

        // These getters have no backing field, so using them in init before their declarations
        // works.
        inputLayout?.apply {
            // Hint animation is switched off while the placeholder is set, so the hint moves
            // without animating, and is then restored to the saved setting.
            val isHintAnimationEnabled = isHintAnimationEnabled
            setHintAnimationEnabled(false)
            this@PasswordChangeView.editText?.setText("****************")
            setHintAnimationEnabled(isHintAnimationEnabled)
        }
    }

    private val editButton: Button?
        get() = findViewById(R.id.button_profile_password)

    private val inputLayout: TextInputLayout?
        get() = findViewById(R.id.textInputLayout_profile_password)

    private val editText: EditText?
        get() = findViewById(R.id.editText_profile_password)

    val buttonText: CharSequence?
        get() = editButton?.text

    fun setButtonText(text: CharSequence?) {
        editButton?.text = text
    }

    val hint: CharSequence?
        get() = inputLayout?.hint

    fun setHint(hint: CharSequence?) {
        inputLayout?.hint = hint
    }

    fun setOnButtonClickListener(block: (View) -> Unit) {
        editButton?.setOnClickListener { block(it) }
    }
}
