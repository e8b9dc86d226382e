/*
 * Sends each form item to the factory registered for its runtime class and asks that factory
 * either to build a view or to report a size. Both createView and measureItem look up the factory
 * and then branch on which of the three factory kinds it is. Container factories receive this
 * registry, so their children go through the same lookup. createDefaultView is createView with
 * start gravity, no-op change and editor callbacks, and editable left null.
 */
package app.listeners3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.presentation.factory.NoFactoryFoundException

class FormFactoryRegistry(private val factoriesByType: Map<Class<out FormItem>, FormItemFactory<*>>) {

    fun <T : FormItem> createView(
            parent: ViewGroup,
            formItem: T,
            gravity: Int,
            onFieldValueChangedListener: (FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit,
            onEditorActionListener: () -> Unit,
            editable: Boolean?
    ): View {
        // Lookup uses the exact class, so an item whose class is a subclass of a registered type
        // finds no factory. A missing factory throws NoFactoryFoundException with the simple class
        // name, or an empty string when the class has none.
        val factory = factoriesByType[formItem.javaClass]
                ?: throw NoFactoryFoundException(formItem::class.simpleName ?: "")

        // No else branch is needed because FormItemFactory is sealed and these branches cover its
        // subtypes. The casts are unchecked because the map keys factories by class without tying
        // their type parameter to that class. A factory implementing several kinds takes the first
        // matching branch.
        return when (factory) {
            is ContainerFormItemFactory<*> -> @Suppress("UNCHECKED_CAST") (factory as ContainerFormItemFactory<T>).createGroupView(
                    factories = this,
                    parent = parent,
                    formItem = formItem,
                    gravity = gravity,
                    onFormItemValueChangedListener = onFieldValueChangedListener,
                    onFormItemClickListener = onFormItemClickListener,
                    onEditorActionListener = onEditorActionListener,
                    editable = editable
            )
            is SimpleFormItemFactory<*> -> @Suppress("UNCHECKED_CAST") (factory as SimpleFormItemFactory<T>).createView(
                    parent = parent,
                    formItem = formItem,
                    gravity = gravity,
                    onFormItemValueChangedListener = onFieldValueChangedListener,
                    onFormItemClickListener = onFormItemClickListener
            )
            is EditorFormItemFactory<*> -> @Suppress("UNCHECKED_CAST") (factory as EditorFormItemFactory<T>).createEditorView(
                    parent = parent,
                    formItem = formItem,
                    onFormItemValueChangedListener = onFieldValueChangedListener,
                    onFormItemClickListener = onFormItemClickListener,
                    onEditorActionListener = onEditorActionListener
            )
        }
    }

    fun <T : FormItem> measureItem(
            formItem: T,
            context: Context
    ): Int {
        // Unlike createView, an item with no registered factory measures as 0 instead of throwing.
        val factory = factoriesByType[formItem.javaClass] ?: return 0

        // What the number means depends on the factory kind. Containers report getMaxChildWidth,
        // while simple and editor factories report their vertical margin.
        return when (factory) {
            is ContainerFormItemFactory<*> -> @Suppress("UNCHECKED_CAST") (factory as ContainerFormItemFactory<T>).getMaxChildWidth(
                    this,
                    formItem,
                    context
            )
            is SimpleFormItemFactory<*> -> @Suppress("UNCHECKED_CAST") (factory as SimpleFormItemFactory<T>).getVerticalMargin(
                    formItem,
                    context
            )
            is EditorFormItemFactory<*> -> @Suppress("UNCHECKED_CAST") (factory as EditorFormItemFactory<T>).getVerticalMargin(
                    formItem,
                    context
            )
        }
    }

    fun <T : FormItem> createDefaultView(
            parent: ViewGroup,
            formItem: T,
            onFormItemClickListener: (FormButtonAction) -> Unit
    ) : View = createView(
            parent,
            formItem,
            Gravity.START,
            NoOpChangeListener,
            onFormItemClickListener,
            NoOpClickAction,
            editable = null
    )
}
