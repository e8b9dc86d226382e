/*
 * Callbacks a field view delegate uses to show, clear errors and report changes.
 */
package fr.m6.m6replay.feature.profile.factory.delegate

import fr.m6.m6replay.feature.profile.model.Field

internal interface ValueFieldDelegator<in T : Field> {

    fun showError(message: String?)

    fun clearError()

    fun onFieldValueChanged(field: T)

}
