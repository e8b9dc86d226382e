/*
 * Describes a profile field whose value is a Gender. It moves that value between a Profile and the
 * field, checks it, and passes the whole field through an Android Parcel. Reading from the Profile
 * maps the stored string onto the Gender whose value matches, and saving writes that value string
 * back, while the parcel form records the enum name instead. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order.
 */
package fr.m6.m6replay.feature.profile.model.field

import app.profile3.Gender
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
 * JSON reading and writing for this class goes through GenderProfileFieldJsonAdapter, and value
 * defaults to null when it is left out.
 */
@JsonClass(generateAdapter = true)
class GenderProfileField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override var value: Gender? = null
) : ProfileField<Gender>() {
    override val valueClass: Class<Gender>
        get() = Gender::class.java

    override fun internalReadFromProfile(profile: Profile, store: ProfileFieldStore, path: String): Gender {
        val genderString = profile.getString(path, "u", store.gigyaStore)
        // Any string that no Gender's value equals falls back to Gender.UNKNOWN instead of
        // failing.
        return Gender.values().find { it.value == genderString } ?: Gender.UNKNOWN
    }

    override fun internalSaveToProfile(profile: Profile, store: ProfileFieldStore, path: String, value: Gender) {
        profile.putString(path, value.value, store.gigyaStore)
    }

    /**
     * A field that is not mandatory always passes; a mandatory one fails on null or UNKNOWN, so
     * mandatory=true with UNKNOWN gives false.
     */
    override fun validate(value: Gender?) = !mandatory || (value != null && value != Gender.UNKNOWN)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenderProfileField> {
            override fun createFromParcel(`in`: Parcel): GenderProfileField {
                // Reads in writeToParcel's order. A null title makes the !! throw, and value is
                // restored through Gender.valueOf only when the flag int before it is non-zero.
                return GenderProfileField(
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readSerializable() as EnumSet<ProfileScreen>,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    StorageInfo.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() != 0) Gender.valueOf(`in`.readString()!!) else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GenderProfileField>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(extraTitle)
        parcel.writeSerializable(screens)
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeString(errorMessage)
        // Storage is written inline with no null flag, which matches StorageInfo.CREATOR on the
        // read side.
        storage.writeToParcel(parcel, 0)
        // value is written as a flag of 1 followed by its enum name, or as a lone 0 when it is
        // null; createFromParcel reverses this.
        value?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
    }
}
