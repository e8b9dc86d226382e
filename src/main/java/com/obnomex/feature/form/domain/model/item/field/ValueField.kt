/*
 * Base for fields that carry a typed value. isValid reruns validateValue on the current value at
 * each read and never caches the result.
 */
package com.obnomex.feature.form.domain.model.item.field

abstract class ValueField<out T> : Field() {
    abstract val valueClass: Class<@UnsafeVariance T>
    abstract val isMandatory: Boolean

    abstract var value: @UnsafeVariance T?
    abstract val errorMessage: String?

    abstract fun validateValue(value: @UnsafeVariance T?): Boolean

    val isValid: Boolean
        get() = validateValue(value)
}
