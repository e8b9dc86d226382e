/*
 * Merges incoming value fields into an existing form. A new field matches a current value field by
 * equal valueClass and equal profile storage, or by equal consentType on IxviZoCheckboxField. A
 * matched profile field is updated through the repository, another matched field just takes the
 * new value, and unmatched fields are collected for Form.withFields. Matches are updated in place
 * as the loop runs, so when combineFields falls back to the form after an exception, updates made
 * before the failure stay applied.
 */
package com.obnomex.feature.account.data.common.repository

import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoCheckboxField
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import com.obnomex.feature.form.domain.model.Form
import repository.ProfileFieldsRepository

class CombineProfileFieldsHelper(val profileRepository: ProfileFieldsRepository) {

    fun combineFields(
        valueFields: List<ValueField<*>>,
        form: Form
    ): Form {
        // Any exception while merging yields the current form, keeping its fields and values.
        return try {
            mergeFieldValues(valueFields, form)
        } catch (e: Exception) {
            form
        }
    }


    fun mergeFieldValues(valueFields: List<ValueField<*>>, currentFields: Form): Form {

        // When either side is empty nothing is matched, and every new field goes straight to
        // Form.withFields.
        return if (currentFields.fields().isNotEmpty() && valueFields.isNotEmpty()) {
            val toBeInserted = mutableListOf<ValueField<*>>()

            // Only the form's ValueField entries can match, and find takes the first one, so a
            // duplicate current field is never updated.
            val filteredTypedFields: List<ValueField<*>> = currentFields.fields().filterIsInstance(ValueField::class.java)

            // A new field replaces the value of a matching current field, otherwise it is appended
            valueFields.forEach { valueField ->
                filteredTypedFields.find { f ->
                    f.valueClass == valueField.valueClass && (f as? ProfileField<*>)?.storage?.equals((valueField as? ProfileField<*>)?.storage) == true
                        || (f as? IxviZoCheckboxField)?.consentType?.equals((valueField as? IxviZoCheckboxField)?.consentType) == true
                }?.apply {
                    // Because && binds tighter than ||, two IxviZoCheckboxFields with equal
                    // consentType match even when their valueClass differs.
                    if (valueField is ProfileField<*> && this is ProfileField<*>) {  // are both profile fields
                        // The new field goes first: the repository writes its value into a profile
                        // and reads the result back into the matched current field.
                        profileRepository.updateField(valueField as ProfileField<*>, this as ProfileField<*>)
                    } else {            //Other value field must be updated
                        (this as ValueField<Any?>).value = valueField.value
                    }
                } ?: run {
                    // Only fields with no match are passed on to be added to the form.
                    toBeInserted.add(valueField)
                }
            }

            Form.withFields(currentFields, toBeInserted)

        } else {
            Form.withFields(currentFields, valueFields)
        }
    }

}
