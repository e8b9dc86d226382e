/*
 * Switch variant of the boolean consent field. It adds a current value as a constructor property,
 * plus descriptions for the given and refused consent states. description picks between these
 * descriptions from isChecked, which the base class works out from value, defaultValue and invert.
 * Parceling writes nine values, and the creator reads them back in the same order with the same
 * null encoding.
 */
package com.obnomex.feature.form.domain.model.item.field.consent

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import fieldtype.ConsentSwitch

@JsonClass(generateAdapter = true)
data class IxviZoSwitchField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    override val defaultValue: Boolean,
    override val invert: Boolean = false,
    override val consentType: ConsentType,
    override var value: Boolean? = null,
    @Json(name = "givenConsentDescription")
    val givenConsentDescription: String?,
    @Json(name = "refusedConsentDescription")
    val refusedConsentDescription: String?
) : IxviZoField(), ConsentSwitch {
    override val isMandatory: Boolean
        get() = mandatory

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxviZoSwitchField> = SwitchFieldCreator()
    }

    /**
     * Checked shows givenConsentDescription. Unchecked shows refusedConsentDescription when it is
     * present, and falls back to givenConsentDescription otherwise, so when both are null the
     * result is null.
     */
    override val description: String? get() {
        return when {
            isChecked -> {
                givenConsentDescription
            }
            refusedConsentDescription != null -> {
                refusedConsentDescription
            }

            else -> {
                givenConsentDescription
            }
        }
    }

    class SwitchFieldCreator : Parcelable.Creator<IxviZoSwitchField> {
        override fun createFromParcel(parcel: Parcel): IxviZoSwitchField {
            // The seventh argument reads a presence int first: 0 gives a null value, and anything
            // else is followed by a second int holding the boolean.
            return IxviZoSwitchField(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ConsentType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IxviZoSwitchField?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(if (mandatory) 1 else 0)
        out.writeString(errorMessage)
        out.writeInt(if (defaultValue) 1 else 0)
        out.writeInt(if (invert) 1 else 0)
        out.writeString(consentType.name)
        // A null value takes one int (0). A set value takes two ints: 1, then 1 or 0 for the
        // boolean. This matches the creator's read of the presence flag.
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (value!!) 1 else 0)
        }
        out.writeString(givenConsentDescription)
        out.writeString(refusedConsentDescription)
    }
}
