/*
 * Base for form fields whose value lives in a user profile: storage says where it is kept, and
 * read and write move a value of type T between that location and profile storage.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.obnomex.feature.form.domain.model.item.field.ValueField
import userprofile.ProfileReader
import userprofile.ProfileStorage
import storage.StorageScope

abstract class ProfileField<T> : ValueField<T>() {

    abstract val storage: StorageInfo

    abstract fun write(profileStorage: ProfileStorage, store: StorageScope, path: String, value: T?)

    abstract fun read(reader: ProfileReader, store: StorageScope, path: String): T?
}
