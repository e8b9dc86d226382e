/*
 * Immutable UI state for the edit-profile form. It tracks saving, an error message resource,
 * validation flags, which fields are visible, and the current versus initial form data. isDirty
 * and showSave are computed in the constructor, so every copy with new formData recalculates them.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import androidx.annotation.StringRes

data class EditProfileState(
    val isSaving: Boolean = false,
    @StringRes val messageResId: Int = 0,
    val isProfileNameError: Boolean = false,
    val isBirthdateValid: Boolean = true,
    val showGender: Boolean,
    val showKid: Boolean,
    val showBirthdate: Boolean,
    val isDeletable: Boolean,
    val formData: FormData = FormData(),
    val initialFormData: FormData = formData,
    val profileExists: Boolean = true
) {
    val isDirty = formData != initialFormData
    /**
     * Save shows only when the form has changed and the name is not blank; a name of "   " keeps
     * it hidden even if it differs from the initial name.
     */
    val showSave = isDirty && formData.profileName.isNotBlank()

    /**
     * Stops any save in progress and sets the message; every other field keeps its value.
     */
    fun toError(@StringRes messageResId: Int): EditProfileState {
        return copy(
            isSaving = false,
            messageResId = messageResId
        )
    }

    companion object {
        @JvmField
        val empty = EditProfileState(
            showGender = false,
            showKid = false,
            showBirthdate = false,
            isDeletable = false
        )

        fun createAdult(formData: FormData) = EditProfileState(
            showGender = true,
            showKid = true,
            showBirthdate = true,
            isDeletable = true,
            formData = formData
        )
    }
}
