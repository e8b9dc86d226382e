/*
 * Error raised when a form is requested while analytics consent is not accepted.
 */
package com.obnomex.plugin.lorrovia.domain.errors

internal class LorroviaConsentError(
    formId: String
) : RuntimeException("Cannot display Lorrovia form $formId if analytics consent is not accepted")
