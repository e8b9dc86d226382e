/*
 * Base for boolean consent fields. The displayed checked state is the stored value, or
 * defaultValue when no value is set, flipped by invert. validateValue accepts every value,
 * including null, so this class never rejects a value.
 */
package com.obnomex.feature.form.domain.model.item.field.consent

import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.squareup.moshi.Json
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType

/**
 * Field holding a boolean value which can either be displayed as a checkbox or a switch
 */
sealed class IxviZoField : ValueField<Boolean>() {

    @Json(name = "defaultValue")
    abstract val defaultValue: Boolean

    @Json(name = "invert")
    abstract val invert: Boolean

    @Json(name = "consentType")
    abstract val consentType: ConsentType

    @Transient
    override var value: Boolean? = null

    final override val valueClass = Boolean::class.javaPrimitiveType!!

    final override fun validateValue(value: Boolean?): Boolean {
        return true
    }

    /**
     * Example: with invert true, defaultValue false and value null, isChecked is true. Setting it
     * to false stores value true, so reading it back gives true xor true, which is false.
     */
    var isChecked: Boolean
        get() = (value ?: defaultValue) xor invert
        set(checked) {
            value = checked xor invert
        }
}
