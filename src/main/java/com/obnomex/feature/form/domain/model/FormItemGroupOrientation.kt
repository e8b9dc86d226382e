package com.obnomex.feature.form.domain.model

/**
 * How the items of a [FormItemGroup] are laid out.
 */
enum class FormItemGroupOrientation {
    HORIZONTAL,
    VERTICAL
}
