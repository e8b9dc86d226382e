/*
 * Holds a birth-date profile field: form metadata plus a Calendar value that is read from and
 * written to the profile as a whole date through the toCalendar and setBirthDate extensions.
 * validate checks only that a mandatory field has a date. writeToParcel and CREATOR carry the
 * field across a Parcel in the same order.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable
import app.profile.form.setBirthDate
import app.profile.form.toCalendar
import com.squareup.moshi.JsonClass
import com.sollevia.gigya.model.Profile
import fr.m6.m6replay.feature.profile.model.ProfileField
import fr.m6.m6replay.feature.profile.model.ProfileFieldStore
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.StorageInfo
import java.util.Calendar
import java.util.EnumSet

/**
 * The date of birth, kept in the profile's birthYear, birthMonth (1 to 12) and birthDay. The value
 * is not read from the JSON; it comes from the profile.
 */
@JsonClass(generateAdapter = true)
class DateOfBirthProfileField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override var value: Calendar? = null
) : ProfileField<Calendar>() {

    /**
     * Gives the base class the value's runtime class, because the generic type argument is erased
     * at run time.
     */
    override val valueClass: Class<Calendar> = Calendar::class.java

    /**
     * An unset birth date (a zero day, month or year) gives null.
     */
    override fun internalReadFromProfile(profile: Profile, valueStore: ProfileFieldStore, valuePath: String): Calendar? =
        profile.toCalendar()

    override fun internalSaveToProfile(profile: Profile, valueStore: ProfileFieldStore, valuePath: String, value: Calendar) {
        profile.setBirthDate(value)
    }

    /**
     * Checks presence only: a mandatory field with null gives false, an optional field with null
     * gives true, and any date passes.
     */
    override fun validate(value: Calendar?): Boolean = !mandatory || value != null

    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel; the date is written as a presence flag then its
     * milliseconds.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(extraTitle)
        parcel.writeSerializable(screens)
        // Written as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeString(errorMessage)
        storage.writeToParcel(parcel, 0)
        // Copied to a local so the null check and the timeInMillis read see the same object of
        // this mutable property.
        val value = value
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the instant travels. The reader builds a fresh Calendar.getInstance, so the
            // reading side's default time zone and locale replace those of the original Calendar.
            parcel.writeLong(value.timeInMillis)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DateOfBirthProfileField> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(`in`: Parcel): DateOfBirthProfileField {
                // title is read with !!; writeToParcel always writes the non-null title first, so
                // a parcel it produced never fails here.
                return DateOfBirthProfileField(
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readSerializable() as EnumSet<ProfileScreen>,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    StorageInfo.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() != 0) Calendar.getInstance().apply { timeInMillis = `in`.readLong() } else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DateOfBirthProfileField>(size)
        }
    }
}
