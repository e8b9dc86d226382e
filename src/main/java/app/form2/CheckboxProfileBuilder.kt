/*
 * Builds a CheckboxProfileField after checking that a title and storage info are present; each
 * missing one stops the build with a FormDslErrorException naming this builder.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.CheckboxProfileField

/**
 * Creates a [CheckboxProfileField] instance.
 */
class CheckboxProfileBuilder : ProfileFieldBuilder() {
    /**
     * Passed on as the field's defaultValue.
     */
    var checked = false
    /**
     * Passed on as the field's invert flag.
     */
    var required = false

    override fun build(): FormItem {
        // The title is checked before the storage info, so when both are missing the title error
        // is the one reported.
        if (title.isEmpty()) {
            throw FormDslErrorException(CheckboxProfileBuilder::class.java.simpleName, "A title is required to build this FormItem")
        }

        // value is left null, so the starting state comes only from defaultValue.
        return CheckboxProfileField(
            title = title,
            mandatory = enabled,
            errorMessage = storageKey,
            storage = storageInfo ?: throw FormDslErrorException(
                CheckboxProfileBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            ),
            value = null,
            defaultValue = checked,
            invert = required
        )
    }
}
