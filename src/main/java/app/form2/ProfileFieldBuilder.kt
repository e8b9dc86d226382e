package app.form2

import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo

/**
 * Base builder for profile fields that carry a [StorageInfo].
 */
abstract class ProfileFieldBuilder : BaseFieldBuilder() {
    /**
     * Null until set; the checkbox and gender builders throw from build without it.
     */
    var storageInfo: StorageInfo? = null
}
