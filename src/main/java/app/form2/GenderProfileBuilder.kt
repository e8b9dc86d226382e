/*
 * Builds a GenderProfileField whose value starts as null. Storage info must be set first or build
 * throws FormDslErrorException. Unlike the checkbox builder, it passes the title on without an
 * emptiness check.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.GenderProfileField

/**
 * Creates a [GenderProfileField] instance.
 */
class GenderProfileBuilder : ProfileFieldBuilder() {
    override fun build(): FormItem =
        GenderProfileField(
            title = title,
            mandatory = enabled,
            errorMessage = storageKey,
            storage = storageInfo ?: throw FormDslErrorException(
                GenderProfileBuilder::class.java.simpleName,
                "A required parameter of the builder has not been set"
            ),
            value = null
        )
}
