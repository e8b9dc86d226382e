/*
 * Button action for cancelling a form, with a single parcelable Cancel case.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CancelAction : FormButtonAction, Parcelable {

    @Parcelize
    object Cancel : CancelAction()
}
