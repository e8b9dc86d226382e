package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.model.FormStep

/**
 * Creates multi-step [Form].
 */
class FormBuilder : FormBlock {
    private val steps: MutableList<FormStep> = mutableListOf()

    /**
     * Add a step to this [Form].
     * @param block This block is bound to a scope in which you can declare what you want to display in the step.
     */
    @Throws(FormDslErrorException::class)
    override fun addStep(block: StepScope.() -> Unit) {
        val builder = StepBuilder().apply(block)

        // Zero-based position among the steps added so far, e.g. the third step gets 2. It is set
        // after the block runs, so it overwrites any value the block set.
        builder.index = steps.size
        // An empty step throws and is never added, so later steps keep contiguous indexes.
        if (builder.items.isEmpty()) {
            throw FormDslErrorException(StepBuilder::class.java.simpleName, "A FormStep must have at least one item")
        }
        steps.add(FormStep(builder.index, builder.title, builder.description, builder.items))
    }

    /**
     * Build a [Form] from the current [FormBuilder].
     * @return The corresponding [Form] instance.
     */
    @Throws(FormDslErrorException::class)
    fun build() =
        if (steps.isNotEmpty()) {
            Form(steps = steps)
        } else {
            throw FormDslErrorException(FormBuilder::class.java.simpleName, "A Form must have at least one FormStep")
        }
}
