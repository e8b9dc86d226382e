/*
 * Sealed set of form navigation outcomes: another form screen carrying value fields, a layout
 * target, or an external URL.
 */
package app.dispatch7

import com.obnomex.component.layout.model.Target
import com.obnomex.feature.form.domain.model.FormDestination
import com.obnomex.feature.form.domain.model.item.field.ValueField

sealed class FormNavigation {
    data class NavigateToScreen(
        val destinationScreen: FormDestination,
        val valueFieldsToTransfer: List<ValueField<*>>
    ) : FormNavigation()

    data class NavigateToTarget(val target: Target) : FormNavigation()

    data class OpenUrl(val url: String) : FormNavigation()
}
