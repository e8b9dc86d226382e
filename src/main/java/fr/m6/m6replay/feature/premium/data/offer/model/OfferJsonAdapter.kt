/*
 * Reads and writes Offer as a JSON object with Moshi, delegating features, variants, products and
 * image to their own adapters. fromJson stores each recognized key in a local, rejects JSON nulls
 * for non-nullable properties and clears a mask bit for each defaulted property it reads. When all
 * defaulted properties were read, it calls Offer's constructor directly. Otherwise it uses the
 * reflective synthetic default-argument constructor cached in constructorRef. Two constructor
 * parameters have no JSON key and always take their defaults.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Image
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {
    /**
     * Looked up on the first read that is missing a defaulted property and reused afterwards; it
     * is volatile so the cached value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Offer>? = null

    /**
     * Unlike OfferConfig, these indexes differ from constructor positions. The constructor has an
     * extra String at position 1, so name at index 2 is parameter 3 and clears bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "title",
        "name",
        "features",
        "publicationDateStart",
        "publicationDateEnd",
        "variants",
        "products",
        "image"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    private val featuresAdapter: JsonAdapter<List<Offer.Feature>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Offer.Feature::class.java),
        emptySet(),
        "features"
    )
    /**
     * There are two Long adapters. The primitive one backs publicationDateStart, whose JSON null
     * is rejected, and the boxed one lets publicationDateEnd be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "publicationDateStart")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "publicationDateEnd")
    private val variantsAdapter: JsonAdapter<List<Offer.Variant>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Offer.Variant::class.java),
        emptySet(),
        "variants"
    )
    private val productsAdapter: JsonAdapter<List<Product>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Product::class.java),
        emptySet(),
        "products"
    )
    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "image")

    override fun fromJson(reader: JsonReader): Offer {
        var code: String? = null
        var title: String? = null
        var name: String? = null
        var features: List<Offer.Feature>? = null
        // 0L is only a placeholder for the primitive long parameter; the synthetic constructor
        // ignores it unless reading the key cleared bit 5.
        var publicationDateStart: Long? = 0L
        var publicationDateEnd: Long? = null
        var variants: List<Offer.Variant>? = null
        var products: List<Product>? = null
        var image: Image? = null
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                // title and features clear no bit because they have no default; if either is
                // absent, the read fails when the Offer is built.
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                3 -> features = featuresAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("features", "features", reader)
                4 -> {
                    publicationDateStart = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publicationDateStart", "publicationDateStart", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                // publicationDateEnd accepts null and clears no bit, so it is passed straight to
                // the constructor on both paths.
                5 -> publicationDateEnd = nullableLongAdapter.fromJson(reader)
                6 -> {
                    variants = variantsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("variants", "variants", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                7 -> {
                    products = productsAdapter.fromJson(reader)
                    // This is the same null check as the other lists, written as an if. products,
                    // variants and name reject an explicit null even though they have defaults
                    // when absent.
                    if (products == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                8 -> {
                    image = imageAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                -1 -> {
                    // Unrecognized keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFC57 is -1 with bits 3, 5, 7, 8 and 9 cleared, which are the five defaulted
        // properties read above. Bits 1 and 10 stay set for the parameters the JSON cannot supply.
        // If any one is absent, say image, bit 9 stays set and the reflective path runs.
        return if (mask == 0xFFFFFC57.toInt()) {
            Offer(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                name = name as String,
                features = features ?: throw Util.missingProperty("features", "features", reader),
                publicationDateStart = publicationDateStart!!,
                publicationDateEnd = publicationDateEnd,
                variants = variants as List<Offer.Variant>,
                products = products as List<Product>,
                image = image
            )
        } else {
            // Some properties are missing: the synthetic constructor fills in their default values
            val localConstructor: Constructor<Offer> = this.constructorRef
                ?: Offer::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Image::class.java,
                    Offer.Extra::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's parameter list. Null fills the unmapped
            // String slot and the Offer.Extra slot, whose set bits 1 and 10 make Kotlin use their
            // defaults; the mask and a null marker come last.
            localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                null,
                title ?: throw Util.missingProperty("title", "title", reader),
                name,
                features ?: throw Util.missingProperty("features", "features", reader),
                publicationDateStart,
                publicationDateEnd,
                variants,
                products,
                image,
                null,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Offer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the nine keys in option order. The unmapped String and Offer.Extra properties are
        // not written, so reading the output back gives them their defaults.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("features")
        featuresAdapter.toJson(writer, value.features)
        writer.name("publicationDateStart")
        longAdapter.toJson(writer, value.publicationDateStart)
        writer.name("publicationDateEnd")
        nullableLongAdapter.toJson(writer, value.publicationDateEnd)
        writer.name("variants")
        variantsAdapter.toJson(writer, value.variants)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Offer)"
}
