/*
 * Models the edit-profile screen as one immutable state. It keeps the current form and the form it
 * started from, and derives from them whether the name is usable and whether the form can be
 * submitted. Each copy re-runs init, so the derived flags always match the fields of that copy.
 */
package app.profile.ui

data class EditProfileState(
    val isSaving: Boolean,
    val messageResId: Int,
    val isProfileNameError: Boolean,
    val isBirthdateValid: Boolean = true,
    val showGender: Boolean,
    val showBirthdate: Boolean,
    val isDeletable: Boolean,
    val formData: ProfileFormData = ProfileFormData(),
    val initialFormData: ProfileFormData = formData,
    val profileExists: Boolean = true
) {
    val hasValidName: Boolean
    val canSubmit: Boolean

    init {
        // Both flags only hold once the form differs from its initial values
        val hasChanged = formData != initialFormData
        // An edited form whose name is "  " gives hasValidName false, because isBlank treats
        // whitespace-only names as empty.
        hasValidName = hasChanged && !formData.profileName.isBlank()
        canSubmit = hasChanged && profileExists
    }

    /**
     * Showing a message also ends the saving phase, so the message replaces any progress
     * indicator.
     */
    fun withMessageResId(messageResId: Int) = copy(
        isSaving = false,
        messageResId = messageResId
    )

    companion object {
        fun create(formData: ProfileFormData) = EditProfileState(
            isSaving = false,
            messageResId = 0,
            isProfileNameError = false,
            showGender = true,
            showBirthdate = true,
            isDeletable = true,
            formData = formData,
            initialFormData = formData
        )

        // With gender, birthdate and deletion hidden and formData equal to initialFormData, this
        // state has canSubmit false.
        val defaultState = EditProfileState(
            isSaving = false,
            messageResId = 0,
            isProfileNameError = false,
            showGender = false,
            showBirthdate = false,
            isDeletable = false,
        )
    }
}
