/*
 * A profile text input that holds a user-entered string and stores it in a Profile at a given
 * path. The field is mandatory or optional, and it may have a regular expression that a value must
 * match. Reading and saving pass the path and store.gigyaStore to Profile.getString and putString.
 * For Parcelable, the field writes nine values in constructor order, and Creator reads them back
 * in that order. The storage part goes through StorageInfo's own write and CREATOR.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.sollevia.gigya.model.Profile

import fr.m6.m6replay.feature.profile.adapter.IntInputType
import fr.m6.m6replay.feature.profile.model.ProfileField
import fr.m6.m6replay.feature.profile.model.ProfileFieldStore
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.StorageInfo

import java.util.EnumSet

@JsonClass(generateAdapter = true)
class TextInputProfileField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override var value: String? = null,
    @IntInputType val inputType: Int,
    val regex: String?
) : ProfileField<String>(), Parcelable {

    override val valueClass = String::class.java

    /**
     * Compiled on the first validate call and reused after that; a malformed pattern throws at
     * that first use rather than at construction. It stays null when regex is null, and then any
     * non-blank value passes.
     */
    private val regexObj by lazy { regex?.let { Regex(it) } }

    override fun internalReadFromProfile(profile: Profile, store: ProfileFieldStore, path: String): String? {
        return profile.getString(path, scope = store.gigyaStore)
    }

    override fun internalSaveToProfile(profile: Profile, store: ProfileFieldStore, path: String, value: String) {
        profile.putString(path, value, store.gigyaStore)
    }

    /**
     * Blank strings such as "  " count as empty; with regex "\d+", "12" passes but "a1" fails
     * because matches needs the whole string to match.
     */
    override fun validate(value: String?): Boolean {
        // An empty value is only valid when the field is optional; otherwise it must match the regex, if any
        return if (value.isNullOrBlank()) !mandatory else regexObj?.matches(value) ?: true
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(extraTitle)
        parcel.writeSerializable(screens)
        // The Boolean goes into the parcel as 1 or 0 and is restored with readInt() != 0.
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeString(errorMessage)
        // StorageInfo is written inline with flags 0 and read back by StorageInfo.CREATOR at the
        // same point in the stream.
        storage.writeToParcel(parcel, 0)
        parcel.writeString(value)
        parcel.writeInt(inputType)
        parcel.writeString(regex)
    }

    class Creator : Parcelable.Creator<TextInputProfileField> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TextInputProfileField? {
            // Each read here lines up by position with a write in writeToParcel, so inserting or
            // reordering one without the other shifts every later value.
            return TextInputProfileField(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as EnumSet<ProfileScreen>,
                parcel.readInt() != 0,
                parcel.readString(),
                StorageInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TextInputProfileField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TextInputProfileField> = Creator()
    }
}
