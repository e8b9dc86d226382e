package com.obnomex.feature.form.domain.model

import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.domain.model.item.field.NotificationSwitchField
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoField
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField

/**
 * The value fields among these items, in order.
 */
fun List<*>.filterValueFields(): List<ValueField<*>> = filterIsInstance<ValueField<*>>()

/**
 * The e-mail input fields among these fields, in order.
 */
fun List<*>.filterEmailInputFields(): List<EmailInputField> = filterIsInstance<EmailInputField>()

/**
 * The password input fields among these fields, in order.
 */
fun List<*>.filterPasswordInputFields(): List<PasswordInputField> = filterIsInstance<PasswordInputField>()

/**
 * The profile fields among these fields, in order.
 */
fun List<*>.filterProfileFields(): List<ProfileField<*>> = filterIsInstance<ProfileField<*>>()

/**
 * The notification switches among these fields, in order.
 */
fun List<*>.filterNotificationSwitchFields(): List<NotificationSwitchField> = filterIsInstance<NotificationSwitchField>()

/**
 * The account consent fields (checkboxes and switches) among these fields, in order.
 */
fun List<*>.filterAccountConsentFields(): List<IxviZoField> = filterIsInstance<IxviZoField>()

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
