/*
 * Models the form button actions that submit data, each carrying an optional navigation action,
 * label and extra text, and makes every variant parcelable. Each subtype writes the action with
 * writeParcelable, which records its class so it can be null or any concrete type, then the
 * strings, then any fields of its own; its creator reads them back in the same order. RevokeDevice
 * adds a device id and LinkAccount adds a confirmation flag and a registration token, and these
 * two require all values at construction instead of defaulting them to null.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class SubmissionAction : Parcelable, FormButtonAction {

    /**
     * Every variant writes these three first, in this order, and every creator reads them in that
     * order.
     */
    abstract val action: NavigationAction?
    abstract val label: String?
    abstract val extra: String?

    class Register(
        override val action: NavigationAction? = null,
        override val label: String? = null,
        override val extra: String? = null
    ) : SubmissionAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable accepts a null action, and the matching readParcelable returns null
            // for it, so the default arguments survive the round trip.
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
        }

        class RegisterActionCreator : Parcelable.Creator<Register> {
            override fun createFromParcel(parcel: Parcel): Register {
                // Positional arguments follow the write order: action, then label, then extra.
                return Register(
                    parcel.readParcelable(Register::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Register> = RegisterActionCreator()
        }
    }

    class Login(
        override val action: NavigationAction? = null,
        override val label: String? = null,
        override val extra: String? = null
    ) : SubmissionAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
        }

        class LoginActionCreator : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                // Uses Login's own class loader to resolve whatever concrete NavigationAction was
                // recorded by the writer.
                return Login(
                    parcel.readParcelable(Login::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Login> = LoginActionCreator()
        }
    }

    class Submit(
        override val action: NavigationAction? = null,
        override val label: String? = null,
        override val extra: String? = null
    ) : SubmissionAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A Submit built with no arguments writes a null parcelable marker and two null
            // strings, and reads back with all three fields null.
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
        }

        class SubmitActionCreator : Parcelable.Creator<Submit> {
            override fun createFromParcel(parcel: Parcel): Submit {
                return Submit(
                    parcel.readParcelable(Submit::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Submit?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Submit> = SubmitActionCreator()
        }
    }

    class ResetPassword(
        override val action: NavigationAction? = null,
        override val label: String? = null,
        override val extra: String? = null
    ) : SubmissionAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
        }

        class ResetPasswordCreator : Parcelable.Creator<ResetPassword> {
            override fun createFromParcel(parcel: Parcel): ResetPassword {
                // Mirrors the three writes above; swapping the two readString calls would silently
                // exchange label and extra since both are strings.
                return ResetPassword(
                    parcel.readParcelable(ResetPassword::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ResetPassword?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ResetPassword> = ResetPasswordCreator()
        }
    }

    class VerifyEmailChangeCode(
        override val action: NavigationAction? = null,
        override val label: String? = null,
        override val extra: String? = null
    ) : SubmissionAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
        }

        class VerifyEmailChangeCodeCreator : Parcelable.Creator<VerifyEmailChangeCode> {
            override fun createFromParcel(parcel: Parcel): VerifyEmailChangeCode {
                // Returns a new instance each time; these classes do not override equals, so a
                // read-back copy is not equal to the original.
                return VerifyEmailChangeCode(
                    parcel.readParcelable(VerifyEmailChangeCode::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VerifyEmailChangeCode?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<VerifyEmailChangeCode> = VerifyEmailChangeCodeCreator()
        }
    }

    class RevokeDevice(
        override val action: NavigationAction?,
        override val label: String?,
        override val extra: String?,
        val deviceId: String
    ) : SubmissionAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
            // The device id goes last, after the three shared fields, so the reader takes it with
            // a fourth readString.
            parcel.writeString(deviceId)
        }

        class RevokeDeviceCreator : Parcelable.Creator<RevokeDevice> {
            override fun createFromParcel(parcel: Parcel): RevokeDevice {
                // The final readString is forced non-null because deviceId is a non-null String,
                // so a well-formed parcel always holds a value there; a null in that slot throws.
                return RevokeDevice(
                    parcel.readParcelable(RevokeDevice::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RevokeDevice?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RevokeDevice> = RevokeDeviceCreator()
        }
    }

    class LinkAccount(
        override val action: NavigationAction?,
        override val label: String?,
        override val extra: String?,
        confirmed: Boolean,
        regToken: String
    ) : SubmissionAction() {

        /**
         * Exposed read-only outside the class; the value comes from the constructor and only this
         * class can reassign it.
         */
        var confirmed: Boolean = confirmed
            private set
        var regToken: String = regToken
            private set

        /**
         * Shortcut for callers with no label or extra; both become null.
         */
        constructor(action: NavigationAction?, confirmed: Boolean, regToken: String) : this(action, null, null, confirmed, regToken)

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(action, flags)
            parcel.writeString(label)
            parcel.writeString(extra)
            // Stored as an int: true becomes 1, false 0.
            parcel.writeInt(if (confirmed) 1 else 0)
            parcel.writeString(regToken)
        }

        class LinkAccountCreator : Parcelable.Creator<LinkAccount> {
            override fun createFromParcel(parcel: Parcel): LinkAccount {
                // Reads action, label, extra, flag and token in write order; the flag is decoded
                // with != 0, so 1 gives true, 0 gives false and any other nonzero value also gives
                // true, and the token is forced non-null like RevokeDevice's device id.
                return LinkAccount(
                    parcel.readParcelable(LinkAccount::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LinkAccount?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LinkAccount> = LinkAccountCreator()
        }
    }
}
