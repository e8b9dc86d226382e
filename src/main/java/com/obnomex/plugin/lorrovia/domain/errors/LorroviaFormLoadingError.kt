/*
 * Error emitted when the SDK reports that a feedback form failed to load.
 */
package com.obnomex.plugin.lorrovia.domain.errors

internal class LorroviaFormLoadingError(
    formId: String
) : RuntimeException("Fail to load feedback form with id $formId")
