/*
 * Turns switch settings into a SwitchProfileField when build() is called; build() throws
 * FormDslErrorException while the inherited storageInfo is still null.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.SwitchProfileField

class SwitchProfileFieldBuilder : ProfileFieldBuilder() {
    var subtitle: String? = null
    var required: Boolean = false
    var checked: Boolean = false

    /**
     * The arguments are positional, so their order must follow SwitchProfileField's constructor,
     * and checked is passed in two of the positions.
     */
    override fun build(): FormItem {
        return SwitchProfileField(
            title,
            enabled,
            storageKey,
            storageInfo ?: throw FormDslErrorException(
                SwitchProfileFieldBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            ),
            subtitle,
            checked,
            required,
            checked
        )
    }
}
