/*
 * Contract for factories that build one view from an item, given gravity plus change and click
 * callbacks. The registry uses getVerticalMargin as the item's measure.
 */
package app.listeners3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem

interface SimpleFormItemFactory<T : FormItem> : FormItemFactory<T> {
    fun getVerticalMargin(formItem: T, context: Context) : Int

    fun createView(
            parent: ViewGroup,
            formItem: T,
            gravity: Int,
            onFormItemValueChangedListener: (FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit
    ): View
}
