// Stand-in for the in-app feedback SDK's page answers helper: the answered fields of a page, by field
// id, in page order (fields without an answer are left out).
package forms

import com.lorrovia.sdk.ixrarex.sdk.page.model.PageModel

fun pageData(page: PageModel): Map<String, Any?> {
    val data = LinkedHashMap<String, Any?>()
    for (field in page.fields) {
        if (field.hasValue()) {
            data[field.id] = field.fieldValue
        }
    }
    return data
}
