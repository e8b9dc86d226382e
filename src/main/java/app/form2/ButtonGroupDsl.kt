package app.form2

import com.obnomex.feature.form.domain.model.FormItemGroupOrientation

/**
 * Add a row of buttons to this [FormStep].
 * @param block This block is bound to a scope in which you can add buttons.
 */
fun StepScope.buttonGroup(block: ItemGroupBuilder.() -> Unit) = addButtonGroup {
    // Set before the caller's block runs, so the block can still override it.
    orientation = FormItemGroupOrientation.HORIZONTAL
    block(this)
}
