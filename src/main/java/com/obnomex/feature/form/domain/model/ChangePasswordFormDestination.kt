/*
 * Destinations for password forms: changing a password, resetting it, and confirming a reset. Each
 * is a parcelable singleton.
 */
package com.obnomex.feature.form.domain.model

import kotlinx.parcelize.Parcelize

sealed class ChangePasswordFormDestination : FormDestination {

    @Parcelize
    object ChangePassword : ChangePasswordFormDestination()

    @Parcelize
    object ResetPassword : ChangePasswordFormDestination()

    @Parcelize
    object ResetPasswordConfirmation : ChangePasswordFormDestination()
}
