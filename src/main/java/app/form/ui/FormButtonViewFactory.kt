/*
 * Builds a form button row: an inflated container holding an optional description, plus a
 * StyledMaterialButton added in code. The button's theme style is chosen from the position of its
 * style enum. Its click forwards the button's action to the form's click callback. A refresh
 * action with a positive initial delay keeps the button disabled until a main-thread callback
 * enables it again.
 */
package app.form.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.decoratedtext.StyledMaterialButton
import app.listeners3.SimpleFormItemFactory
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.RefreshAction
import com.obnomex.feature.form.domain.model.item.field.FormButton
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class FormButtonViewFactory : SimpleFormItemFactory<FormItem> {

    override fun getVerticalMargin(item: FormItem, context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.marginVertical_formItem_button)
    }

    override fun createView(
        parent: ViewGroup,
        item: FormItem,
        gravity: Int,
        onFormItemValueChangedListener: (value: FormItem) -> Unit,
        onFormItemClickListener: (FormButtonAction) -> Unit
    ): View {

        val formButton = item as FormButton

        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_form_button, parent, false)

        val layout = rootView.findViewById<LinearLayout>(R.id.linearLayout_formButton_container)
        // The caller's gravity positions the description and the button inside the container.
        layout.gravity = gravity

        val descriptionTextView =
            rootView.findViewById<TextView>(R.id.textView_formButton_description)
        descriptionTextView.setTextOrHideIfEmpty(formButton.description)

        // primary, secondary and tertiary styles in declaration order
        val defStyleAttr = when (formButton.style.ordinal) {
            // Ordinals 0 to 2 each pick a style attribute; any higher ordinal throws
            // NoWhenBranchMatchedException while the view is being created.
            0 -> R.attr.primaryButtonStyle
            1 -> R.attr.secondaryButtonStyle
            2 -> R.attr.tertiaryButtonStyle
            else -> throw NoWhenBranchMatchedException()
        }

        val materialButton = StyledMaterialButton(context, defStyleAttr = defStyleAttr)

        // Wrap-content on both axes keeps the button at its text width, unlike the full-width
        // social sign-in buttons.
        materialButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        materialButton.text = formButton.title
        materialButton.setOnClickListener { onFormItemClickListener(formButton.action) }

        val refreshAction = formButton.action as? RefreshAction.Refresh
        // A non-refresh action, a null delay, or a delay of zero or less skips the lock; a delay
        // of 3000 keeps the button disabled for three seconds.
        refreshAction?.initialDisabledDelayInMs?.takeIf { it > 0 }?.let { delay ->
            handleInitialDisabledDelay(button = materialButton, delay = delay)
        }

        layout.addView(materialButton)

        return rootView
    }

    @SuppressLint("WrongThread")
    private fun handleInitialDisabledDelay(button: StyledMaterialButton, delay: Long) {
        button.isEnabled = false
        // The re-enable runs on the main looper after the delay, and the posted lambda holds the
        // button until it runs.
        Handler(Looper.getMainLooper()).postDelayed({ button.isEnabled = true }, delay)
    }

}
