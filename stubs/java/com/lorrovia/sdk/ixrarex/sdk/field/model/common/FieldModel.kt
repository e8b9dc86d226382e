// Stand-in for the in-app feedback SDK's FieldModel: one field of a form page, read from the form's
// JSON ("id", "type", "title", "required"), with the answer the user gave.
package com.lorrovia.sdk.ixrarex.sdk.field.model.common

import org.json.JSONObject

abstract class FieldModel<T>(json: JSONObject) {
    val id: String = json.optString("id")
    val type: String = json.optString("type")
    val title: String = json.optString("title")
    val isRequired: Boolean = json.optBoolean("required")

    private var value: T? = null
    private var valueSet = false

    /** The answer; read it only when hasValue() is true. */
    @Suppress("UNCHECKED_CAST")
    val fieldValue: T
        get() {
            check(valueSet) { "Field $id has no value" }
            return value as T
        }

    fun hasValue(): Boolean = valueSet

    fun setFieldValue(newValue: T) {
        value = newValue
        valueSet = true
    }
}
