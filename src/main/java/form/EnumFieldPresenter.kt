/*
 * Holds an enum-valued field with its resource provider and listener, and lists the options with
 * the default first. For example, constants A, B, C with default B give [B, A, C].
 */
package form

import android.content.Context
import com.obnomex.feature.form.domain.model.item.field.ValueField
import app.formresources.EnumResourceProvider

class EnumFieldPresenter<T : Enum<T>, F: ValueField<T>>(
   val context: Context,
   val field: F,
   val enumResourceProvider: EnumResourceProvider,
   enumClass: Class<T>,
   defaultOption: T,
   valueListener: (F) -> Unit
) {

   val valueListener: (F) -> Unit = valueListener

   // The default option comes first, followed by the remaining enum constants.
   val options = listOf(defaultOption) + enumClass
      .enumConstants!!
      .asList()
      .minusElement(defaultOption)

}
