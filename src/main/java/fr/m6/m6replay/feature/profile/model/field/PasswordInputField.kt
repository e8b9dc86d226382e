/*
 * Models a password entry field that carries a title, optional extra title, target screens, a
 * mandatory flag, an error message and the current text value. It is built from JSON or restored
 * from a Parcel, and writeToParcel and createFromParcel must keep the same field order. Validation
 * delegates non-empty text to an injected FieldValidator and falls back to the mandatory flag
 * otherwise; the validator is never parcelled, so it must be assigned again after restoring.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.register.validation.FieldValidator

import java.util.EnumSet

@JsonClass(generateAdapter = true)
class PasswordInputField(
        /**
         * The title.
         *
         * @return The title.
         */
    override val title : String,
        /**
         * The extra title.
         *
         * @return The extra text.
         */
    val extraTitle : String?,
        /**
         * The screens.
         *
         * @return Tells on which screen the field should be displayed.
         */
    override val screens: EnumSet<ProfileScreen>,
    /**
     * Indicates if the field is mandatory.
     *
     * @return Whether or not the field is mandatory.
     */
    override val mandatory : Boolean,
    override val errorMessage : String?, value: String? = null) : ValueField<String>() {

    /**
     * Must be set before [validate] is called.
     */
    @Transient
    @JvmField
    var validator : FieldValidator? = null
    override val valueClass = String::class.java

    /**
     * Initialised from the constructor argument, which defaults to null.
     */
    override var value: String? = value
        set(value) {
            field = value as String?
        }

    override fun validate(value: String?) : Boolean {
        // Throws IllegalStateException if validator was not assigned first.
        val validator = checkNotNull(this.validator)
        var valid = validator
                .let {
                    // Non-empty text goes to the validator; null or "" is valid only when the
                    // field is not mandatory, so a mandatory field with "" gives false and an
                    // optional one with null gives true.
                    if(!value.isNullOrEmpty())
                        it.validate(value).isValid()
                    else mandatory.not()
                }
        return valid
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is title, extraTitle, screens, mandatory, errorMessage, value, which createFromParcel
     * reads back in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
        // Boolean stored as 1 or 0; createFromParcel treats any non-zero int as true.
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeString(errorMessage)
        dest.writeString(value as String?)
    }

    /**
     * Exposed to Java as validateAny; a non-String argument fails the cast with
     * ClassCastException.
     */
    @JvmName("validateAny")
    fun validate(value: Any?): Boolean {
        return validate(value as String?)
    }

    companion object {
        /**
         * The `Creator`, to create `PasswordInputFields` from a `Parcel`
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordInputField> = object : Parcelable.Creator<PasswordInputField> {
            override fun createFromParcel(source: Parcel): PasswordInputField {
                // title is read with !!, so a null title in the Parcel throws; validator is left
                // null here.
                return PasswordInputField(
                        source.readString()!!,
                        source.readString(),
                        source.readSerializable() as EnumSet<ProfileScreen>,
                        source.readInt() != 0,
                        source.readString(),
                        source.readString())
            }

            override fun newArray(size: Int): Array<PasswordInputField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
