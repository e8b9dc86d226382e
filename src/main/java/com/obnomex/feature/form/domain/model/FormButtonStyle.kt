/*
 * The three parcelable styles a form button can take: primary, secondary or link.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FormButtonStyle : Parcelable {
    PRIMARY,
    SECONDARY,
    LINK,
}
