/*
 * Describes a subscription offer that Moshi-generated adapters decode from JSON and that Android
 * components pass around as a Parcelable. Offer holds nested Feature, Variant (with its Psp
 * payment entries), Extra (with its Theme) and a list of Product. Each type writes itself field by
 * field in writeToParcel and rebuilds itself in its CREATOR. Before each nested list or nullable
 * object, a parent writes a count or a 0/1 presence flag and then calls the child's own writer.
 * The reader must therefore take values in exactly the same order, with the same markers, or every
 * value after a mismatch is corrupted.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.obnomex.component.layout.data.adapter.HexColor
import com.obnomex.component.layout.model.Image

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.model.OperatorsChannels

import java.math.BigDecimal

import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class Offer(
    val code: String,
    @Transient
    val label: String? = null,
    val title: String,
    val name: String = title,
    val features: List<Feature>,
    val publicationDateStart: Long = 0,
    val publicationDateEnd: Long?,
    val variants: List<Variant> = emptyList(),
    val products: List<Product> = emptyList(),
    val image: Image? = null,
    @Transient
    val extra: Extra? = null
) : Parcelable {
    /**
     * A single offer feature; the JSON key "code" is stored in the property title.
     */
    @JsonClass(generateAdapter = true)
    data class Feature(
        @Json(name = "code") val title: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Feature> {
                // Reads the one string that writeToParcel wrote. The !! throws if the parcel holds
                // null at this position.
                override fun createFromParcel(parcel: Parcel) = Feature(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Feature>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        override fun describeContents() = 0
    }

    @JsonClass(generateAdapter = true)
    data class Variant(
        val id: String,
        @Json(name = "store_code") val storeCode: String,
        val psps: List<Psp>,
        @Json(name = "recurring") val isRecurring: Boolean,
        @Json(name = "access_period") val accessPeriod: String? = null,
        @Json(name = "recurring_price") val recurringPrice: BigDecimal? = null,
        val currency: String? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Variant> {
                // Reads in writeToParcel's order: id and storeCode, the psps count followed by
                // that many Psp records, the recurring flag as an int, then accessPeriod,
                // recurringPrice and currency.
                override fun createFromParcel(dest: Parcel): Variant {
                    val id = dest.readString()!!
                    val storeCode = dest.readString()!!
                    val pspsCount = dest.readInt()
                    // Each Psp is read inline by calling its creator directly, to match the
                    // writer, which writes Psp fields with no class name header. A count of 0
                    // yields an empty list.
                    val psps = ArrayList<Psp>(pspsCount).apply {
                        for (i in 0 until pspsCount) {
                            add(Psp.CREATOR.createFromParcel(dest))
                        }
                    }
                    // Any non-zero int is read as true; the writer emits only 1 or 0.
                    val isRecurring = dest.readInt() != 0
                    val accessPeriod = dest.readString()
                    // The price goes through Java serialization. A null passed to
                    // writeSerializable comes back as null, hence the nullable cast.
                    val recurringPrice = dest.readSerializable() as BigDecimal?
                    val currency = dest.readString()
                    return Variant(
                        id, storeCode, psps, isRecurring, accessPeriod,
                        recurringPrice, currency
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Variant>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(id)
                writeString(storeCode)
                // The count comes first so the reader knows how many Psp records follow; for two
                // psps the parcel holds 2, then both records back to back.
                writeInt(psps.size)
                for (psp in psps) {
                    psp.writeToParcel(this, flags)
                }
                writeInt(if (isRecurring) 1 else 0)
                writeString(accessPeriod)
                writeSerializable(recurringPrice)
                writeString(currency)
            }
        }

        override fun describeContents() = 0

        /**
         * Payment entry for a variant; appMinVersion defaults to 0 when missing from JSON.
         */
        @JsonClass(generateAdapter = true)
        data class Psp(
            val code: String,
            @Json(name = "product_id") val productId: String?,
            val appMinVersion: Long = 0L,
            val type: String? = null
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Psp> {
                    // Field order is code, productId, a long, then type; the long is restored into
                    // appMinVersion through the local versionCode.
                    override fun createFromParcel(dest: Parcel): Psp {
                        val code = dest.readString()!!
                        val productId = dest.readString()
                        val versionCode = dest.readLong()
                        val type = dest.readString()
                        return Psp(code, productId, versionCode, type)
                    }

                    override fun newArray(size: Int) = arrayOfNulls<Psp>(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                    writeString(code)
                    writeString(productId)
                    writeLong(appMinVersion)
                    writeString(type)
                }
            }

            override fun describeContents() = 0
        }
    }

    /**
     * Writes the Offer layout that CREATOR below reads back. label is written even though JSON
     * never fills it, so a value set in code survives the parcel round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(label)
            writeString(title)
            writeString(name)
            writeInt(features.size)
            for (feature in features) {
                feature.writeToParcel(this, flags)
            }
            writeLong(publicationDateStart)
            // Presence flag for the nullable end date. For null only 0 is written; for 1700 the
            // parcel holds 1 then 1700, and the reader takes the long only after seeing a non-zero
            // flag.
            if (publicationDateEnd == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(publicationDateEnd)
            }
            writeInt(variants.size)
            for (variant in variants) {
                variant.writeToParcel(this, flags)
            }
            // Each product is written with its own writeToParcel and no class header, so the
            // reader calls Product's creator directly once per counted item.
            writeInt(products.size)
            for (product in products) {
                product.writeToParcel(this, flags)
            }
            // Unlike the other nested values, image goes through writeParcelable, which records
            // the class name. The reader therefore needs a class loader to resolve it.
            writeParcelable(image, flags)
            // Like label, extra is never filled by JSON parsing, so it is often null and written
            // as the single flag 0.
            if (extra == null) {
                writeInt(0)
            } else {
                writeInt(1)
                extra.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Display and configuration data attached to an offer: logo and image keys, a colour theme,
     * operator channels, geographic area ids and many optional texts for the locked and unlocked
     * states.
     */
    @JsonClass(generateAdapter = true)
    data class Extra(
        val logoPath: String? = null,
        val posterKey: String? = null,
        val appPremiumLogoPath: String? = null,
        val offerPremiumLogoPath: String? = null,
        val theme: Theme? = null,
        val mosaicImageKeys: List<String>? = null,
        val sponsorLogoPathList: List<String>? = null,
        val operatorsChannels: OperatorsChannels? = null,
        val geolocAreas: List<Int> = emptyList(),
        val defaultCallbackUrl: String? = null,
        val claimTitle: String? = null,
        val claimDescription: String? = null,
        val incitementTitle: String? = null,
        val incitementDescription: String? = null,
        val lockedContentTitle: String? = null,
        val lockedTitle: String? = null,
        val lockedTitleProgram: String? = null,
        val lockedAccessLoggedInMessage: String? = null,
        val lockedAccessLoggedOutMessage: String? = null,
        val lockedAccessSsoLoginMessage: String? = null,
        val lockedProvidersText: String? = null,
        val lockedProvidersLink: String? = null,
        val lockedTermsText: String? = null,
        val lockedTermsLink: String? = null,
        val lockedItemTextEngagement: String? = null,
        val unlockedWelcomeMessage: String? = null,
        val unlockedAccessLoggedInMessage: String? = null,
        val unlockedAccessLoggedOutMessage: String? = null,
        val unlockedShortDescription: String? = null,
        val unlockedSettingsDescription: String? = null,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Extra> {
                // Reads in Extra.writeToParcel's order. theme and operatorsChannels are read only
                // after a non-zero flag, and their creators are called directly because the writer
                // emitted no class name. createStringArrayList returns null where writeStringList
                // was given null, so null and empty lists stay distinct across the parcel.
                override fun createFromParcel(parcel: Parcel) = Extra(
                    logoPath = parcel.readString(),
                    posterKey = parcel.readString(),
                    appPremiumLogoPath = parcel.readString(),
                    offerPremiumLogoPath = parcel.readString(),
                    theme = if (parcel.readInt() == 0) null else Theme.CREATOR.createFromParcel(parcel),
                    mosaicImageKeys = parcel.createStringArrayList(),
                    sponsorLogoPathList = parcel.createStringArrayList(),
                    operatorsChannels = if (parcel.readInt() == 0) null else parcelableCreator<OperatorsChannels>().createFromParcel(
                        parcel
                    ),
                    geolocAreas = mutableListOf<Int>().apply {
                        // Reads a count followed by that many ints: areas [75, 13] were written as
                        // 2, 75, 13 and are rebuilt in that order, and a count of 0 gives an empty
                        // list.
                        repeat(parcel.readInt()) { add(parcel.readInt()) }
                    },
                    defaultCallbackUrl = parcel.readString(),
                    claimTitle = parcel.readString(),
                    claimDescription = parcel.readString(),
                    incitementTitle = parcel.readString(),
                    incitementDescription = parcel.readString(),
                    lockedContentTitle = parcel.readString(),
                    lockedTitle = parcel.readString(),
                    lockedTitleProgram = parcel.readString(),
                    lockedAccessLoggedInMessage = parcel.readString(),
                    lockedAccessLoggedOutMessage = parcel.readString(),
                    lockedAccessSsoLoginMessage = parcel.readString(),
                    lockedProvidersText = parcel.readString(),
                    lockedProvidersLink = parcel.readString(),
                    lockedTermsText = parcel.readString(),
                    lockedTermsLink = parcel.readString(),
                    lockedItemTextEngagement = parcel.readString(),
                    unlockedWelcomeMessage = parcel.readString(),
                    unlockedAccessLoggedInMessage = parcel.readString(),
                    unlockedAccessLoggedOutMessage = parcel.readString(),
                    unlockedShortDescription = parcel.readString(),
                    unlockedSettingsDescription = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Extra>(size)
            }
        }

        // Writes four strings, theme with its flag, two string lists, operatorsChannels with its
        // flag, the area count and ids, then the text fields in declaration order. This must stay
        // aligned with CREATOR.createFromParcel.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(logoPath)
                writeString(posterKey)
                writeString(appPremiumLogoPath)
                writeString(offerPremiumLogoPath)
                if (theme == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    theme.writeToParcel(this, flags)
                }
                // writeStringList accepts null, and the reader turns it back into null rather than
                // an empty list.
                writeStringList(mosaicImageKeys)
                writeStringList(sponsorLogoPathList)
                if (operatorsChannels == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    operatorsChannels.writeToParcel(this, flags)
                }
                writeInt(geolocAreas.size)
                for (geolocArea in geolocAreas) {
                    writeInt(geolocArea)
                }
                writeString(defaultCallbackUrl)
                writeString(claimTitle)
                writeString(claimDescription)
                writeString(incitementTitle)
                writeString(incitementDescription)
                writeString(lockedContentTitle)
                writeString(lockedTitle)
                writeString(lockedTitleProgram)
                writeString(lockedAccessLoggedInMessage)
                writeString(lockedAccessLoggedOutMessage)
                writeString(lockedAccessSsoLoginMessage)
                writeString(lockedProvidersText)
                writeString(lockedProvidersLink)
                writeString(lockedTermsText)
                writeString(lockedTermsLink)
                writeString(lockedItemTextEngagement)
                writeString(unlockedWelcomeMessage)
                writeString(unlockedAccessLoggedInMessage)
                writeString(unlockedAccessLoggedOutMessage)
                writeString(unlockedShortDescription)
                writeString(unlockedSettingsDescription)
            }
        }

        override fun describeContents() = 0

        // Six optional colours stored as ints. Each short JSON key carries the HexColor qualifier,
        // so the adapter registered for that qualifier reads these values.
        @JsonClass(generateAdapter = true)
        data class Theme(
            @HexColor @Json(name = "c1") val c1Color: Int?,
            @HexColor @Json(name = "c2") val c2Color: Int?,
            @HexColor @Json(name = "h1") val h1Color: Int?,
            @HexColor @Json(name = "h2") val h2Color: Int?,
            @HexColor @Json(name = "h3") val h3Color: Int?,
            @HexColor @Json(name = "t1") val t1Color: Int?
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Theme> {
                    // Each colour is a flag followed, only when the flag is non-zero, by the int.
                    // Kotlin evaluates the condition first, so the flag is always consumed before
                    // the value.
                    override fun createFromParcel(parcel: Parcel) = Theme(
                        c1Color = if (parcel.readInt() == 0) null else parcel.readInt(),
                        c2Color = if (parcel.readInt() == 0) null else parcel.readInt(),
                        h1Color = if (parcel.readInt() == 0) null else parcel.readInt(),
                        h2Color = if (parcel.readInt() == 0) null else parcel.readInt(),
                        h3Color = if (parcel.readInt() == 0) null else parcel.readInt(),
                        t1Color = if (parcel.readInt() == 0) null else parcel.readInt(),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Theme>(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                    // A null colour writes only 0, while a colour 0xFF0000 writes 1 then 16711680.
                    // The let block returns Unit, which is non-null, so the elvis fallback runs
                    // only when the colour itself is null.
                    c1Color?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    c2Color?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    h1Color?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    h2Color?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    h3Color?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    t1Color?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                }
            }

            override fun describeContents() = 0
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            // Reads in Offer.writeToParcel's order. code, title and name use !! because the writer
            // stores non-null strings there. image is resolved with Offer's class loader from the
            // class name that writeParcelable recorded, and extra is read only after a non-zero
            // flag.
            override fun createFromParcel(parcel: Parcel) = Offer(
                code = parcel.readString()!!,
                label = parcel.readString(),
                title = parcel.readString()!!,
                name = parcel.readString()!!,
                features = mutableListOf<Feature>().apply {
                    // A feature count followed by that many single-string Feature records.
                    repeat(parcel.readInt()) { add(Feature.CREATOR.createFromParcel(parcel)) }
                },
                publicationDateStart = parcel.readLong(),
                publicationDateEnd = if (parcel.readInt() == 0) null else parcel.readLong(),
                variants = mutableListOf<Variant>().apply {
                    repeat(parcel.readInt()) { add(Variant.CREATOR.createFromParcel(parcel)) }
                },
                products = mutableListOf<Product>().apply {
                    // The creator comes from parcelize's parcelableCreator rather than a CREATOR
                    // field in this file, and it is called once for each counted product.
                    repeat(parcel.readInt()) { add(parcelableCreator<Product>().createFromParcel(parcel)) }
                },
                image = parcel.readParcelable(Offer::class.java.classLoader),
                extra = if (parcel.readInt() == 0) null else Extra.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Offer>(size)
        }
    }
}
