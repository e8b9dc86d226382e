/*
 * Converts ProfileImpl to and from JSON with Moshi. Reading collects each known key into a local
 * variable and builds the object from the profile and data maps. It then pushes the birth, name,
 * country, zip and URL values into the new object's PROFILE scope, falling back to what the object
 * already holds when a key was absent. Writing emits all thirteen keys in a fixed order, taking
 * country and photoURL straight from the PROFILE scope.
 */
package com.sollevia.gigya.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.profile3.DataScope
import app.profile3.Gender

class ProfileImplJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileImpl>() {

  /**
   * The position of each name here is the value selectName returns in fromJson, so reordering the
   * names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profile", "data",
      "birthDay", "birthMonth", "birthYear", "country", "email", "firstName", "gender", "lastName",
            "photoUrl", "thumbnailUrl", "zip")

  /**
   * Shared by the profile and data keys, each a map from string keys to arbitrary JSON values.
   */
  private val profileAdapter = moshi.adapter<Map<String, Any?>>(
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "profile")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "birthDay")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "country")

  private val genderAdapter = moshi.adapter<Gender>(Gender::class.java, emptySet(), "gender")

  /**
   * The same String type as stringAdapter, but used where a JSON null is accepted, for both
   * photoUrl and thumbnailUrl.
   */
  private val photoUrlAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "photoUrl")

  /**
   * Caches the reflective default-argument constructor; two threads racing on the first lookup
   * only repeat the lookup and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ProfileImpl>? = null

  override fun fromJson(reader: JsonReader): ProfileImpl {
    var profile: Map<String, Any?>? = null
    var data: Map<String, Any?>? = null
    var birthDay: Int? = null
    var birthMonth: Int? = null
    var birthYear: Int? = null
    var country: String? = null
    var email: String? = null
    var firstName: String? = null
    var gender: Gender? = null
    var lastName: String? = null
    var isPhotoUrlSet = false
    var photoUrl: String? = null
    var isThumbnailUrlSet = false
    var thumbnailUrl: String? = null
    var zip: String? = null

    // Each set bit tells the default-argument constructor to use the default for that parameter;
    // bit 0 stands for profile and bit 1 for data, and every other bit stays set.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values rather than failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any non-nullable field throws here instead of leaving the local
          // variable null.
          profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          data = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          birthDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthDay",
            "birthDay", reader)
        }
        3 -> {
          birthMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthMonth",
            "birthMonth", reader)
        }
        4 -> {
          birthYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthYear",
            "birthYear", reader)
        }
        5 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        }
        6 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        }
        7 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        }
        8 -> {
          gender = genderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
            "gender", reader)
        }
        9 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        }
        10 -> {
          photoUrl = photoUrlAdapter.fromJson(reader)
          // The flag separates an explicit JSON null, which is still stored, from an absent key,
          // which leaves the URL untouched.
          isPhotoUrlSet = true
        }
        11 -> {
          thumbnailUrl = photoUrlAdapter.fromJson(reader)
          isThumbnailUrlSet = true
        }
        12 -> {
          zip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zip", "zip", reader)
        }
      }
    }
    reader.endObject()

    // Both low bits cleared (0xfffffffc) means both maps were read, so the plain constructor
    // applies; with only data present the mask is 0xfffffffd, and the reflective path lets profile
    // take its default.
    val result = if (mask0 == 0xfffffffc.toInt()) {
      ProfileImpl(profile as Map<String, Any?>, data as Map<String, Any?>)
    } else {
      val localConstructor: Constructor<ProfileImpl>? = constructorRef
      val constructor = localConstructor ?: ProfileImpl::class.java.getDeclaredConstructor(
          Map::class.java,
          Map::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).let { constructorRef = it; it }
      // The trailing null fills the marker parameter that identifies the synthetic
      // default-argument constructor.
      constructor.newInstance(profile, data, mask0, null)
    }

    // For an absent key the value the new object already reports is written back, so each of these
    // keys ends up stored in the PROFILE scope.
    result.putInt("birthDay", birthDay ?: result.birthDay, DataScope.PROFILE)
    result.putInt("birthMonth", birthMonth ?: result.birthMonth, DataScope.PROFILE)
    result.putInt("birthYear", birthYear ?: result.birthYear, DataScope.PROFILE)
    // A country missing both from the JSON and from the object is stored as an empty string.
    result.putString("country", country
        ?: result.getString("country", store = DataScope.PROFILE) ?: "", DataScope.PROFILE)
    result.email = email ?: result.email
    result.putString("firstName", firstName ?: result.firstName, DataScope.PROFILE)
    result.gender = gender ?: result.gender
    result.putString("lastName", lastName ?: result.lastName, DataScope.PROFILE)

    if (isPhotoUrlSet) {
      // The JSON key photoUrl is stored under photoURL, and thumbnailUrl under thumbnailURL below.
      result.putString("photoURL", photoUrl, DataScope.PROFILE)
    }

    if (isThumbnailUrlSet) {
      result.putString("thumbnailURL", thumbnailUrl, DataScope.PROFILE)
    }

    result.putString("zip", zip ?: result.zip, DataScope.PROFILE)
    return result
  }

  override fun toJson(writer: JsonWriter, value: ProfileImpl?) {
    // Callers that need null support must use the nullSafe wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() " +
          "to write nullable values.")
    }

    writer.beginObject()
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)

    writer.name("data")
    profileAdapter.toJson(writer, value.data)

    writer.name("birthDay")
    intAdapter.toJson(writer, value.birthDay)

    writer.name("birthMonth")
    intAdapter.toJson(writer, value.birthMonth)

    writer.name("birthYear")
    intAdapter.toJson(writer, value.birthYear)

    writer.name("country")
    // Reads country from the PROFILE scope directly and writes an empty string when it is absent,
    // so the output never holds null for this key.
    stringAdapter.toJson(writer, value.getString("country", null, DataScope.PROFILE) ?: "")

    writer.name("email")
    stringAdapter.toJson(writer, value.email)

    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)

    writer.name("gender")
    genderAdapter.toJson(writer, value.gender)

    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)

    writer.name("photoUrl")
    photoUrlAdapter.toJson(writer, value.getString("photoURL", null, DataScope.PROFILE))

    writer.name("thumbnailUrl")
    photoUrlAdapter.toJson(writer, value.thumbnailURL)

    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)
    writer.endObject()
  }

  /**
   * The argument only presizes the builder.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProfileImpl").append(')') }
}
