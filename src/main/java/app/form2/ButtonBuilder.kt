/*
 * Turns button settings into a FormButton whose description is always null, using text as the
 * title when it is set and failing with FormDslErrorException when no action was given.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.item.field.FormButton

/**
 * Creates a [FormButton] instance.
 */
class ButtonBuilder : TitledItemBuilder() {
    /**
     * When null, build falls back to the inherited title instead.
     */
    var text: String? = null
    var style: FormButtonStyle = FormButtonStyle.PRIMARY
    /**
     * Required: build throws if this is still null.
     */
    var action: FormButtonAction? = null

    override fun build() =
        FormButton(
            title = text ?: title,
            description = null,
            style = style,
            action = action ?: throw FormDslErrorException(ButtonBuilder::class.java.simpleName, "A required parameter of the builder has not been set")
        )
}
