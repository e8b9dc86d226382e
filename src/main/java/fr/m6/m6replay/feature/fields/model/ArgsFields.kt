/*
 * Wraps a list of ValueField items in a Parcelable, so the list can be placed in a Bundle.
 */
package fr.m6.m6replay.feature.fields.model

import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArgsFields(val fields: List<ValueField<*>>) : Parcelable
