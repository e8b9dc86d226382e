/*
 * Models a boolean profile field whose stored value can be flipped relative to what the checkbox
 * shows. Reads from and writes to a Profile both pass through xor with invert. With invert true, a
 * stored false shows as checked, and a checked box is saved as false. Validation of a mandatory
 * field passes only when the value differs from invert. The Parcel form writes the properties in
 * the exact order CREATOR reads them back, with a presence flag ahead of the nullable value.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.sollevia.gigya.model.Profile

import fr.m6.m6replay.feature.profile.model.ProfileField
import fr.m6.m6replay.feature.profile.model.ProfileFieldStore
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.StorageInfo

import java.util.EnumSet

/**
 * A boolean profile field given by a checkbox, optionally stored inverted.
 */
@JsonClass(generateAdapter = true)
class CheckboxProfileField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    val defaultValue: Boolean,
    val invert: Boolean = false,
    value: Boolean? = defaultValue
) : ProfileField<Boolean>() {
    /**
     * Starts from the constructor argument, which falls back to defaultValue, so a new field is
     * pre-set rather than null unless null is passed explicitly.
     */
    override var value: Boolean? = value
    override val valueClass = Boolean::class.java

    /**
     * The defaultValue handed to the read goes through the same xor as a stored value, so it is
     * expressed in displayed terms, not stored terms.
     */
    override fun internalReadFromProfile(profile: Profile, store: ProfileFieldStore, path: String): Boolean {
        // If invert is true, make not of the value read
        return profile.getBoolean(path, defaultValue, store.gigyaStore) xor invert
    }

    override fun internalSaveToProfile(profile: Profile, store: ProfileFieldStore, path: String, value: Boolean) {
        val checkValue = value as Boolean
        // If invert is true, make not of it
        profile.putBoolean(path, checkValue xor invert, store.gigyaStore)
    }

    /**
     * When mandatory, null always fails; with invert false only true passes, and with invert true
     * only false passes. When not mandatory, every value passes, null included.
     */
    override fun validate(value: Boolean?): Boolean {
        val checkValue = value as Boolean?
        return !mandatory || checkValue != null && checkValue != invert
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeString(errorMessage)
        // StorageInfo writes itself inline at this position, so CREATOR must read it at the same
        // point through StorageInfo.CREATOR.
        storage.writeToParcel(dest, 0)
        dest.writeInt(if (defaultValue) 1 else 0)
        dest.writeInt(if (invert) 1 else 0)

        val value = value as Boolean?
        if (value != null) {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckboxProfileField> {
            override fun createFromParcel(parcel: Parcel): CheckboxProfileField {
                // Arguments are read by position in the order writeToParcel wrote them, so
                // reordering either side misaligns every later property. The value is passed
                // explicitly, so a parcelled null stays null instead of taking defaultValue.
                return CheckboxProfileField(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as EnumSet<ProfileScreen>,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    StorageInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().let {
                        if (it != 0) parcel.readInt() != 0
                        else null
                    }
                )
            }

            override fun newArray(size: Int): Array<CheckboxProfileField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
