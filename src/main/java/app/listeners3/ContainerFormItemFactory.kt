/*
 * Contract for factories whose form items hold child items. Both methods receive the registry, so
 * children are built and measured through the same type lookup, which lets container factories
 * recurse into nested containers.
 */
package app.listeners3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem

interface ContainerFormItemFactory<T : FormItem> : FormItemFactory<T> {
    fun createGroupView(
            factories: FormFactoryRegistry,
            parent: ViewGroup,
            formItem: T,
            gravity: Int,
            onFormItemValueChangedListener: (FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit,
            onEditorActionListener: () -> Unit,
            editable: Boolean?
    ): View

    fun getMaxChildWidth(
            factories: FormFactoryRegistry,
            formItem: T,
            context: Context
    ): Int
}
