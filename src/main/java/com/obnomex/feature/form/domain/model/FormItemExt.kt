package com.obnomex.feature.form.domain.model

import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.domain.model.item.field.ValueField

/**
 * The value fields among these items, in order.
 */
fun List<*>.filterValueFields(): List<ValueField<*>> = filterIsInstance<ValueField<*>>()

/**
 * The e-mail input fields among these fields, in order.
 */
fun List<*>.filterEmailInputFields(): List<EmailInputField> = filterIsInstance<EmailInputField>()

/**
 * The value fields among these items and, depth first, inside their groups.
 */
fun List<FormItem>.valueFields(): List<ValueField<*>> = flatMap { item ->
    when (item) {
        is FormItemGroup -> item.formItems.valueFields()
        is ValueField<*> -> listOf(item)
        else -> emptyList()
    }
}
