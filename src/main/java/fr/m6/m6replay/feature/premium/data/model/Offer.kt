/*
 * Holds a premium offer, its purchasable variants with their Psp entries, and an optional block of
 * display texts and assets, all built from JSON by Moshi-generated adapters and passed between
 * Android components through hand-written Parcelable code. Each writeToParcel has a matching
 * CREATOR.createFromParcel that must read the same fields in the same order with the same
 * encoding, or later fields come back shifted or garbled. Nested types go through writeTypedList
 * or ParcelUtils and are rebuilt by their own CREATOR. The label and extra fields are skipped by
 * Moshi, so they are set only through the constructor or a parcel. isActive tests an instant
 * against the offer's publication window.
 */
package fr.m6.m6replay.feature.premium.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.sollevia.common.util.ParcelUtils
import fr.m6.m6replay.feature.layout.model.Image
import fr.m6.m6replay.model.OperatorsChannels
import fr.m6.m6replay.model.Theme
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.parcelize.parcelableCreator

/**
 * The name field defaults to title when it is absent, and label and extra need defaults because
 * Moshi skips transient properties and never fills them.
 */
@JsonClass(generateAdapter = true)
data class Offer constructor(
    val code: String,
    @Transient val label: String? = null,
    val title: String,
    val name: String = title,
    val features: List<Feature>,
    val publicationDateStart: Long = 0L,
    val publicationDateEnd: Long?,
    val variants: List<Variant> = emptyList(),
    val products: List<Product> = emptyList(),
    val image: Image? = null,
    @Transient val extra: Extra? = null
) : Parcelable {

    /**
     * Both bounds are inclusive and a null end means no end: with start 100 and end 200, time 200
     * returns true and 201 returns false. With the default start of 0, any time from 0 up to the
     * end passes the start check.
     */
    fun isActive(time: Long): Boolean {
        return publicationDateStart <= time && (publicationDateEnd == null || publicationDateEnd >= time)
    }

    override fun describeContents() = 0

    /**
     * The field order here is the read order in createFromParcel below, so adding or moving a
     * field means changing both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(label)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeTypedList(features)
        dest.writeLong(publicationDateStart)
        // The end date is nullable, so it goes through ParcelUtils and is read back with
        // ParcelUtils.readLong rather than with a plain readLong.
        ParcelUtils.writeLong(dest, publicationDateEnd)
        dest.writeTypedList(variants)
        dest.writeTypedList(products)
        // writeParcelable records the concrete class of image, which createFromParcel resolves
        // with Image's class loader.
        dest.writeParcelable(image, flags)
        ParcelUtils.writeParcelable(dest, flags, extra)
    }

    /**
     * A variant carries a store code, its Psp entries, whether it recurs, and an optional access
     * period, recurring price and currency. The price is a BigDecimal, which the parcel code
     * splits into primitive parts by hand.
     */
    @JsonClass(generateAdapter = true)
    data class Variant constructor(
        val id: String,
        @Json(name = "store_code") val storeCode: String,
        val psps: List<Psp>,
        @Json(name = "recurring") val isRecurring: Boolean,
        @Json(name = "access_period") val accessPeriod: String? = null,
        @Json(name = "recurring_price") val recurringPrice: BigDecimal? = null,
        val currency: String? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(storeCode)
            dest.writeTypedList(psps)
            // The boolean is stored as 1 or 0, and the reader treats only 1 as true.
            dest.writeInt(if (isRecurring) 1 else 0)
            dest.writeString(accessPeriod)

            // Presence flag, then the unscaled value and the scale
            var hasRecurringPrice = false
            recurringPrice?.let {
                hasRecurringPrice = true
            }
            dest.writeInt(if (hasRecurringPrice) 1 else 0)
            if (hasRecurringPrice) {
                // For a price of 9.99 the unscaled value is 999 and the scale is 2. The BigInteger
                // bytes are written first and the scale second, and the reader depends on that
                // order.
                dest.writeByteArray(recurringPrice!!.unscaledValue().toByteArray())
                dest.writeInt(recurringPrice.scale())
            }
            dest.writeString(currency)
        }

        companion object CREATOR : Parcelable.Creator<Variant> {
            override fun newArray(size: Int): Array<Variant?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Variant {
                // The non-null fields use !!, so a parcel that holds null for them throws here
                // instead of producing an invalid Variant.
                val id = source.readString()!!
                val storeCode = source.readString()!!
                val psps = source.createTypedArrayList(Psp.CREATOR)!!
                val isRecurring = source.readInt() == 1
                val accessPeriod = source.readString()

                // Kotlin evaluates constructor arguments from left to right, so the byte array is
                // read before the scale, matching the write order. For example, the bytes of 999
                // with scale 2 become 9.99 again.
                val recurringPrice = if (source.readInt() > 0) {
                    BigDecimal(BigInteger(source.createByteArray()), source.readInt())
                } else null

                val currency = source.readString()
                return Variant(id, storeCode, psps, isRecurring, accessPeriod, recurringPrice, currency)
            }
        }

        /**
         * A Psp entry ties a code to an optional product id and type. appMinVersion falls back to
         * 0 when the JSON does not contain it.
         */
        @JsonClass(generateAdapter = true)
        data class Psp constructor(
            val code: String,
            @Json(name = "product_id") val productId: String?,
            val appMinVersion: Long = 0L,
            val type: String? = null
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(code)
                dest.writeString(productId)
                dest.writeLong(appMinVersion)
                dest.writeString(type)
            }

            companion object CREATOR : Parcelable.Creator<Psp> {
                override fun newArray(size: Int): Array<Psp?> {
                    return arrayOfNulls(size)
                }

                /**
                 * These reads mirror writeToParcel above: code, productId, appMinVersion, then
                 * type. Only code is forced non-null.
                 */
                override fun createFromParcel(source: Parcel): Psp {
                    val code = source.readString()!!
                    val productId = source.readString()
                    val appMinVersion = source.readLong()
                    val type = source.readString()

                    return Psp(code, productId, appMinVersion, type)
                }
            }
        }
    }

    /**
     * Extra has no Moshi annotation and is transient in Offer, so it only arrives through the
     * constructor or a parcel. Every field is nullable except geolocAreas, which the no-argument
     * constructor sets to an empty list.
     */
    data class Extra(
        val logoPath: String?,
        val posterKey: String?,
        val appPremiumLogoPath: String?,
        val offerPremiumLogoPath: String?,
        val theme: Theme?,
        val mosaicImageKeys: List<String>?,
        val sponsorLogoPathList: List<String>?,
        val operatorsChannels: OperatorsChannels?,
        val geolocAreas: List<Int>,
        val defaultCallbackUrl: String?,
        val claimTitle: String?,
        val claimDescription: String?,
        val incitementTitle: String?,
        val incitementDescription: String?,
        val lockedTitle: String?,
        val lockedTitleProgram: String?,
        val lockedAccessLoggedInMessage: String?,
        val lockedAccessLoggedOutMessage: String?,
        val lockedAccessSsoLoginMessage: String?,
        val lockedProvidersText: String?,
        val lockedProvidersLink: String?,
        val lockedTermsText: String?,
        val lockedTermsLink: String?,
        val lockedItemTextEngagement: String?,
        val unlockedWelcomeMessage: String?,
        val unlockedAccessLoggedInMessage: String?,
        val unlockedAccessLoggedOutMessage: String?,
        val unlockedShortDescription: String?,
        val unlockedSettingsDescription: String?
    ) : Parcelable {
        // Every field empty
        constructor() : this(null, null, null, null, null, null, null, null, emptyList(), null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(logoPath)
            parcel.writeString(posterKey)
            parcel.writeString(appPremiumLogoPath)
            parcel.writeString(offerPremiumLogoPath)
            // Theme and OperatorsChannels go through ParcelUtils, and the reader uses
            // ParcelUtils.readParcelable with the matching creators at the same positions.
            ParcelUtils.writeParcelable(parcel, flags, theme)
            parcel.writeStringList(mosaicImageKeys)
            parcel.writeStringList(sponsorLogoPathList)
            ParcelUtils.writeParcelable(parcel, flags, operatorsChannels)
            // The list is written with a count prefix followed by one int per id: [3, 7] becomes
            // 2, 3, 7.
            geolocAreas?.let {
                parcel.writeInt(it.size)
                for (geoloAreaId in it) {
                    parcel.writeInt(geoloAreaId)
                }
            } ?: run {
                parcel.writeInt(-1)
            }
            parcel.writeString(defaultCallbackUrl)
            parcel.writeString(claimTitle)
            parcel.writeString(claimDescription)
            parcel.writeString(incitementTitle)
            parcel.writeString(incitementDescription)
            parcel.writeString(lockedTitle)
            parcel.writeString(lockedTitleProgram)
            parcel.writeString(lockedAccessLoggedInMessage)
            parcel.writeString(lockedAccessLoggedOutMessage)
            parcel.writeString(lockedAccessSsoLoginMessage)
            parcel.writeString(lockedProvidersText)
            parcel.writeString(lockedProvidersLink)
            parcel.writeString(lockedTermsText)
            parcel.writeString(lockedTermsLink)
            parcel.writeString(lockedItemTextEngagement)
            parcel.writeString(unlockedWelcomeMessage)
            parcel.writeString(unlockedAccessLoggedInMessage)
            parcel.writeString(unlockedAccessLoggedOutMessage)
            parcel.writeString(unlockedShortDescription)
            parcel.writeString(unlockedSettingsDescription)
        }

        companion object CREATOR : Parcelable.Creator<Extra> {
            /**
             * The arguments are positional, so their order must follow both the constructor
             * parameter order and the write order in writeToParcel. A field added to Extra must go
             * into all three places at the same position.
             */
            override fun createFromParcel(parcel: Parcel) = Extra(
                parcel.readString(),
                parcel.readString(), // posterKey
                parcel.readString(),
                parcel.readString(),
                ParcelUtils.readParcelable<Theme>(parcel, Theme.CREATOR),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                ParcelUtils.readParcelable<OperatorsChannels>(parcel, parcelableCreator<OperatorsChannels>()),
                parcel.readInt().let { nb ->
                    if (nb > -1) {
                        // The ArrayList gets the capacity read from the prefix and then reads
                        // exactly that many ints. For the prefix 2 it reads two ids, and for 0 the
                        // result is an empty list.
                        val arr = ArrayList<Int>(nb)
                        for (i in 0 until nb) {
                            arr.add(parcel.readInt())
                        }
                        arr
                    } else null
                }!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
             * contract expects.
             */
            override fun newArray(size: Int): Array<Extra?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds an Offer from a parcel written by Offer.writeToParcel, delegating nested lists and
     * objects to the creators of Feature, Variant, Product, Image and Extra.
     */
    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }

        /**
         * The reads follow the write order exactly. The !! on code, title, name and the three
         * lists throws when the parcel holds null where the model requires a value.
         */
        override fun createFromParcel(source: Parcel): Offer {
            val code = source.readString()!!
            val label = source.readString()
            val title = source.readString()!!
            val name = source.readString()!!
            val features = source.createTypedArrayList(Feature.CREATOR)!!
            val publicationDateStart = source.readLong()
            val publicationDateEnd = ParcelUtils.readLong(source)
            val variants = source.createTypedArrayList(Variant.CREATOR)!!
            val products = source.createTypedArrayList(Product.CREATOR)!!
            // The Image class loader is passed so that the class name recorded by writeParcelable
            // can be resolved when the object is recreated.
            val image = source.readParcelable<Image>(Image::class.java.classLoader)
            // Extra is read with ParcelUtils, the counterpart of the nullable write, so a parcel
            // without extra yields null here.
            val extra = ParcelUtils.readParcelable<Extra>(source, Extra.CREATOR)

            return Offer(
                code, label, title, name, features, publicationDateStart, publicationDateEnd, variants,
                products, image, extra
            )
        }
    }
}
