package app.form2

import com.obnomex.feature.form.data.FormDslErrorException

/**
 * Represents a block that declares a way to add a FormStep
 * @see FormBuilder
 */
interface FormBlock {
    /**
     * Add a step to this block.
     * @param block This block is bound to a scope in which you can declare what you want to display in the step.
     */
    @Throws(FormDslErrorException::class)
    fun addStep(block: StepScope.() -> Unit)
}
