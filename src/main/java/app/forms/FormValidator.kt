/*
 * Declares key-based validation and submission against a form model and client, plus index
 * resolution and page count.
 */
package app.forms

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.ClientModel
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel

interface FormValidator {
    fun submitForm(key: String, value: String, viewModel: FormModel, client: ClientModel)
    fun isValid(key: String, value: String): Boolean
    fun resolveIndex(field: Int): Int
    val pageCount: Int
}
