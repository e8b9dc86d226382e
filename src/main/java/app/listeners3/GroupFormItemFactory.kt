/*
 * Renders a FormItemGroup as a LinearLayout whose children are built through the registry, so
 * groups can nest. A group measures as the largest measure of its children.
 */
package app.listeners3

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.asset.AppUiUtils
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.FormItemGroup
import com.obnomex.feature.form.domain.model.FormItemGroupOrientation as Orientation

class GroupFormItemFactory : ContainerFormItemFactory<FormItemGroup> {
    override fun createGroupView(
            factories: FormFactoryRegistry,
            parent: ViewGroup,
            formItem: FormItemGroup,
            gravity: Int,
            onFormItemValueChangedListener: (FormItem) -> Unit,
            onFormItemClickListener: (FormButtonAction) -> Unit,
            onEditorActionListener: () -> Unit,
            editable: Boolean?
    ) = LinearLayout(parent.context).apply {
        // Lets children draw outside the group's bounds.
        clipChildren = false

        layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.gravity = gravity
        }

        // Any orientation other than HORIZONTAL gives a vertical layout.
        orientation = when (formItem.formItemGroupOrientation) {
            Orientation.HORIZONTAL -> LinearLayout.HORIZONTAL
            else -> LinearLayout.VERTICAL
        }

        // Each child's change is reported to the outer listener as that child item, whatever the
        // child's factory passes, so the caller learns which item changed. Children are built
        // against the outer parent and then added to this layout.
        formItem.formItems.forEachIndexed { index, childFormItem ->
            val view = factories.createView(
                    parent = parent,
                    formItem = childFormItem,
                    gravity = gravity,
                    onFieldValueChangedListener = { onFormItemValueChangedListener(childFormItem) },
                    onFormItemClickListener = onFormItemClickListener,
                    onEditorActionListener = onEditorActionListener,
                    editable = editable
            )

            addView(view)

            // Space out the items of a horizontal group
            if (index > 0 && formItem.formItemGroupOrientation == Orientation.HORIZONTAL) {
                (view.layoutParams as ViewGroup.MarginLayoutParams).let {
                    // The first child gets no margin and each later child gets 8dp at its start,
                    // so three items have two 8dp gaps. The params are reassigned so the change is
                    // applied.
                    it.marginStart = AppUiUtils.dpToPx(8, this@apply.resources)
                    view.layoutParams = it
                }
            }
        }
    }

    /**
     * An empty group measures 0, since maxOrNull returns null for an empty list.
     */
    override fun getMaxChildWidth(
            factories: FormFactoryRegistry,
            formItem: FormItemGroup,
            context: Context
    ) = formItem.formItems
            .map {
                factories.measureItem(it, context)
            }
            .maxOrNull() ?: 0
}
