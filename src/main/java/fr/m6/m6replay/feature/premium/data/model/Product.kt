/*
 * Carries a product's code, title, description and ProductType, can be read from JSON through
 * Moshi, and can be passed between Android components as a Parcelable. writeToParcel and CREATOR
 * must keep the same field order: three strings, then the type through ParcelUtils.
 */
package fr.m6.m6replay.feature.premium.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.sollevia.common.util.ParcelUtils
import fr.m6.m6replay.feature.premium.data.subscription.model.ProductType
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Product(
    val code: String,
    val title: String,
    val description: String,
    val type: ProductType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(description)
        ParcelUtils.writeParcelable(parcel, flags, type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            // Reads the fields in the order writeToParcel writes them; each !! throws if the
            // parcel holds null where the field is non-null.
            override fun createFromParcel(source: Parcel): Product {
                return Product(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    ParcelUtils.readParcelable(source, parcelableCreator<ProductType>())!!
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
