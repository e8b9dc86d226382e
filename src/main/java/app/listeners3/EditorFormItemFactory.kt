/*
 * Contract for factories that build editor views. Unlike the simple contract, createEditorView
 * gets no gravity, takes an editor-action callback and accepts any FormItem rather than T.
 */
package app.listeners3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem

interface EditorFormItemFactory<T : FormItem> : FormItemFactory<T> {
    fun createEditorView(
            parent: ViewGroup,
            formItem: FormItem,
            onFormItemValueChangedListener: (FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit,
            onEditorActionListener: () -> Unit
    ): View

    fun getVerticalMargin(formItem: T, context: Context): Int
}
