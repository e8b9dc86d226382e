/*
 * Builds a NotificationSwitchField from the title and an optional label with no validation, so an
 * empty title and a null label pass through.
 */
package app.form2

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.NotificationSwitchField

/**
 * Creates a [NotificationSwitchField] instance.
 */
class NotificationSwitchBuilder : TitledItemBuilder() {
    var label: String? = null

    override fun build(): FormItem {
        return NotificationSwitchField(
            title = title,
            extraTitle = label
        )
    }
}
