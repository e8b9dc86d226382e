/*
 * Builds a DateOfBirthProfileField and attaches the Calendar validator after construction; without
 * a validator the build fails with FormDslErrorException.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField
import validation.Validator
import java.util.Calendar

/**
 * Creates a [DateOfBirthProfileField] instance.
 */
class DateOfBirthProfileBuilder : ProfileFieldBuilder() {
    var validator: Validator<Calendar>? = null

    override fun build(): FormItem {
        // The local copy is smart-cast to non-null after the elvis throw, which a mutable property
        // would not allow.
        val validator = validator
            ?: throw FormDslErrorException(DateOfBirthProfileBuilder::class.java.simpleName, "A validator is required to build this FormItem")

        return DateOfBirthProfileField(title, enabled, null).apply {
            // Inside apply, this.validator is the field's property, and the local supplies the
            // checked value.
            this.validator = validator
        }
    }
}
