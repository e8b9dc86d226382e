/*
 * Holds a boolean profile field that can be parsed from JSON, read from or stored in a Profile at
 * a path, validated, and passed between Android components as a Parcelable. Reading from a profile
 * and validating both fall back to defaultValue when no value is available. writeToParcel and
 * Creator must keep the same field order.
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

@JsonClass(generateAdapter = true)
class SwitchField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override var value: Boolean? = null,
    val defaultValue: Boolean
) : ProfileField<Boolean>() {

    override val valueClass: Class<Boolean> = Boolean::class.java

    /**
     * Passes defaultValue as the fallback to getBoolean, so the result is never null.
     */
    override fun internalReadFromProfile(
        profile: Profile,
        store: ProfileFieldStore,
        path: String
    ): Boolean = profile.getBoolean(
        path,
        defaultValue,
        store.gigyaStore
    )

    override fun internalSaveToProfile(
        profile: Profile,
        store: ProfileFieldStore,
        path: String,
        value: Boolean
    ) {
        profile.putBoolean(path, value, store.gigyaStore)
    }

    /**
     * Optional fields always pass. A mandatory field needs true, with null falling back to
     * defaultValue: for example, mandatory with input null and defaultValue false gives false.
     */
    override fun validate(input: Boolean?): Boolean {
        return !mandatory || (input ?: defaultValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeString(errorMessage)
        storage.writeToParcel(dest, 0)
        // The nullable value is written as a presence flag followed by the boolean: null writes a
        // single 0, and true writes 1 then 1.
        value?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (defaultValue) 1 else 0)
    }

    class Creator : Parcelable.Creator<SwitchField> {
        override fun createFromParcel(source: Parcel): SwitchField {
            // Arguments are read in the order writeToParcel wrote them, which works because Kotlin
            // evaluates arguments left to right.
            @Suppress("UNCHECKED_CAST")
            return SwitchField(
                source.readString()!!,
                source.readString(),
                source.readSerializable() as EnumSet<ProfileScreen>,
                source.readInt() != 0,
                source.readString(),
                StorageInfo.CREATOR.createFromParcel(source),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SwitchField?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchField> = Creator()
    }
}
