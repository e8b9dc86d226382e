/*
 * Collects buttons into a FormItemGroup that is laid out vertically unless orientation is changed.
 * Each button is built as soon as addButton runs, so a button missing its action fails there
 * rather than in build.
 */
package app.form2

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.FormItemGroup
import com.obnomex.feature.form.domain.model.FormItemGroupOrientation

/**
 * Creates a [FormItemGroup] instance.
 */
class ItemGroupBuilder : ItemBuilder() {
    val items = mutableListOf<FormItem>()
    var orientation: FormItemGroupOrientation = FormItemGroupOrientation.VERTICAL

    fun addButton(block: ButtonBuilder.() -> Unit) {
        items.add(ButtonBuilder().apply(block).build())
    }

    override fun build(): FormItem =
        FormItemGroup(
            formItems = items,
            formItemGroupOrientation = orientation
        )
}
