/*
 * Runs only when the two items are equal; it then sends the first submission or next-step button
 * action in the view's form to the listener.
 */
package app.dispatch7

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.FormItemGroup
import com.obnomex.feature.form.domain.model.InternalNavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import com.obnomex.feature.form.domain.model.item.field.FormButton
import com.obnomex.feature.form.presentation.FormContainerView

class FirstSubmissionAction(private val view: FormContainerView, private val item: FormItem, private val otherItem: FormItem) : () -> Unit {
    override fun invoke() {
        if (item == otherItem) {
            // A null form list or a missing listener means nothing is sent.
            view.formItems?.let { formItems ->
                val buttons = formItems.filterIsInstance<FormButton>().plus(formItems.filterIsInstance<FormItemGroup>().map { it.formItems }.flatten().filterIsInstance<FormButton>())
                // Top-level buttons are listed before buttons inside groups, and groups are
                // searched only one level deep, so a top-level submit wins. If no action
                // qualifies, nothing is sent.
                buttons.map { it.action }.firstOrNull { it is SubmissionAction || it is InternalNavigationAction.NextStep }?.let {
                    view.onFormItemStateChangeListener?.onFormAction(it)
                }
            }
        }
    }
}
