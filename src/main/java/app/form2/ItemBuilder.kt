package app.form2

import com.obnomex.feature.form.domain.model.FormItem

/**
 * Creates instances of FormItems.
 */
abstract class ItemBuilder {
    /**
     * Build the current [ItemBuilder]
     * @return The corresponding [FormItem] instance.
     */
    abstract fun build(): FormItem
}
