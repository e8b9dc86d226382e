/*
 * A boolean consent field drawn as a checkbox, built from JSON by its generated Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel writes six values in a fixed
 * order, and CheckboxFieldCreator reads them back in that same order, so adding, removing or
 * reordering a property means changing both methods together.
 */
package com.obnomex.feature.form.domain.model.item.field.consent

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import fieldtype.ConsentCheckbox

@JsonClass(generateAdapter = true)
data class IxviZoCheckboxField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    override val defaultValue: Boolean,
    override val invert: Boolean = false,
    override val consentType: ConsentType
) : IxviZoField(), ConsentCheckbox {
    override val isMandatory: Boolean
        get() = mandatory

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxviZoCheckboxField> = CheckboxFieldCreator()
    }

    class CheckboxFieldCreator : Parcelable.Creator<IxviZoCheckboxField> {
        override fun createFromParcel(parcel: Parcel): IxviZoCheckboxField {
            // Reads title, mandatory, errorMessage, defaultValue, invert and consentType in the
            // order writeToParcel wrote them. Booleans come back from ints, where any non-zero
            // value means true, and valueOf throws if the stored name matches no ConsentType
            // constant.
            return IxviZoCheckboxField(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ConsentType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<IxviZoCheckboxField?> {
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
        // The enum is stored by its constant name, which is the string the creator passes to
        // valueOf.
        out.writeString(consentType.name)
    }
}
