/*
 * Reports the password display field through the given callback when its button is clicked,
 * whatever view was clicked.
 */
package app.form.ui

import android.view.View
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.PasswordDisplayField

class PasswordChangeClickListener(
        private val onFormItemClick: (item: FormItem) -> Unit,
        private val field: PasswordDisplayField
) : (View) -> Unit {
    override fun invoke(view: View) {
        onFormItemClick(field)
    }
}
