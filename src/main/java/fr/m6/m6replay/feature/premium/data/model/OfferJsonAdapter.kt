/*
 * Parses an Offer from a JSON object with nine known keys and writes it back, using one Moshi
 * sub-adapter per field type. fromJson gathers values into locals and records in a bitmask which
 * optional keys appeared. It then calls Offer's defaulting constructor through cached reflection,
 * so absent fields take Offer's own defaults. code, title and features are required, and JSON null
 * is rejected for every key except publicationDateEnd and image.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.layout.model.Image
import java.lang.reflect.Constructor

class OfferJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Offer>() {
  /**
   * selectName returns the position in this list, 0 for "code" through 8 for "image", matching the
   * when branches below; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "title", "name",
      "features", "publicationDateStart", "publicationDateEnd", "variants", "products",
      "image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(),
          "features")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "publicationDateStart")

  /**
   * Boxed Long so a JSON null reads as null instead of failing, which is why branch 5 has no null
   * check and clears no mask bit.
   */
  private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "publicationDateEnd")

  private val listOfVariantAdapter: JsonAdapter<List<Offer.Variant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Offer.Variant::class.java),
          emptySet(), "variants")

  private val listOfProductAdapter: JsonAdapter<List<Product>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(),
          "products")

  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "image")

  /**
   * Caches the reflective constructor lookup across calls; volatile makes a value stored by one
   * thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Offer>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Offer)"

  override fun fromJson(reader: JsonReader): Offer {
    var code: String? = null
    var title: String? = null
    var name: String? = null
    var features: List<Feature>? = null
    // Placeholder used when the key is absent; bit 5 then stays set, so the constructor takes
    // Offer's default instead of this 0.
    var publicationDateStart: Long = 0L
    var publicationDateEnd: Long? = null
    var variants: List<Offer.Variant>? = null
    var products: List<Product>? = null
    var image: Image? = null
    // All bits start set, meaning use the default; each optional key read clears its parameter's
    // bit, e.g. name clears bit 3 and image bit 9, so reading only those two gives 0xfffffdf7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        3 -> features = listOfFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "features", "features", reader)
        4 -> {
          publicationDateStart = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "publicationDateStart", "publicationDateStart", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        5 -> publicationDateEnd = nullableLongAdapter.fromJson(reader)
        6 -> {
          variants = listOfVariantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variants",
              "variants", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        7 -> {
          products = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
              "products", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        8 -> {
          image = nullableImageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looked up once by parameter types: the eleven Offer parameters, then the Int mask and the
    // default-constructor marker type.
    val localConstructor: Constructor<Offer> = constructorRef ?:
        Offer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, Long::class.javaPrimitiveType,
            Long::class.javaObjectType, List::class.java, List::class.java, Image::class.java,
            Offer.Extra::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Arguments follow constructor order. The second String and the Extra get null with bits 1 and
    // 10 never cleared, so Offer's defaults fill them, and the final null fills the marker slot. A
    // missing code, title or features throws here, checked in that order.
    return localConstructor.newInstance(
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
        mask0,
        null
    )
  }

  /**
   * Writes the nine keys in options order. The constructor's second String and the Extra are not
   * written, so reading this output back gives them Offer's defaults.
   */
  override fun toJson(writer: JsonWriter, value: Offer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("features")
    listOfFeatureAdapter.toJson(writer, value.features)
    writer.name("publicationDateStart")
    longAdapter.toJson(writer, value.publicationDateStart)
    writer.name("publicationDateEnd")
    nullableLongAdapter.toJson(writer, value.publicationDateEnd)
    writer.name("variants")
    listOfVariantAdapter.toJson(writer, value.variants)
    writer.name("products")
    listOfProductAdapter.toJson(writer, value.products)
    writer.name("image")
    nullableImageAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
