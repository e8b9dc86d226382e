/*
 * Form button with a required title, an optional description, a style and an action; it can be
 * parcelled and is read and written as JSON by FormButtonJsonAdapter.
 */
package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcelable
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormButtonStyle
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class FormButton(
    override val title: String,
    val description: String?,
    val style: FormButtonStyle,
    val action: FormButtonAction,
) : Field(), Parcelable
