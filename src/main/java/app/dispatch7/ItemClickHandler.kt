/*
 * Reports a changed form item to the view's state-change listener, if one is set.
 */
package app.dispatch7

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.presentation.FormContainerView

class ItemClickHandler(private val view: FormContainerView) : (FormItem) -> Unit {
    override fun invoke(item: FormItem) {
        view.onFormItemStateChangeListener?.onFormItemChanged(item)
    }
}
