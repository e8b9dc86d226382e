/*
 * Models the ways a subscription can be taken (a coupon, a store billing product, or none with a
 * reason) as a sealed hierarchy in which each case writes its own Android Parcel format by hand.
 * Coupon and StoreBilling share pspCode, pspType and storeCode through PspDetails. StoreBilling
 * may also carry a Price and a State, which is either NotPurchased, optionally upgradable from an
 * existing purchase, or Purchased. Each writeToParcel has a CREATOR.createFromParcel that must
 * read the same fields in the same order, because a Parcel stores no field names.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import kotlinx.parcelize.parcelableCreator

/**
 * Subclasses implement Parcelable themselves, each pairing writeToParcel with a CREATOR companion,
 * so a field added to a subclass must be added to both at the same position.
 */
sealed class SubscriptionMethod : Parcelable {

    /**
     * Lets callers read pspCode, pspType and storeCode from either Coupon or StoreBilling without
     * checking which one they hold.
     */
    interface PspDetails {
        val pspCode: String
        val pspType: String
        val storeCode: String
    }

    /**
     * Moshi codegen pairs this class with SubscriptionMethod_CouponJsonAdapter, which requires all
     * three strings to be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Coupon(
        override val pspCode: String,
        override val pspType: String,
        override val storeCode: String
    ) : SubscriptionMethod(), PspDetails {

        /**
         * Returns zero because none of the written fields is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The three strings are written in declaration order, and createFromParcel reads them back
         * in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with (dest) {
                writeString(pspCode)
                writeString(pspType)
                writeString(storeCode)
            }
        }

        companion object CREATOR : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel): Coupon {
                return with (parcel) {
                    // readString() returns String?, so the !! turns a null entry into a
                    // NullPointerException instead of a null property.
                    Coupon(
                        pspCode = readString()!!,
                        pspType = readString()!!,
                        storeCode = readString()!!
                    )
                }
            }

            /**
             * Parcelable.Creator requires this for unmarshalling arrays; it returns an empty array
             * of nulls for the framework to fill.
             */
            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NotSubscribable(
        val reason: Reason
    ) : SubscriptionMethod() {

        /**
         * Reasons are parcelled by name, so renaming a constant breaks reading a parcel that holds
         * the old name, while reordering the constants does not.
         */
        enum class Reason {

            BILLING_SERVICES_UNAVAILABLE,

            NO_SUPPORTED_PSP
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reason.name)
        }

        companion object CREATOR : Parcelable.Creator<NotSubscribable> {
            override fun createFromParcel(parcel: Parcel): NotSubscribable {
                // valueOf throws IllegalArgumentException when the stored string matches no
                // constant in Reason.
                return NotSubscribable(reason = Reason.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<NotSubscribable?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * price and state default to null, so JSON that omits them still parses; productId is nullable
     * but has no default.
     */
    @JsonClass(generateAdapter = true)
    data class StoreBilling(
        override val pspCode: String,
        override val pspType: String,
        override val storeCode: String,
        val price: Price? = null,
        val isRecurring: Boolean,
        val productId: String?,
        val state: State? = null
    ) : SubscriptionMethod(), PspDetails {

        /**
         * Every State carries the store product; the subclass tells whether a purchase of that
         * product exists.
         */
        sealed class State : Parcelable {

            abstract val product: StoreBillingProduct

            // States

            @JsonClass(generateAdapter = true)
            data class NotPurchased(
                override val product: StoreBillingProduct,
                val upgradableFrom: UpgradableFrom?,
                val freeTrialConsumed: Boolean
            ) : State() {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    with (dest) {
                        // writeParcelable records the class name, so readParcelable can choose the
                        // right creator through the given class loader.
                        writeParcelable(product, flags)
                        // UpgradableFrom is written inline behind a 0/1 flag and without a class
                        // name, so the reader calls UpgradableFrom.createFromParcel directly after
                        // checking the flag.
                        if (upgradableFrom == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            upgradableFrom.writeToParcel(this, flags)
                        }
                        // Booleans are stored as 0/1 ints, and the reader treats any non-zero
                        // value as true.
                        writeInt(if (freeTrialConsumed) 1 else 0)
                    }
                }

                companion object CREATOR : Parcelable.Creator<NotPurchased> {
                    override fun createFromParcel(parcel: Parcel): NotPurchased {
                        return with (parcel) {
                            NotPurchased(
                                product = readParcelable(NotPurchased::class.java.classLoader)!!,
                                upgradableFrom = when (readInt()) {
                                    0 -> null
                                    else -> UpgradableFrom.createFromParcel(this)
                                },
                                freeTrialConsumed = readInt() != 0
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<NotPurchased?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @JsonClass(generateAdapter = true)
            data class Purchased(
                override val product: StoreBillingProduct,
                val purchase: StoreBillingPurchase,
                val isCanceled: Boolean
            ) : State() {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The order is product, then purchase, then the canceled flag, and
                 * createFromParcel mirrors it exactly.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(product, flags)
                    dest.writeParcelable(purchase, flags)
                    dest.writeInt(if (isCanceled) 1 else 0)
                }

                companion object CREATOR : Parcelable.Creator<Purchased> {
                    override fun createFromParcel(parcel: Parcel): Purchased {
                        return with (parcel) {
                            Purchased(
                                product = readParcelable(Purchased::class.java.classLoader)!!,
                                purchase = readParcelable(Purchased::class.java.classLoader)!!,
                                isCanceled = readInt() != 0
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<Purchased?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        // States parts

        @JsonClass(generateAdapter = true)
        data class UpgradableFrom(
            val offer: OfferInfo,
            val product: StoreBillingProduct,
            val purchase: StoreBillingPurchase
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * offer goes first with no flag and no class name, so the reader calls
             * OfferInfo.createFromParcel before reading product and purchase, which carry their
             * class names.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                offer.writeToParcel(dest, flags)
                dest.writeParcelable(product, flags)
                dest.writeParcelable(purchase, flags)
            }

            /**
             * code, variantId and pspCode may be null and are written as null strings; sku and
             * title are required and are read back with !!.
             */
            @JsonClass(generateAdapter = true)
            data class OfferInfo(
                val code: String?,
                val variantId: String?,
                val pspCode: String?,
                val sku: String,
                val title: String
            ): Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    with (dest) {
                        writeString(code)
                        writeString(variantId)
                        writeString(pspCode)
                        writeString(sku)
                        writeString(title)
                    }
                }

                companion object CREATOR : Parcelable.Creator<OfferInfo> {
                    override fun createFromParcel(parcel: Parcel): OfferInfo {
                        return with (parcel) {
                            OfferInfo(
                                code = readString(),
                                variantId = readString(),
                                pspCode = readString(),
                                sku = readString()!!,
                                title = readString()!!
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<OfferInfo?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<UpgradableFrom> {
                override fun createFromParcel(parcel: Parcel): UpgradableFrom {
                    return with (parcel) {
                        UpgradableFrom(
                            offer = OfferInfo.createFromParcel(parcel),
                            product = readParcelable(UpgradableFrom::class.java.classLoader)!!,
                            purchase = readParcelable(UpgradableFrom::class.java.classLoader)!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<UpgradableFrom?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the three PSP strings, a price flag with an optional inline Price, the
         * recurring int, productId, and finally state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with (dest) {
                writeString(pspCode)
                writeString(pspType)
                writeString(storeCode)
                if (price == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Price is written inline after a 0/1 presence flag, so createFromParcel
                    // checks the flag before reading the Price.
                    price.writeToParcel(this, flags)
                }
                writeInt(if (isRecurring) 1 else 0)
                // productId may be null, and writeString and readString carry a null through
                // unchanged.
                writeString(productId)
                // writeParcelable accepts a null state, and readParcelable then returns null,
                // which matches the nullable property.
                writeParcelable(state, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<StoreBilling> {
            override fun createFromParcel(parcel: Parcel): StoreBilling {
                return with (parcel) {
                    StoreBilling(
                        pspCode = readString()!!,
                        pspType = readString()!!,
                        storeCode = readString()!!,
                        price = when (readInt()) {
                            0 -> null
                            else -> parcelableCreator<Price>().createFromParcel(this)
                        },
                        isRecurring = readInt() != 0,
                        productId = readString(),
                        state = readParcelable(StoreBilling::class.java.classLoader)
                    )
                }
            }

            override fun newArray(size: Int): Array<StoreBilling?> {
                return arrayOfNulls(size)
            }
        }
    }
}
