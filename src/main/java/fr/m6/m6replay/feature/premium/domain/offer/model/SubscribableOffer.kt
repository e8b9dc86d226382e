/*
 * Holds one subscribable offer, and the JsonClass annotation asks Moshi to provide its JSON
 * adapter. Its Parcelable form is written by hand. writeToParcel and createFromParcel must stay in
 * step: fields go in declaration order, each nullable nested object is preceded by an int flag of
 * 0 or 1, and each list is preceded by its size. subscriptionMethod and image go through
 * writeParcelable instead. withSubscriptionMethod copies an offer with only its subscription
 * method replaced.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Image
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * When JSON omits them, name falls back to title, publicationDateStart to 0, and label, image and
 * offerPageContent to null.
 */
@JsonClass(generateAdapter = true)
data class SubscribableOffer(
    val code: String,
    val variantId: String,
    val price: Price?,
    val label: String? = null,
    val title: String,
    val name: String = title,
    val features: List<Feature>,
    val products: List<Product>,
    val publicationDateStart: Long = 0,
    val publicationDateEnd: Long?,
    val subscriptionMethod: SubscriptionMethod,
    val image: Image? = null,
    val extra: Extra?,
    val offerPageContent: OfferPageContent? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(variantId)
        // The flag lets the reader decide whether to call Price's creator or return null without
        // touching further bytes.
        if (price == null) { out.writeInt(0) } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
        // writeString accepts null directly, so label needs no flag.
        out.writeString(label)
        out.writeString(title)
        out.writeString(name)
        // The size comes first so the reader can build List(size); two features, for example,
        // write 2 and then each feature's fields in turn.
        out.writeInt(features.size)
        features.forEach { it.writeToParcel(out, flags) }
        out.writeInt(products.size)
        products.forEach { it.writeToParcel(out, flags) }
        out.writeLong(publicationDateStart)
        if (publicationDateEnd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(publicationDateEnd)
        }
        // writeParcelable records the class name, so the reader needs a class loader; a null image
        // reads back as null.
        out.writeParcelable(subscriptionMethod, flags)
        out.writeParcelable(image, flags)
        if (extra == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extra.writeToParcel(out, flags)
        }
        if (offerPageContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            offerPageContent.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribableOffer> =
            object : Parcelable.Creator<SubscribableOffer> {
                // Reads follow the write order exactly; moving one read or write shifts every
                // later field and corrupts the result.
                override fun createFromParcel(parcel: Parcel): SubscribableOffer = SubscribableOffer(
                    code = parcel.readString()!!,
                    variantId = parcel.readString()!!,
                    price = with(parcel) {
                        if (readInt() == 0) { null } else {
                            parcelableCreator<Price>().createFromParcel(this)
                        }
                    },
                    label = parcel.readString(),
                    title = parcel.readString()!!,
                    name = parcel.readString()!!,
                    features = with(parcel) {
                        List(readInt()) { parcelableCreator<Feature>().createFromParcel(this) }
                    },
                    products = with(parcel) {
                        List(readInt()) { parcelableCreator<Product>().createFromParcel(this) }
                    },
                    publicationDateStart = parcel.readLong(),
                    publicationDateEnd = if (parcel.readInt() == 0) null else parcel.readLong(),
                    subscriptionMethod = parcel.readParcelable(SubscribableOffer::class.java.classLoader)!!,
                    image = parcel.readParcelable(SubscribableOffer::class.java.classLoader),
                    extra = if (parcel.readInt() == 0) null else Extra.CREATOR.createFromParcel(parcel),
                    offerPageContent = if (parcel.readInt() == 0) null else parcelableCreator<OfferPageContent>().createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<SubscribableOffer?> = arrayOfNulls(size)
            }

        /**
         * The result equals offer.copy(subscriptionMethod = subscriptionMethod). name is passed
         * explicitly, so it does not fall back to title, and the lists are shared with the source
         * offer, not rebuilt.
         */
        @JvmStatic
        fun withSubscriptionMethod(
            offer: SubscribableOffer,
            subscriptionMethod: SubscriptionMethod
        ) = SubscribableOffer(
            code = offer.code,
            variantId = offer.variantId,
            price = offer.price,
            label = offer.label,
            title = offer.title,
            name = offer.name,
            features = offer.features,
            products = offer.products,
            publicationDateStart = offer.publicationDateStart,
            publicationDateEnd = offer.publicationDateEnd,
            subscriptionMethod = subscriptionMethod,
            image = offer.image,
            extra = offer.extra,
            offerPageContent = offer.offerPageContent
        )
    }
}
