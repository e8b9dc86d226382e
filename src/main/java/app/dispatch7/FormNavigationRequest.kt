/*
 * Navigation request carrying one FormNavigation action for the shared view model.
 */
package app.dispatch7

sealed class FormNavigationRequest {

    data class ActionNavigation(
        val action: FormNavigation
    ) : FormNavigationRequest()
}
