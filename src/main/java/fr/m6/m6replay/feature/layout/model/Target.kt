/*
 * Models the destinations a layout element can point to as a sealed hierarchy: a plain URL, an app
 * screen named by a section, a layout entry, a lock that wraps another target, or an unrecognised
 * type. Each concrete class is decoded from JSON by a Moshi-generated adapter, with its JSON keys
 * fixed by the @Json names. Each class can also cross a Parcel. Most classes do this by hand,
 * writing their strings in declaration order and rebuilding them through a CREATOR that reads them
 * back in that same order. The Lock classes leave this to @Parcelize, and through their
 * originalTarget a target can contain another target.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

sealed class Target : Parcelable {
    /**
     * The JSON key "value_url" maps to url, so a payload such as {"value_url": "x"} decodes to
     * Url("x").
     */
    @JsonClass(generateAdapter = true)
    data class Url(
        @Json(name = "value_url")
        val url: String
    ) : Target() {
        /**
         * Returning 0 reports that the parcel holds no file descriptors; only strings are written
         * here.
         */
        override fun describeContents() = 0

        /**
         * Only url is written. createFromParcel must read exactly one string back, or later reads
         * from a shared parcel would shift.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Url> {
                // This reads the single string written by writeToParcel, so Url("x") round-trips
                // to an equal Url("x").
                override fun createFromParcel(parcel: Parcel) = Url(parcel.readString())

                // newArray returns a null-filled array of the requested size, as
                // Parcelable.Creator requires for array unmarshalling.
                override fun newArray(size: Int) = arrayOfNulls<Url>(size)
            }
        }
    }

    // region App

    sealed class App : Target(), SectionTarget {
        /**
         * Every App subclass except App.Unknown has the same shape: one section string, read from
         * the JSON key "section", written alone to the parcel and read back alone. App also
         * implements SectionTarget, which the section overrides satisfy.
         */
        @JsonClass(generateAdapter = true)
        data class Search(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            /**
             * This writes the section only; the matching read in CREATOR is a single readString
             * call.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Search> {
                    override fun createFromParcel(parcel: Parcel) = Search(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Search>(size)
                }
            }
        }

        /**
         * Account follows the same single-string pattern as Search; only the class name tells the
         * two apart after decoding or unparcelling.
         */
        @JsonClass(generateAdapter = true)
        data class Account(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            /**
             * The write order here must stay in step with createFromParcel below; with one field,
             * that means exactly one write and one read.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Account> {
                    override fun createFromParcel(parcel: Parcel) = Account(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Account>(size)
                }
            }
        }

        /**
         * AccountInformation carries nothing beyond its section, so equality between two instances
         * depends on the section value alone.
         */
        @JsonClass(generateAdapter = true)
        data class AccountInformation(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AccountInformation> {
                    override fun createFromParcel(parcel: Parcel) = AccountInformation(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<AccountInformation>(size)
                }
            }
        }

        /**
         * AccountLegalConditions uses the same one-field parcel layout as its siblings.
         */
        @JsonClass(generateAdapter = true)
        data class AccountLegalConditions(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AccountLegalConditions> {
                    override fun createFromParcel(parcel: Parcel) = AccountLegalConditions(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<AccountLegalConditions>(size)
                }
            }
        }

        /**
         * AccountPrivacyPolicy, like the other App cases, relies on its class alone to tell which
         * screen is meant; the section string travels with it unchanged.
         */
        @JsonClass(generateAdapter = true)
        data class AccountPrivacyPolicy(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AccountPrivacyPolicy> {
                    override fun createFromParcel(parcel: Parcel) = AccountPrivacyPolicy(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<AccountPrivacyPolicy>(size)
                }
            }
        }

        /**
         * AccountTermsSubscriptions keeps the standard pattern: JSON key "section", one string in
         * the parcel.
         */
        @JsonClass(generateAdapter = true)
        data class AccountTermsSubscriptions(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AccountTermsSubscriptions> {
                    override fun createFromParcel(parcel: Parcel) = AccountTermsSubscriptions(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<AccountTermsSubscriptions>(size)
                }
            }
        }

        /**
         * AccountTermsUsage is structurally identical to AccountTermsSubscriptions and is only
         * distinguished by its type.
         */
        @JsonClass(generateAdapter = true)
        data class AccountTermsUsage(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AccountTermsUsage> {
                    override fun createFromParcel(parcel: Parcel) = AccountTermsUsage(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<AccountTermsUsage>(size)
                }
            }
        }

        /**
         * AccountHelp stores only the section; nothing else is parcelled or compared.
         */
        @JsonClass(generateAdapter = true)
        data class AccountHelp(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AccountHelp> {
                    override fun createFromParcel(parcel: Parcel) = AccountHelp(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<AccountHelp>(size)
                }
            }
        }

        /**
         * Logout is modelled as a target like any other screen, holding just a section.
         */
        @JsonClass(generateAdapter = true)
        data class Logout(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Logout> {
                    override fun createFromParcel(parcel: Parcel) = Logout(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Logout>(size)
                }
            }
        }

        /**
         * Folders follows the single-section pattern.
         */
        @JsonClass(generateAdapter = true)
        data class Folders(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Folders> {
                    override fun createFromParcel(parcel: Parcel) = Folders(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Folders>(size)
                }
            }
        }

        /**
         * Services follows the single-section pattern.
         */
        @JsonClass(generateAdapter = true)
        data class Services(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Services> {
                    override fun createFromParcel(parcel: Parcel) = Services(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Services>(size)
                }
            }
        }

        /**
         * Settings follows the single-section pattern.
         */
        @JsonClass(generateAdapter = true)
        data class Settings(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Settings> {
                    override fun createFromParcel(parcel: Parcel) = Settings(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Settings>(size)
                }
            }
        }

        /**
         * Bookmarks follows the single-section pattern.
         */
        @JsonClass(generateAdapter = true)
        data class Bookmarks(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Bookmarks> {
                    override fun createFromParcel(parcel: Parcel) = Bookmarks(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Bookmarks>(size)
                }
            }
        }

        /**
         * Play follows the single-section pattern; it has no extra fields beyond the section.
         */
        @JsonClass(generateAdapter = true)
        data class Play(
            @Json(name = "section")
            override val section: String
        ) : App() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Play> {
                    override fun createFromParcel(parcel: Parcel) = Play(parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Play>(size)
                }
            }
        }

        /**
         * App.Unknown is the only App case with a second field: reference, read from the JSON key
         * "reference", alongside the section. Inside App the name Unknown refers to this class,
         * not to the top-level Target.Unknown.
         */
        @JsonClass(generateAdapter = true)
        data class Unknown(
            @Json(name = "section")
            override val section: String,
            @Json(name = "reference")
            val reference: String
        ) : App() {
            override fun describeContents() = 0

            /**
             * Two strings are written in a fixed order, section first and then reference. Swapping
             * these lines without swapping the reads in CREATOR would silently exchange the two
             * values.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(section)
                dest.writeString(reference)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Unknown> {
                    // Kotlin evaluates the arguments left to right, so the first readString fills
                    // section and the second fills reference, matching the write order. For
                    // example, Unknown("s", "r") writes "s" then "r" and is rebuilt as
                    // Unknown("s", "r").
                    override fun createFromParcel(parcel: Parcel) = Unknown(parcel.readString(), parcel.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
                }
            }
        }
    }

    // endregion App

    // region Layout

    @JsonClass(generateAdapter = true)
    data class Layout(
        @Json(name = "section")
        override val section: String,
        @Json(name = "type")
        val type: String,
        @Json(name = "id")
        val id: String
    ) : Target(), SectionTarget {
        /**
         * Layout holds three strings from the JSON keys "section", "type" and "id" and implements
         * SectionTarget through its section.
         */
        override fun describeContents() = 0

        /**
         * The parcel layout is section, type, id, in that order, and the three reads in CREATOR
         * depend on it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(section)
            dest.writeString(type)
            dest.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Layout> {
                // Left-to-right argument evaluation maps the reads onto section, type and id.
                // Layout("home", "page", "42") writes "home", "page", "42" and reads them back
                // into the same positions.
                override fun createFromParcel(parcel: Parcel) = Layout(parcel.readString(), parcel.readString(), parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Layout>(size)
            }
        }
    }

    // endregion Layout

    // region Lock

    sealed class Lock : Target() {
        /**
         * Every lock variant carries the target it blocks. Because originalTarget is itself a
         * Target, it can be any variant, including another Lock.
         */
        abstract val originalTarget: Target

        @Parcelize
        @JsonClass(generateAdapter = true)
        data class RefreshAuthLock(
            @Json(name = "reasonAttributes")
            val attributes: Attributes,
            @Json(name = "originalTarget")
            override val originalTarget: Target
        ) : Lock() {
            @Parcelize
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "profileUid")
                val profileUid: String
            ) : Parcelable
        }

        /**
         * FreemiumLock pairs the wrapped target with lists of pack and product identifiers taken
         * from "reasonAttributes".
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class FreemiumLock(
            @Json(name = "reasonAttributes")
            val attributes: Attributes,
            @Json(name = "originalTarget")
            override val originalTarget: Target
        ) : Lock() {
            /**
             * Both lists are non-null in the Kotlin type, so the generated adapter expects the
             * "freemiumPacks" and "freemiumProducts" keys to be present; an empty list is still a
             * valid value.
             */
            @Parcelize
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "freemiumPacks")
                val freemiumPacks: List<String>,
                @Json(name = "freemiumProducts")
                val freemiumProducts: List<String>
            ) : Parcelable
        }

        /**
         * GeolocationLock pairs the wrapped target with area lists describing the location
         * restriction.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class GeolocationLock(
            @Json(name = "reasonAttributes")
            val attributes: Attributes,
            @Json(name = "originalTarget")
            override val originalTarget: Target
        ) : Lock() {
            /**
             * allowedAreas and clientAreas are two independent string lists; no relation between
             * them is enforced here.
             */
            @Parcelize
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "allowedAreas")
                val allowedAreas: List<String>,
                @Json(name = "clientAreas")
                val clientAreas: List<String>
            ) : Parcelable
        }

        @Parcelize
        @JsonClass(generateAdapter = true)
        data class ParentalCodeLock(
            @Json(name = "originalTarget")
            override val originalTarget: Target
        ) : Lock()
    }

    // endregion Lock

    // region Unknown

    @JsonClass(generateAdapter = true)
    data class Unknown(
        @Json(name = "type")
        val type: String
    ) : Target() {
        /**
         * Target.Unknown keeps only the raw "type" string, which lets a type with no dedicated
         * class still be carried and parcelled.
         */
        override fun describeContents() = 0

        /**
         * This writes just the type string; the CREATOR reads exactly one string back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Unknown> {
                // At this level, Unknown names Target.Unknown, so this CREATOR rebuilds the
                // single-field class and not App.Unknown.
                override fun createFromParcel(parcel: Parcel) = Unknown(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
            }
        }
    }

    // endregion Unknown
}
