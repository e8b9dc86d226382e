package repository

import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField

/**
 * The account profile behind the profile fields of the forms.
 */
interface ProfileFieldsRepository {
    /**
     * Applies [originField]'s value to the profile, then reloads [field] from the result, for
     * fields whose value depends on another one.
     */
    fun updateField(originField: ProfileField<*>, field: ProfileField<*>)
}
