package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.register.validation.FieldValidator
import java.util.EnumSet

/**
 * An email input. The JSON carries no error message: it is the text of the validator's last
 * failing result.
 */
@JsonClass(generateAdapter = true)
class EmailInputField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override var value: String? = null
) : ValueField<String>() {

    /**
     * Must be set before [validate] is called.
     */
    @Transient
    @JvmField
    var validator: FieldValidator? = null

    override var errorMessage: String? = null
        private set

    override val valueClass = String::class.java

    /**
     * A null or empty value is valid only when the field is not mandatory; any other value goes to
     * the validator, which must be set.
     */
    override fun validate(value: String?): Boolean {
        val validator = checkNotNull(this.validator)
        if (value.isNullOrEmpty()) {
            errorMessage = null
            return !mandatory
        }
        val result = validator.validate(value)
        errorMessage = result.text.takeUnless { result.isValid() }
        return result.isValid()
    }

    override fun describeContents(): Int = 0

    /**
     * The order (title, extraTitle, screens, mandatory as 1 or 0, value) must match
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailInputField> = object : Parcelable.Creator<EmailInputField> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): EmailInputField {
                return EmailInputField(
                    source.readString()!!,
                    source.readString(),
                    source.readSerializable() as EnumSet<ProfileScreen>,
                    source.readInt() != 0,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<EmailInputField?> = arrayOfNulls(size)
        }
    }
}
