package fr.m6.m6replay.feature.profile.usecase

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileField
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.profile.model.field.IxviZoCheckboxField

import io.reactivex.functions.Function

class GetCombinedProfileFieldsByScreenUseCaseExecute1(val useCase: GetCombinedProfileFieldsByScreenUseCase,
                                                      val param: GetCombinedProfileFieldsByScreenUseCase.Params) : Function<List<Field>, GetCombinedProfileFieldsByScreenUseCase.Result> {
    override fun apply(screenFields: List<Field>): GetCombinedProfileFieldsByScreenUseCase.Result {
        val fields = param.fields
        // With nothing to match against, the screen fields pass through unchanged and every input
        // field is returned as additional.
        if (screenFields.isEmpty() || fields.isEmpty()) {
            return GetCombinedProfileFieldsByScreenUseCase.Result(screenFields, fields)
        }
        val additionalFields = mutableListOf<ValueField<*>>()
        // Extract only value fields from the screen fields
        // to try and set a value on them.
        val valueFields = screenFields.filterIsInstance<ValueField<*>>()
        // Copy each value to the matching screen field (same value class and profile storage, or same consent type),
        // or add the field to the additional fields list if no matching screen field can be found.
        for (field in fields) {
            // A ProfileField storage match needs a non-null storage on the screen field. Two
            // fields with only the same value class never match. Only the first match gets the
            // value.
            val matchingValueField = valueFields.firstOrNull { valueField ->
                (valueField.valueClass == field.valueClass &&
                        (valueField as? ProfileField)?.storage?.equals((field as? ProfileField)?.storage) == true) ||
                        (valueField as? IxviZoCheckboxField)?.consentType?.equals((field as? IxviZoCheckboxField)?.consentType) == true
            }
            if (matchingValueField != null) {
                // Going through a temporary profile lets each field convert its own value to and
                // from storage instead of sharing a raw value.
                if (field is ProfileField && matchingValueField is ProfileField) {
                    // Copy value
                    val tempProfile = useCase.gigyaManager.makeEmptyProfile()
                    field.saveToProfile(tempProfile)
                    matchingValueField.readFromProfile(tempProfile)
                } else {
                    // This changes the screen field in place, so the returned displayedFields
                    // carry the copied values.
                    @Suppress("UNCHECKED_CAST")
                    (matchingValueField as ValueField<Any?>).value = field.value
                }
            } else {
                additionalFields.add(field)
            }
        }
        return GetCombinedProfileFieldsByScreenUseCase.Result(screenFields, additionalFields)
    }
}
