/*
 * Builds a TextInputProfileField whose value is always null; build() throws FormDslErrorException
 * while the inherited storageInfo is null.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.TextInputProfileField

class TextInputProfileFieldBuilder : ProfileFieldBuilder() {
    /**
     * Stays -1 unless it is set.
     */
    var maxLength: Int = -1
    var placeholder: String? = null

    override fun build(): FormItem {

        // Properties map to differently named parameters: enabled to mandatory, storageKey to
        // errorMessage, maxLength to inputType, and placeholder to regex.
        return TextInputProfileField(
            title = title,
            mandatory = enabled,
            errorMessage = storageKey,
            storage = storageInfo ?: throw FormDslErrorException(
                TextInputProfileFieldBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            ),
            value = null,
            inputType = maxLength,
            regex = placeholder
        )
    }
}
