/*
 * Builds one profile-scoped StorageInfo for each of five profile keys when the object is created,
 * and exposes three of them through EmailVerificationFormValidator. Every field comes from
 * profileStorageInfo, which pairs StorageScope.PROFILE with the key and passes null for the other
 * two arguments.
 */
package fr.m6.m6replay.feature.fields.data.builder.gigya

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo
import app.account.EmailVerificationFormValidator
import storage.StorageScope

class FormStorageInfoImpl : EmailVerificationFormValidator {

    // region EmailVerificationFormValidator implementation

    override val emailStorage = profileStorageInfo("email")
    override val firstNameStorage = profileStorageInfo("firstName")
    override val genderStorage = profileStorageInfo("gender")

    // endregion

    private val lastNameStorage = profileStorageInfo("lastName")
    private val zipStorage = profileStorageInfo("zip")

    // Builds a profile-scoped StorageInfo, failing like the form DSL builder when the scope is missing
    private fun profileStorageInfo(key: String): StorageInfo {
        val scope: StorageScope? = StorageScope.PROFILE
        if (scope == null) {
            throw FormDslErrorException(
                "StorageInfoBuilder",
                "A required parameter of the builder has not been set",
            )
        }
        return StorageInfo(scope, key, null, null)
    }
}
