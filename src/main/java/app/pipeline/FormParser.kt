/*
 * Declares the contract for turning an optional list of value fields into a Form, which can throw
 * FormDslErrorException when parsing fails.
 */
package app.pipeline

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.Form

public interface FormParser {
  @Throws(FormDslErrorException::class)
  public abstract fun parseForm(
    fields: List<ValueField<*>>?,
    useCase: Boolean,
    isDebug: String?,
  ): Form
}
