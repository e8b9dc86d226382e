/*
 * Converts SubscribableOffer objects to and from JSON objects with Moshi, handing each property to
 * a sub-adapter resolved once in the init block. Reading walks the object key by key and matches
 * each name against a fixed option table. It throws when a required value is null or missing. A
 * bitmask records which of five defaultable properties were present. If all five were, the primary
 * constructor is called directly; otherwise a reflectively found default-argument constructor
 * fills in the absent ones. Writing emits all fourteen names in one fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import com.obnomex.component.layout.model.Image
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import java.lang.reflect.Constructor

class SubscribableOfferJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribableOffer>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "variantId", "price",
        "label", "title", "name", "features", "products", "publicationDateStart",
        "publicationDateEnd", "subscriptionMethod", "image", "extra", "offerPageContent")

    /**
     * Shared by the four non-null string properties code, variantId, title and name; label has its
     * own nullable adapter.
     */
    private val stringAdapter: JsonAdapter<String>

    private val priceAdapter: JsonAdapter<Price>

    private val labelAdapter: JsonAdapter<String?>

    /**
     * The list element types are built with Types.newParameterizedType in init, so Moshi resolves
     * an adapter for the element type rather than a raw List.
     */
    private val featuresAdapter: JsonAdapter<List<Feature>>

    private val productsAdapter: JsonAdapter<List<Product>>

    private val publicationDateStartAdapter: JsonAdapter<Long>

    private val publicationDateEndAdapter: JsonAdapter<Long?>

    private val subscriptionMethodAdapter: JsonAdapter<SubscriptionMethod>

    private val imageAdapter: JsonAdapter<Image?>

    private val extraAdapter: JsonAdapter<Extra?>

    private val offerPageContentAdapter: JsonAdapter<OfferPageContent?>

    /**
     * Cached default-argument constructor, looked up on first use by the fallback path of
     * fromJson; two threads may both look it up, and each stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<SubscribableOffer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SubscribableOffer)"

    init {
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "code")
        this.priceAdapter = moshi.adapter(Price::class.java, emptySet(), "price")
        this.labelAdapter = moshi.adapter(String::class.java, emptySet(), "label")
        this.featuresAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(), "features")
        this.productsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")
        // A primitive long for the start date and a boxed Long for the end date, matching one
        // non-null property and one nullable property.
        this.publicationDateStartAdapter = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "publicationDateStart")
        this.publicationDateEndAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "publicationDateEnd")
        this.subscriptionMethodAdapter = moshi.adapter(SubscriptionMethod::class.java, emptySet(), "subscriptionMethod")
        this.imageAdapter = moshi.adapter(Image::class.java, emptySet(), "image")
        this.extraAdapter = moshi.adapter(Extra::class.java, emptySet(), "extra")
        this.offerPageContentAdapter = moshi.adapter(OfferPageContent::class.java, emptySet(), "offerPageContent")
    }

    override fun fromJson(reader: JsonReader): SubscribableOffer {
        var code: String? = null
        var variantId: String? = null
        var price: Price? = null
        var label: String? = null
        var title: String? = null
        var name: String? = null
        var features: List<Feature>? = null
        var products: List<Product>? = null
        // Starts at 0L instead of null so that a value of the right type can be handed to the
        // default-argument constructor when the key is absent; the constructor ignores it because
        // its mask bit stays set.
        var publicationDateStart: Long? = 0L
        var publicationDateEnd: Long? = null
        var subscriptionMethod: SubscriptionMethod? = null
        var image: Image? = null
        var extra: Extra? = null
        var offerPageContent: OfferPageContent? = null
        // All 32 bits start set. Reading a defaultable property clears the bit whose index is its
        // constructor parameter position: label 3, name 5, publicationDateStart 8, image 11,
        // offerPageContent 13.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For names not in options, both the name and its whole value, nested objects
                    // included, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                    // Unknown name, skip it.
                }
                0 -> {
                    // A JSON null here yields null and is rejected at once with unexpectedNull; a
                    // key that never appears is caught only after the loop, as missingProperty.
                    code = this.stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    variantId = this.stringAdapter.fromJson(reader)
                    if (variantId == null) {
                        throw Util.unexpectedNull("variantId", "variantId", reader)
                    }
                }
                2 -> {
                    // price, publicationDateEnd and extra accept null and have no mask bit, so
                    // when their keys are absent they are simply passed on as null.
                    price = this.priceAdapter.fromJson(reader)
                }
                3 -> {
                    label = this.labelAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // label is kept rather than replaced by a default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                5 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    // The bit is cleared only after the null check, so a cleared bit guarantees
                    // name holds a string.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    features = this.featuresAdapter.fromJson(reader)
                    if (features == null) {
                        throw Util.unexpectedNull("features", "features", reader)
                    }
                }
                7 -> {
                    products = this.productsAdapter.fromJson(reader)
                    if (products == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                }
                8 -> {
                    publicationDateStart = this.publicationDateStartAdapter.fromJson(reader)
                    if (publicationDateStart == null) {
                        throw Util.unexpectedNull("publicationDateStart",
                            "publicationDateStart", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    publicationDateEnd = this.publicationDateEndAdapter.fromJson(reader)
                }
                10 -> {
                    subscriptionMethod = this.subscriptionMethodAdapter.fromJson(reader)
                    if (subscriptionMethod == null) {
                        throw Util.unexpectedNull("subscriptionMethod", "subscriptionMethod", reader)
                    }
                }
                11 -> {
                    image = this.imageAdapter.fromJson(reader)
                    // As with label, an explicit JSON null for image still clears its bit and is
                    // kept as null.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    extra = this.extraAdapter.fromJson(reader)
                }
                13 -> {
                    offerPageContent = this.offerPageContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was read, so the primary constructor is used.
        if (mask0 == 0xffffd6d7.toInt()) {
            if (code == null) {
                throw Util.missingProperty("code", "code", reader)
            }
            if (variantId == null) {
                throw Util.missingProperty("variantId", "variantId", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            if (features == null) {
                throw Util.missingProperty("features", "features", reader)
            }
            if (products == null) {
                throw Util.missingProperty("products", "products", reader)
            }
            if (subscriptionMethod == null) {
                throw Util.missingProperty("subscriptionMethod", "subscriptionMethod", reader)
            } else {
                // The cast of name and the !! on publicationDateStart cannot fail here, because
                // their bits are cleared only after their null checks.
                return SubscribableOffer(code, variantId, price, label, title, name as String,
                    features, products, publicationDateStart!!, publicationDateEnd,
                    subscriptionMethod, image, extra, offerPageContent)
            }
        } else {
            // The parameter list is the fourteen property types followed by the Int mask and the
            // marker type that Kotlin's synthetic default-argument constructor takes.
            @Suppress("UNCHECKED_CAST")
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = SubscribableOffer::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Price::class.java,
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, List::class.java, Long::class.javaPrimitiveType!!,
                    Long::class.javaObjectType, SubscriptionMethod::class.java, Image::class.java,
                    Extra::class.java, OfferPageContent::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // Set bits in mask0 tell the constructor to compute defaults for those parameters, so
            // the null name or 0L start passed for missing keys are discarded. Required properties
            // are checked here in parameter order, so the error names the first missing one.
            return constructorRef.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
                price,
                label,
                title ?: throw Util.missingProperty("title", "title", reader),
                name,
                features ?: throw Util.missingProperty("features", "features", reader),
                products ?: throw Util.missingProperty("products", "products", reader),
                publicationDateStart,
                publicationDateEnd,
                subscriptionMethod ?: throw Util.missingProperty("subscriptionMethod",
                    "subscriptionMethod", reader),
                image,
                extra,
                offerPageContent, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscribableOffer?) {
        if (value_ == null) {
            // Nullable offers are meant to go through nullSafe(), which writes a JSON null itself
            // instead of calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        } else {
            // Writing uses the same keys and sub-adapters as fromJson, so each property
            // round-trips under one name. Nullable values are passed to their adapters unchanged,
            // and whether a null pair appears in the output depends on the writer's serializeNulls
            // setting.
            writer.beginObject()
            writer.name("code")
            stringAdapter.toJson(writer, value_.code)
            writer.name("variantId")
            stringAdapter.toJson(writer, value_.variantId)
            writer.name("price")
            priceAdapter.toJson(writer, value_.price)
            writer.name("label")
            labelAdapter.toJson(writer, value_.label)
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("features")
            featuresAdapter.toJson(writer, value_.features)
            writer.name("products")
            productsAdapter.toJson(writer, value_.products)
            writer.name("publicationDateStart")
            publicationDateStartAdapter.toJson(writer, value_.publicationDateStart)
            writer.name("publicationDateEnd")
            publicationDateEndAdapter.toJson(writer, value_.publicationDateEnd)
            writer.name("subscriptionMethod")
            subscriptionMethodAdapter.toJson(writer, value_.subscriptionMethod)
            writer.name("image")
            imageAdapter.toJson(writer, value_.image)
            writer.name("extra")
            extraAdapter.toJson(writer, value_.extra)
            writer.name("offerPageContent")
            offerPageContentAdapter.toJson(writer, value_.offerPageContent)
            // The object is closed only after all fourteen pairs, so an exception from any
            // sub-adapter leaves the writer mid-object.
            writer.endObject()
        }
    }
}
