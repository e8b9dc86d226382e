package app.account

import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo

/**
 * Where the account form's profile fields (email, first name, gender) are stored.
 */
interface EmailVerificationFormValidator {
    val emailStorage: StorageInfo

    val firstNameStorage: StorageInfo

    val genderStorage: StorageInfo
}
