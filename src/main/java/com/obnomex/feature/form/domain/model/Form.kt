package com.obnomex.feature.form.domain.model

import com.obnomex.feature.form.domain.model.item.field.ValueField

/**
 * A form shown as a sequence of steps, each a list of items.
 */
data class Form(val steps: List<FormStep>) {

    /**
     * Every item of every step, in step order, then item order.
     */
    fun fields(): List<FormItem> = steps.flatMap { it.items }

    /**
     * Every value field of the form, including those inside groups.
     */
    fun valueFields(): List<ValueField<*>> = fields().valueFields()

    companion object {
        /**
         * A copy of [form] with [fields] appended to its last step, or in a first step when the
         * form has none.
         */
        fun withFields(form: Form, fields: List<ValueField<*>>): Form =
            if (form.steps.isEmpty()) {
                Form(listOf(FormStep(0, null, null, fields)))
            } else {
                val last = form.steps.last()
                Form(form.steps.dropLast(1) + last.copy(items = last.items + fields))
            }
    }
}
