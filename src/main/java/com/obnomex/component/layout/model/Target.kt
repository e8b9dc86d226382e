/*
 * Models where a layout item can lead, as a sealed hierarchy that Moshi decodes from JSON and that
 * Android passes between components as Parcelables. The leaf destinations are in-app screens (App,
 * each with a route and a text), layout and download references, URLs, and an Unknown case that
 * keeps only its type string. Lock subtypes wrap another Target in originalTarget, sometimes with
 * reason attributes, and because the wrapped value is itself a Target, locks can nest to any
 * depth. Each class writes its fields to the Parcel by hand, and its nested Creator reads them
 * back in the same order, so a field added on one side must be added on the other at the same
 * position.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import app.text.TextProvider

/**
 * Sealed, so a when over a Target can be exhaustive. Target declares no members of its own, so
 * each concrete subtype supplies its own writeToParcel, describeContents and static CREATOR.
 */
sealed class Target : Parcelable {

    /**
     * Keeps only the value of the JSON "type" key and nothing else about the destination. Its
     * parcel form is that single string.
     */
    @JsonClass(generateAdapter = true)
    data class Unknown(
        @Json(name = "type") val type: String
    ) : Target() {

        /**
         * Writes the type string alone. UnknownCreator reads exactly one string back, so the two
         * must stay in step.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
        }

        /**
         * Zero means the parcel holds no file descriptors. The same is true of every class here,
         * since they write only strings, string lists, ints, one Serializable and nested Targets.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()
        }

        class UnknownCreator : Parcelable.Creator<Unknown> {
            /**
             * The cast throws if the parcel yields null at this position, so a truncated parcel
             * raises an exception instead of producing an Unknown whose type is null.
             */
            override fun createFromParcel(parcel: Parcel) = Unknown(parcel.readString() as String)
            /**
             * Returns an array of the requested size filled with nulls. The Parcel fills it in
             * when it reads a typed array of this class.
             */
            override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
        }
    }

    /**
     * Each Lock subtype holds the destination it stands in front of in originalTarget and exposes
     * it through target. Subtypes differ only in whether they carry reason attributes, and of what
     * shape.
     */
    sealed class Lock : Target() {

        /**
         * Gives callers the wrapped destination without knowing the concrete lock. The result may
         * itself be a Lock, so reaching the final destination means following target until a
         * non-Lock appears.
         */
        abstract val target: Target

        /**
         * A lock that carries attributes. In JSON they sit under "reasonAttributes" and the
         * wrapped destination under "originalTarget", the same key names used by the other locks
         * that have attributes.
         */
        @JsonClass(generateAdapter = true)
        data class FreemiumLock(
            @Json(name = "reasonAttributes") val attributes: Attributes,
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            /**
             * Two string lists from the freemiumPacks and freemiumProducts keys. Both are non-null
             * without defaults, so the generated Moshi adapter rejects JSON that lacks either key.
             */
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "freemiumPacks") val freemiumPacks: List<String>,
                @Json(name = "freemiumProducts") val freemiumProducts: List<String>
            ) : Parcelable {
                /**
                 * writeStringList writes a length and then each string. Packs go first and
                 * products second. For example, packs ["a"] with products [] are written as length
                 * 1, "a", then length 0.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeStringList(freemiumPacks)
                    out.writeStringList(freemiumProducts)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Attributes> = FreemiumLockAttributesCreator()
                }

                class FreemiumLockAttributesCreator : Parcelable.Creator<Attributes> {
                    /**
                     * Kotlin evaluates arguments left to right, so the first list read becomes
                     * freemiumPacks and the second freemiumProducts, matching writeToParcel. The
                     * !! turns a null list, which a stored length of -1 produces, into an
                     * exception.
                     */
                    override fun createFromParcel(parcel: Parcel) =
                        Attributes(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)

                    override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
                }
            }

            /**
             * Returns originalTarget unchanged, so code working at the Lock level reaches it
             * without casting to this class.
             */
            override val target: Target
                get() = originalTarget

            /**
             * The attributes are written inline, with no class name, because the creator always
             * knows their type. The wrapped target goes through writeParcelable, which records its
             * class name before its fields because its concrete type varies.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                attributes.writeToParcel(out, flags)
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FreemiumLock> = FreemiumLockCreator()
            }

            class FreemiumLockCreator : Parcelable.Creator<FreemiumLock> {
                /**
                 * Reads the attributes through their own creator first, then the wrapped Target.
                 * readParcelable finds the recorded class's CREATOR using this class loader, and
                 * !! rejects a null. A FreemiumLock around a Layout is laid out as two string
                 * lists, Layout's class name, then section, type and id.
                 */
                override fun createFromParcel(parcel: Parcel) = FreemiumLock(
                    Attributes.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Target>(FreemiumLock::class.java.classLoader)!!
                )

                /**
                 * The array is filled with nulls and populated by the Parcel when it reads a typed
                 * array of FreemiumLock.
                 */
                override fun newArray(size: Int) = arrayOfNulls<FreemiumLock>(size)
            }
        }

        /**
         * Same shape and parcel order as FreemiumLock, but its attributes hold a single profileUid
         * string.
         */
        @JsonClass(generateAdapter = true)
        data class RefreshAuthLock(
            @Json(name = "reasonAttributes") val attributes: Attributes,
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            /**
             * One required string read from the "profileUid" key, so JSON without that key fails
             * to decode.
             */
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "profileUid") val profileUid: String
            ) : Parcelable {
                /**
                 * Writes the single string that RefreshAuthLockAttributesCreator reads back.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(profileUid)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Attributes> = RefreshAuthLockAttributesCreator()
                }

                class RefreshAuthLockAttributesCreator : Parcelable.Creator<Attributes> {
                    /**
                     * The !! throws if the string read at this position is null.
                     */
                    override fun createFromParcel(parcel: Parcel) = Attributes(parcel.readString()!!)
                    override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
                }
            }

            override val target: Target
                get() = originalTarget

            /**
             * The parcel holds profileUid, then the wrapped target's class name and fields.
             * Reversing these steps here or in the creator would make each side read the other's
             * data.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                attributes.writeToParcel(out, flags)
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RefreshAuthLock> = RefreshAuthLockCreator()
            }

            class RefreshAuthLockCreator : Parcelable.Creator<RefreshAuthLock> {
                /**
                 * Mirrors writeToParcel: the attributes first, then the nested Target resolved
                 * through this class's loader.
                 */
                override fun createFromParcel(parcel: Parcel) = RefreshAuthLock(
                    Attributes.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Target>(RefreshAuthLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<RefreshAuthLock>(size)
            }
        }

        /**
         * A lock without attributes. Its JSON and its parcel carry only the wrapped destination.
         */
        @JsonClass(generateAdapter = true)
        data class RequireAuthLock(
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {
            /**
             * Exposes the one stored field under the generic Lock name.
             */
            override val target: Target get() = originalTarget
            /**
             * The expression body returns Unit, as writeToParcel requires. The parcel holds only
             * the nested target's class name and fields.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeParcelable(originalTarget, flags)
            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RequireAuthLock> = RequireAuthLockCreator()
            }

            class RequireAuthLockCreator : Parcelable.Creator<RequireAuthLock> {
                /**
                 * Reads the nested Target directly, because unlike the locks with attributes
                 * nothing precedes it in the parcel.
                 */
                override fun createFromParcel(parcel: Parcel) = RequireAuthLock(
                    parcel.readParcelable<Target>(RequireAuthLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<RequireAuthLock>(size)
            }
        }

        /**
         * Same single-field shape as RequireAuthLock: only "originalTarget" in JSON and only the
         * nested Target in the parcel.
         */
        @JsonClass(generateAdapter = true)
        data class ParentalCodeLock(
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {
            override val target: Target get() = originalTarget
            /**
             * Writes nothing but the wrapped Target, so ParentalCodeLockCreator reads only that.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeParcelable(originalTarget, flags)
            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ParentalCodeLock> = ParentalCodeLockCreator()
            }

            class ParentalCodeLockCreator : Parcelable.Creator<ParentalCodeLock> {
                /**
                 * The !! makes a null nested target fail here rather than build a lock with
                 * nothing behind it.
                 */
                override fun createFromParcel(parcel: Parcel) = ParentalCodeLock(
                    parcel.readParcelable<Target>(ParentalCodeLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<ParentalCodeLock>(size)
            }
        }

        /**
         * Same single-field shape as ParentalCodeLock, written with the same expression-bodied
         * members.
         */
        @JsonClass(generateAdapter = true)
        data class NorreMexLock(
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {
            override val target: Target get() = originalTarget
            /**
             * Only the wrapped Target goes into the parcel.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeParcelable(originalTarget, flags)
            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NorreMexLock> = NorreMexLockCreator()
            }

            class NorreMexLockCreator : Parcelable.Creator<NorreMexLock> {
                /**
                 * Loads the nested target's creator through NorreMexLock's class loader, which
                 * also sees the other Target classes of this package.
                 */
                override fun createFromParcel(parcel: Parcel) = NorreMexLock(
                    parcel.readParcelable<Target>(NorreMexLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<NorreMexLock>(size)
            }
        }

        /**
         * Another lock without attributes, written with block bodies instead of expression bodies.
         * It behaves the same as the shorter ones.
         */
        @JsonClass(generateAdapter = true)
        data class RequireAdvertisingConsentLock(
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            override val target: Target
                get() = originalTarget

            /**
             * The parcel holds only the wrapped destination's class name and fields.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RequireAdvertisingConsentLock> = RequireAdvertisingConsentLockCreator()
            }

            class RequireAdvertisingConsentLockCreator : Parcelable.Creator<RequireAdvertisingConsentLock> {
                /**
                 * Reads back the single nested Target written by writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel) = RequireAdvertisingConsentLock(
                    parcel.readParcelable<Target>(RequireAdvertisingConsentLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<RequireAdvertisingConsentLock>(size)
            }
        }

        /**
         * A lock whose attributes name a device by deviceId and deviceName, both required strings.
         */
        @JsonClass(generateAdapter = true)
        data class DeleteDeviceLock(
            @Json(name = "reasonAttributes") val attributes: Attributes,
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            /**
             * Two required strings from the "deviceId" and "deviceName" keys.
             */
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "deviceId") val deviceId: String,
                @Json(name = "deviceName") val deviceName: String
            ) : Parcelable {
                /**
                 * Written by position, not by name. Swapping the order here or in the creator
                 * would not fail: it would quietly swap the two values in the rebuilt object.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(deviceId)
                    out.writeString(deviceName)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Attributes> = DeleteDeviceLockAttributesCreator()
                }

                class DeleteDeviceLockAttributesCreator : Parcelable.Creator<Attributes> {
                    /**
                     * Left-to-right evaluation makes the first string read deviceId and the second
                     * deviceName.
                     */
                    override fun createFromParcel(parcel: Parcel) = Attributes(parcel.readString()!!, parcel.readString()!!)
                    override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
                }
            }

            override val target: Target
                get() = originalTarget

            /**
             * The two attribute strings come first, then the wrapped target with its class name.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                attributes.writeToParcel(out, flags)
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DeleteDeviceLock> = DeleteDeviceLockCreator()
            }

            class DeleteDeviceLockCreator : Parcelable.Creator<DeleteDeviceLock> {
                /**
                 * The attribute creator consumes exactly the two strings written earlier, which
                 * leaves the parcel positioned at the nested target's class name.
                 */
                override fun createFromParcel(parcel: Parcel) = DeleteDeviceLock(
                    Attributes.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Target>(DeleteDeviceLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<DeleteDeviceLock>(size)
            }
        }

        /**
         * A lock whose attributes are two string lists, allowedAreas and clientAreas.
         */
        @JsonClass(generateAdapter = true)
        data class GeolocationLock(
            @Json(name = "reasonAttributes") val attributes: Attributes,
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            /**
             * Both lists are required. An empty JSON array decodes to an empty list, which is not
             * treated as missing.
             */
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "allowedAreas") val allowedAreas: List<String>,
                @Json(name = "clientAreas") val clientAreas: List<String>
            ) : Parcelable {
                /**
                 * Example: allowedAreas ["x","y"] and clientAreas ["z"] are written as length 2,
                 * "x", "y", then length 1, "z". The creator splits them back at these length
                 * markers.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeStringList(allowedAreas)
                    out.writeStringList(clientAreas)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Attributes> = GeolocationLockAttributesCreator()
                }

                class GeolocationLockAttributesCreator : Parcelable.Creator<Attributes> {
                    /**
                     * The first list read is allowedAreas and the second is clientAreas, matching
                     * the write order. Either !! throws if a length of -1 is found.
                     */
                    override fun createFromParcel(parcel: Parcel) = Attributes(
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
                }
            }

            override val target: Target
                get() = originalTarget

            /**
             * Both lists are written before the nested target, as in the other locks that have
             * attributes.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                attributes.writeToParcel(out, flags)
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GeolocationLock> = GeolocationLockCreator()
            }

            class GeolocationLockCreator : Parcelable.Creator<GeolocationLock> {
                /**
                 * Rebuilds the attributes, then the wrapped Target from its recorded class name.
                 */
                override fun createFromParcel(parcel: Parcel) = GeolocationLock(
                    Attributes.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Target>(GeolocationLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<GeolocationLock>(size)
            }
        }

        /**
         * A lock whose attributes hold two title strings.
         */
        @JsonClass(generateAdapter = true)
        data class ContentRatingLock(
            @Json(name = "reasonAttributes") val attributes: Attributes,
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            /**
             * The JSON keys are snake_case ("from_title", "until_title") and map onto the
             * camelCase properties. Both are required.
             */
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "from_title") val fromTitle: String,
                @Json(name = "until_title") val untilTitle: String
            ) : Parcelable {
                /**
                 * fromTitle first, untilTitle second. The creator relies on this positional order.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(fromTitle)
                    out.writeString(untilTitle)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Attributes> = ContentRatingLockAttributesCreator()
                }

                class ContentRatingLockAttributesCreator : Parcelable.Creator<Attributes> {
                    /**
                     * Arguments are evaluated in order, so the first string read is fromTitle and
                     * the second untilTitle. A null read throws.
                     */
                    override fun createFromParcel(parcel: Parcel) = Attributes(parcel.readString()!!, parcel.readString()!!)
                    override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
                }
            }

            override val target: Target
                get() = originalTarget

            /**
             * Writes the two titles, then the wrapped destination.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                attributes.writeToParcel(out, flags)
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ContentRatingLock> = ContentRatingLockCreator()
            }

            class ContentRatingLockCreator : Parcelable.Creator<ContentRatingLock> {
                /**
                 * Reads the attributes, then the nested Target through ContentRatingLock's class
                 * loader.
                 */
                override fun createFromParcel(parcel: Parcel) = ContentRatingLock(
                    Attributes.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Target>(ContentRatingLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<ContentRatingLock>(size)
            }
        }

        /**
         * A lock without attributes: JSON carries only "originalTarget".
         */
        @JsonClass(generateAdapter = true)
        data class ContentRatingAdvisoryLock(
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            override val target: Target
                get() = originalTarget

            /**
             * Only the nested Target is written, so the creator's single read lines up with it.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ContentRatingAdvisoryLock> = ContentRatingAdvisoryLockCreator()
            }

            class ContentRatingAdvisoryLockCreator : Parcelable.Creator<ContentRatingAdvisoryLock> {
                /**
                 * The !! rejects a parcel in which the nested target is null.
                 */
                override fun createFromParcel(parcel: Parcel) = ContentRatingAdvisoryLock(
                    parcel.readParcelable<Target>(ContentRatingAdvisoryLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<ContentRatingAdvisoryLock>(size)
            }
        }

        /**
         * The only lock whose attributes are nullable. A LiveLock can therefore exist with no
         * attributes, and its parcel form has to encode that case.
         */
        @JsonClass(generateAdapter = true)
        data class LiveLock(
            @Json(name = "reasonAttributes") val attributes: Attributes?,
            @Json(name = "originalTarget") val originalTarget: Target
        ) : Lock() {

            /**
             * nextDiffusion defaults to null, so the generated adapter accepts JSON that omits the
             * key.
             */
            @JsonClass(generateAdapter = true)
            data class Attributes(
                @Json(name = "nextDiffusion") val nextDiffusion: Instant? = null
            ) : Parcelable {
                /**
                 * writeSerializable stores the Instant through Java serialization. A null
                 * nextDiffusion is written as a null marker, which readSerializable returns as
                 * null.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeSerializable(nextDiffusion)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Attributes> = LiveLockAttributesCreator()
                }

                class LiveLockAttributesCreator : Parcelable.Creator<Attributes> {
                    /**
                     * The cast to Instant? lets the null case through. A serialized object of any
                     * other type would throw ClassCastException here.
                     */
                    override fun createFromParcel(parcel: Parcel) = Attributes(parcel.readSerializable() as Instant?)

                    override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
                }
            }

            override val target: Target
                get() = originalTarget

            /**
             * Attributes.writeToParcel cannot run on a null receiver, so a flag tells the creator
             * whether an Attributes block follows. With no attributes the parcel is 0, then the
             * target. With attributes whose nextDiffusion is null it is 1, a serialized null, then
             * the target.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                // A leading 0 marks absent attributes, 1 marks present ones
                if (attributes == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    attributes.writeToParcel(out, flags)
                }

                // The target goes last in both branches, so the creator can read it once it has
                // handled the optional block.
                out.writeParcelable(originalTarget, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LiveLock> = LiveLockCreator()
            }

            class LiveLockCreator : Parcelable.Creator<LiveLock> {
                /**
                 * The flag is read first. Any value other than 0 counts as present and leads to
                 * the attribute read, and the nested Target is read after that.
                 */
                override fun createFromParcel(parcel: Parcel) = LiveLock(
                    if (parcel.readInt() == 0) null else LiveLock.Attributes.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Target>(LiveLock::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<LiveLock>(size)
            }
        }
    }

    /**
     * Screen destinations inside the app. Beyond Target, each subtype implements TextProvider by
     * returning its section as text and gives a route string.
     */
    sealed class App : Target(), TextProvider {

        /**
         * A fixed literal in each subtype except App.Unknown, whose route comes from its data.
         * Route is never stored in JSON or in the parcel.
         */
        abstract val route: String

        /**
         * A single-field screen target: "section" in JSON, and one string in the parcel.
         */
        @JsonClass(generateAdapter = true)
        data class Search(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            /**
             * text is the section value, not the route. Two targets with different routes can show
             * the same text.
             */
            override val text: String get() = section
            /**
             * Recomputed on each access from a constant, so a parceled Search gets the same route
             * back with no extra data.
             */
            override val route: String get() = "search"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Search> = SearchCreator()
            }

            class SearchCreator : Parcelable.Creator<Search> {
                /**
                 * The !! throws if the parcel holds null where the section should be.
                 */
                override fun createFromParcel(parcel: Parcel) = Search(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Search>(size)
            }
        }

        /**
         * Same single-section shape as Search, with route "play".
         */
        @JsonClass(generateAdapter = true)
        data class Play(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "play"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Play> = PlayCreator()
            }

            class PlayCreator : Parcelable.Creator<Play> {
                /**
                 * Reads the one section string written by writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel) = Play(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Play>(size)
            }
        }

        /**
         * Single section field. The route is "account", and other account screens use longer
         * routes of their own.
         */
        @JsonClass(generateAdapter = true)
        data class Account(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Account> = AccountCreator()
            }

            class AccountCreator : Parcelable.Creator<Account> {
                override fun createFromParcel(parcel: Parcel) = Account(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Account>(size)
            }
        }

        /**
         * Same shape as Account. Its route is the exact literal "account_informations", which
         * anything matching on route must spell the same way.
         */
        @JsonClass(generateAdapter = true)
        data class AccountInformation(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_informations"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountInformation> = AccountInformationCreator()
            }

            class AccountInformationCreator : Parcelable.Creator<AccountInformation> {
                /**
                 * Rebuilds the target from its single string.
                 */
                override fun createFromParcel(parcel: Parcel) = AccountInformation(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountInformation>(size)
            }
        }

        /**
         * The class name and route differ noticeably here ("termsofsubscription" has no
         * separators), so search by route literal rather than by class name.
         */
        @JsonClass(generateAdapter = true)
        data class AccountTermsSubscriptions(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "termsofsubscription"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountTermsSubscriptions> = AccountTermsSubscriptionsCreator()
            }

            class AccountTermsSubscriptionsCreator : Parcelable.Creator<AccountTermsSubscriptions> {
                override fun createFromParcel(parcel: Parcel) = AccountTermsSubscriptions(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountTermsSubscriptions>(size)
            }
        }

        /**
         * The route is the short literal "tos", unrelated in form to the class name.
         */
        @JsonClass(generateAdapter = true)
        data class AccountTermsUsage(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "tos"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountTermsUsage> = AccountTermsUsageCreator()
            }

            class AccountTermsUsageCreator : Parcelable.Creator<AccountTermsUsage> {
                /**
                 * Single-string read mirroring the one-string write.
                 */
                override fun createFromParcel(parcel: Parcel) = AccountTermsUsage(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountTermsUsage>(size)
            }
        }

        /**
         * Single section field with route "privacy_policy".
         */
        @JsonClass(generateAdapter = true)
        data class AccountPrivacyPolicy(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "privacy_policy"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountPrivacyPolicy> = AccountPrivacyPolicyCreator()
            }

            class AccountPrivacyPolicyCreator : Parcelable.Creator<AccountPrivacyPolicy> {
                override fun createFromParcel(parcel: Parcel) = AccountPrivacyPolicy(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountPrivacyPolicy>(size)
            }
        }

        /**
         * Single section field with route "account_billing".
         */
        @JsonClass(generateAdapter = true)
        data class AccountBilling(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_billing"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountBilling> = AccountBillingCreator()
            }

            class AccountBillingCreator : Parcelable.Creator<AccountBilling> {
                override fun createFromParcel(parcel: Parcel) = AccountBilling(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountBilling>(size)
            }
        }

        /**
         * The route is "account_couponform" while the class name is AccountCoupon.
         */
        @JsonClass(generateAdapter = true)
        data class AccountCoupon(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_couponform"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountCoupon> = AccountCouponCreator()
            }

            class AccountCouponCreator : Parcelable.Creator<AccountCoupon> {
                override fun createFromParcel(parcel: Parcel) = AccountCoupon(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountCoupon>(size)
            }
        }

        /**
         * Single section field with route "account_pairing".
         */
        @JsonClass(generateAdapter = true)
        data class AccountPairing(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_pairing"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountPairing> = AccountPairingCreator()
            }

            class AccountPairingCreator : Parcelable.Creator<AccountPairing> {
                override fun createFromParcel(parcel: Parcel) = AccountPairing(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountPairing>(size)
            }
        }

        /**
         * Single section field with route "account_newsletters".
         */
        @JsonClass(generateAdapter = true)
        data class AccountNewsletters(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_newsletters"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountNewsletters> = AccountNewslettersCreator()
            }

            class AccountNewslettersCreator : Parcelable.Creator<AccountNewsletters> {
                override fun createFromParcel(parcel: Parcel) = AccountNewsletters(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountNewsletters>(size)
            }
        }

        /**
         * Single section field with route "account_parentalcontrol".
         */
        @JsonClass(generateAdapter = true)
        data class AccountParentalControl(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_parentalcontrol"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountParentalControl> = AccountParentalControlCreator()
            }

            class AccountParentalControlCreator : Parcelable.Creator<AccountParentalControl> {
                override fun createFromParcel(parcel: Parcel) = AccountParentalControl(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountParentalControl>(size)
            }
        }

        /**
         * Single section field with route "account_norremex".
         */
        @JsonClass(generateAdapter = true)
        data class AccountNorreMex(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_norremex"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountNorreMex> = AccountNorreMexCreator()
            }

            class AccountNorreMexCreator : Parcelable.Creator<AccountNorreMex> {
                override fun createFromParcel(parcel: Parcel) = AccountNorreMex(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountNorreMex>(size)
            }
        }

        /**
         * Single section field with route "account_profilesmanagement".
         */
        @JsonClass(generateAdapter = true)
        data class AccountProfileManagement(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_profilesmanagement"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountProfileManagement> = AccountProfileManagementCreator()
            }

            class AccountProfileManagementCreator : Parcelable.Creator<AccountProfileManagement> {
                override fun createFromParcel(parcel: Parcel) = AccountProfileManagement(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountProfileManagement>(size)
            }
        }

        /**
         * Its route extends AccountProfileManagement's route with "_profilecreation". The two are
         * separate literals, so changing one does not change the other.
         */
        @JsonClass(generateAdapter = true)
        data class AccountProfileManagementCreation(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_profilesmanagement_profilecreation"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountProfileManagementCreation> =
                    AccountProfileManagementCreationCreator()
            }

            class AccountProfileManagementCreationCreator : Parcelable.Creator<AccountProfileManagementCreation> {
                /**
                 * Reads back the lone section string.
                 */
                override fun createFromParcel(parcel: Parcel) = AccountProfileManagementCreation(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountProfileManagementCreation>(size)
            }
        }

        /**
         * Despite the Account prefix in its name, its route is the bare "help".
         */
        @JsonClass(generateAdapter = true)
        data class AccountHelp(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "help"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountHelp> = AccountHelpCreator()
            }

            class AccountHelpCreator : Parcelable.Creator<AccountHelp> {
                override fun createFromParcel(parcel: Parcel) = AccountHelp(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountHelp>(size)
            }
        }

        /**
         * Single section field with route "account_legalconditions".
         */
        @JsonClass(generateAdapter = true)
        data class AccountLegalConditions(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_legalconditions"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AccountLegalConditions> = AccountLegalConditionsCreator()
            }

            class AccountLegalConditionsCreator : Parcelable.Creator<AccountLegalConditions> {
                override fun createFromParcel(parcel: Parcel) = AccountLegalConditions(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<AccountLegalConditions>(size)
            }
        }

        /**
         * Single section field. Its route is "account_confidentiality".
         */
        @JsonClass(generateAdapter = true)
        data class IxviZoManagement(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_confidentiality"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<IxviZoManagement> = IxviZoManagementCreator()
            }

            class IxviZoManagementCreator : Parcelable.Creator<IxviZoManagement> {
                override fun createFromParcel(parcel: Parcel) = IxviZoManagement(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<IxviZoManagement>(size)
            }
        }

        /**
         * Single section field with route "account_consentmanagement".
         */
        @JsonClass(generateAdapter = true)
        data class DeviceConsentManagement(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_consentmanagement"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DeviceConsentManagement> = DeviceConsentManagementCreator()
            }

            class DeviceConsentManagementCreator : Parcelable.Creator<DeviceConsentManagement> {
                override fun createFromParcel(parcel: Parcel) = DeviceConsentManagement(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<DeviceConsentManagement>(size)
            }
        }

        /**
         * Single section field with route "account_devicesettings".
         */
        @JsonClass(generateAdapter = true)
        data class DeviceSettings(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_devicesettings"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DeviceSettings> = DeviceSettingsCreator()
            }

            class DeviceSettingsCreator : Parcelable.Creator<DeviceSettings> {
                override fun createFromParcel(parcel: Parcel) = DeviceSettings(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<DeviceSettings>(size)
            }
        }

        /**
         * Single section field with route "account_settings", distinct from DeviceSettings' route.
         */
        @JsonClass(generateAdapter = true)
        data class Settings(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_settings"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Settings> = SettingsCreator()
            }

            class SettingsCreator : Parcelable.Creator<Settings> {
                override fun createFromParcel(parcel: Parcel) = Settings(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Settings>(size)
            }
        }

        /**
         * Single section field with route "lives".
         */
        @JsonClass(generateAdapter = true)
        data class Lives(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "lives"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Lives> = LivesCreator()
            }

            class LivesCreator : Parcelable.Creator<Lives> {
                override fun createFromParcel(parcel: Parcel) = Lives(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Lives>(size)
            }
        }

        /**
         * Single section field with route "services".
         */
        @JsonClass(generateAdapter = true)
        data class Services(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "services"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Services> = ServicesCreator()
            }

            class ServicesCreator : Parcelable.Creator<Services> {
                override fun createFromParcel(parcel: Parcel) = Services(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Services>(size)
            }
        }

        /**
         * Single section field with route "folders".
         */
        @JsonClass(generateAdapter = true)
        data class Folders(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "folders"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Folders> = FoldersCreator()
            }

            class FoldersCreator : Parcelable.Creator<Folders> {
                override fun createFromParcel(parcel: Parcel) = Folders(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Folders>(size)
            }
        }

        /**
         * Single section field with route "logout".
         */
        @JsonClass(generateAdapter = true)
        data class Logout(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "logout"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Logout> = LogoutCreator()
            }

            class LogoutCreator : Parcelable.Creator<Logout> {
                override fun createFromParcel(parcel: Parcel) = Logout(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Logout>(size)
            }
        }

        /**
         * App.Downloads, a screen route ("account_downloads"). It is distinct from Target.Download
         * below, which carries section, type and id.
         */
        @JsonClass(generateAdapter = true)
        data class Downloads(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_downloads"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Downloads> = DownloadsCreator()
            }

            class DownloadsCreator : Parcelable.Creator<Downloads> {
                override fun createFromParcel(parcel: Parcel) = Downloads(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Downloads>(size)
            }
        }

        /**
         * A screen target that also carries details, so both JSON and parcel hold more than the
         * section.
         */
        @JsonClass(generateAdapter = true)
        data class Premium(
            @Json(name = "section") val section: String,
            @Json(name = "details") val details: Details
        ) : App() {
            /**
             * Section first, then the details inline, with no class name because PremiumCreator
             * always knows their type.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(section)
                details.writeToParcel(out, flags)
            }

            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "premium"

            /**
             * The JSON key "freemiumProducts" maps to products. It is the same key name used in
             * FreemiumLock's attributes, but the type here is separate.
             */
            @JsonClass(generateAdapter = true)
            data class Details(
                @Json(name = "freemiumProducts")
                val products: List<String>
            ) : Parcelable {
                /**
                 * Writes the length of the list and then its strings. An empty list is written as
                 * length 0 and reads back as an empty list.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeStringList(products)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Details> = PremiumDetailsCreator()
                }

                class PremiumDetailsCreator : Parcelable.Creator<Details> {
                    /**
                     * The !! throws only when the stored length is -1, which a non-null list never
                     * produces.
                     */
                    override fun createFromParcel(parcel: Parcel) = Details(parcel.createStringArrayList()!!)
                    override fun newArray(size: Int) = arrayOfNulls<Details>(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Premium> = PremiumCreator()
            }

            class PremiumCreator : Parcelable.Creator<Premium> {
                /**
                 * Reads the section string, then hands the parcel to the Details creator, which
                 * consumes the string list that follows.
                 */
                override fun createFromParcel(parcel: Parcel) = Premium(
                    parcel.readString()!!,
                    Details.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<Premium>(size)
            }
        }

        /**
         * Single section field with route "account_issuefeedback".
         */
        @JsonClass(generateAdapter = true)
        data class IssueReporting(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_issuefeedback"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<IssueReporting> = IssueReportingCreator()
            }

            class IssueReportingCreator : Parcelable.Creator<IssueReporting> {
                override fun createFromParcel(parcel: Parcel) = IssueReporting(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<IssueReporting>(size)
            }
        }

        /**
         * The route "account_feedback" sits beside Feedback's route "feedback" below. The two are
         * different targets.
         */
        @JsonClass(generateAdapter = true)
        data class FeatureSuggestion(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "account_feedback"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FeatureSuggestion> = FeatureSuggestionCreator()
            }

            class FeatureSuggestionCreator : Parcelable.Creator<FeatureSuggestion> {
                override fun createFromParcel(parcel: Parcel) = FeatureSuggestion(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<FeatureSuggestion>(size)
            }
        }

        /**
         * Single section field with route "feedback".
         */
        @JsonClass(generateAdapter = true)
        data class Feedback(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "feedback"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Feedback> = FeedbackCreator()
            }

            class FeedbackCreator : Parcelable.Creator<Feedback> {
                override fun createFromParcel(parcel: Parcel) = Feedback(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Feedback>(size)
            }
        }

        /**
         * The fallback App target. It keeps the route it was given in "reference" instead of using
         * a fixed literal.
         */
        @JsonClass(generateAdapter = true)
        data class Unknown(
            @Json(name = "section") val section: String,
            @Json(name = "reference") val reference: String
        ) : App() {
            /**
             * Section then reference, both positional. The creator reads them back in this order.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(section)
                out.writeString(reference)
            }

            override fun describeContents() = 0

            override val text: String get() = section
            /**
             * The only App route taken from data. Whatever string the JSON supplied in "reference"
             * is returned as is.
             */
            override val route: String get() = reference

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Unknown> = AppUnknownCreator()
            }

            class AppUnknownCreator : Parcelable.Creator<Unknown> {
                /**
                 * The first string read becomes section and the second reference. Either !! throws
                 * on null.
                 */
                override fun createFromParcel(parcel: Parcel) = Unknown(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
            }
        }

        /**
         * Single section field with route "notifications_center".
         */
        @JsonClass(generateAdapter = true)
        data class NotificationCenter(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "notifications_center"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NotificationCenter> = NotificationCenterCreator()
            }

            class NotificationCenterCreator : Parcelable.Creator<NotificationCenter> {
                override fun createFromParcel(parcel: Parcel) = NotificationCenter(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<NotificationCenter>(size)
            }
        }

        /**
         * A screen target whose details identify an item by id, with an optional title.
         */
        @JsonClass(generateAdapter = true)
        data class RemoveFromContinuousWatching(
            @Json(name = "section") val section: String,
            @Json(name = "details") val details: Details
        ) : App() {

            /**
             * id is required. title is nullable, so JSON may give null for it.
             */
            @JsonClass(generateAdapter = true)
            data class Details(
                @Json(name = "id") val id: String,
                @Json(name = "title") val title: String?
            ) : Parcelable {
                /**
                 * writeString accepts a null title, and readString returns null for it on the
                 * other side.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(id)
                    out.writeString(title)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Details> = RemoveFromContinuousWatchingDetailsCreator()
                }

                class RemoveFromContinuousWatchingDetailsCreator : Parcelable.Creator<Details> {
                    /**
                     * Only id is forced non-null. title keeps whatever readString returns,
                     * including null.
                     */
                    override fun createFromParcel(parcel: Parcel) = Details(parcel.readString()!!, parcel.readString())
                    override fun newArray(size: Int) = arrayOfNulls<Details>(size)
                }
            }

            /**
             * Section, then the id and title of the details inline.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(section)
                details.writeToParcel(out, flags)
            }

            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "remove_from_continuous_watching"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RemoveFromContinuousWatching> = RemoveFromContinuousWatchingCreator()
            }

            class RemoveFromContinuousWatchingCreator : Parcelable.Creator<RemoveFromContinuousWatching> {
                /**
                 * Reads the section, then lets the Details creator consume the two strings that
                 * follow.
                 */
                override fun createFromParcel(parcel: Parcel) = RemoveFromContinuousWatching(
                    parcel.readString()!!,
                    Details.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<RemoveFromContinuousWatching>(size)
            }
        }

        /**
         * Single section field with route "revoke_device".
         */
        @JsonClass(generateAdapter = true)
        data class RevokeDevice(@Json(name = "section") val section: String) : App() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(section)
            override fun describeContents() = 0

            override val text: String get() = section
            override val route: String get() = "revoke_device"

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RevokeDevice> = RevokeDeviceCreator()
            }

            class RevokeDeviceCreator : Parcelable.Creator<RevokeDevice> {
                /**
                 * Reads back the lone section string.
                 */
                override fun createFromParcel(parcel: Parcel) = RevokeDevice(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<RevokeDevice>(size)
            }
        }
    }

    /**
     * A reference to a layout by section, type and id, all required strings. It implements
     * TextProvider like App but has no route.
     */
    @JsonClass(generateAdapter = true)
    data class Layout(
        @Json(name = "section") val section: String,
        @Json(name = "type") val type: String,
        @Json(name = "id") val id: String
    ) : Target(), TextProvider {
        /**
         * Three strings in a fixed order. LayoutCreator assigns them back by position.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(section)
            out.writeString(type)
            out.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Shows the section, in the same way the App targets do.
         */
        override val text: String
            get() = section

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Layout> = LayoutCreator()
        }

        class LayoutCreator : Parcelable.Creator<Layout> {
            /**
             * Arguments are evaluated in order, so the reads fill section, type and id in the same
             * sequence they were written. Any null read throws.
             */
            override fun createFromParcel(parcel: Parcel) = Layout(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Layout>(size)
        }
    }

    /**
     * Has the same fields, JSON keys and parcel layout as Layout but is a separate type. Code
     * branching on Target tells the two apart only by class, and writeParcelable records that
     * class.
     */
    @JsonClass(generateAdapter = true)
    data class Download(
        @Json(name = "section") val section: String,
        @Json(name = "type") val type: String,
        @Json(name = "id") val id: String
    ) : Target(), TextProvider {
        /**
         * Same positional order as Layout: section, type, id.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(section)
            out.writeString(type)
            out.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val text: String
            get() = section

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Download> = DownloadCreator()
        }

        class DownloadCreator : Parcelable.Creator<Download> {
            /**
             * Rebuilds section, type and id from three consecutive strings.
             */
            override fun createFromParcel(parcel: Parcel) = Download(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Download>(size)
        }
    }

    /**
     * An external address read from the JSON key "value_url" and exposed as url.
     */
    @JsonClass(generateAdapter = true)
    data class Url(
        @Json(name = "value_url") val url: String
    ) : Target() {
        /**
         * The parcel holds only the url string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Url> = UrlCreator()
        }

        class UrlCreator : Parcelable.Creator<Url> {
            /**
             * The cast throws if the parcel yields null, so a Url is never rebuilt with a null
             * address.
             */
            override fun createFromParcel(parcel: Parcel) = Url(parcel.readString() as String)
            override fun newArray(size: Int) = arrayOfNulls<Url>(size)
        }
    }
}
