/*
 * Converts Theme to and from a JSON object with four optional keys. fromJson fills four local
 * variables as it matches names and builds Theme at the end, so absent keys, unknown keys and JSON
 * nulls all leave a field null. backgroundColor goes through an Int adapter looked up with the
 * HexColor qualifier, and both image fields share one Image adapter. toJson writes all four names
 * in a fixed order.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import fr.m6.m6replay.feature.layout.adapter.HexColor

public class ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {
  /**
   * Positions here are the indexes that the when branches in fromJson use, 0 to 3, so reordering
   * this list means reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
      "backgroundImage", "colorScheme", "foregroundImage")

  // The qualifier annotations are read back from this field by name.
  @field:HexColor
  private val nullableIntAtHexColorAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType,
      Types.getFieldJsonQualifierAnnotations(ThemeJsonAdapter::class.java,
      "nullableIntAtHexColorAdapter"), "backgroundColor")

  /**
   * Also used for foregroundImage, since both fields have the same type and no qualifier.
   */
  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "backgroundImage")

  private val nullableColorSchemeAdapter: JsonAdapter<ColorScheme?> =
      moshi.adapter(ColorScheme::class.java, emptySet(), "colorScheme")

  public override fun fromJson(reader: JsonReader): Theme {
    var backgroundColor: Int? = null
    var backgroundImage: Image? = null
    var colorScheme: ColorScheme? = null
    var foregroundImage: Image? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No field is required, so there is no missingProperty check, and {} gives a Theme whose
        // four fields are all null.
        0 -> backgroundColor = nullableIntAtHexColorAdapter.fromJson(reader)
        1 -> backgroundImage = nullableImageAdapter.fromJson(reader)
        2 -> colorScheme = nullableColorSchemeAdapter.fromJson(reader)
        3 -> foregroundImage = nullableImageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Theme(
        backgroundColor = backgroundColor,
        backgroundImage = backgroundImage,
        colorScheme = colorScheme,
        foregroundImage = foregroundImage
    )
  }

  public override fun toJson(writer: JsonWriter, value: Theme?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Null fields are still passed to the adapters; Moshi's JsonWriter leaves out a name whose
    // value is null unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("backgroundColor")
    nullableIntAtHexColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("backgroundImage")
    nullableImageAdapter.toJson(writer, value.backgroundImage)
    writer.name("colorScheme")
    nullableColorSchemeAdapter.toJson(writer, value.colorScheme)
    writer.name("foregroundImage")
    nullableImageAdapter.toJson(writer, value.foregroundImage)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Theme)"
}
