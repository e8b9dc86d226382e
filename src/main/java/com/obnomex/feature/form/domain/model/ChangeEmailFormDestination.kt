/*
 * Navigation destination for the change-email form, whose only case is email verification.
 */
package com.obnomex.feature.form.domain.model

import kotlinx.parcelize.Parcelize

sealed class ChangeEmailFormDestination : FormDestination {

    @Parcelize
    object VerifyEmail : ChangeEmailFormDestination()
}
