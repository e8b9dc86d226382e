package com.obnomex.feature.form.domain.model

/**
 * One page of a form: its position among the steps, an optional title and description, and its
 * items.
 */
data class FormStep(
    val index: Int,
    val title: String?,
    val description: String?,
    val items: List<FormItem>
)
