package account3

import app.data.RemoteConfig
import app.parser.JsonUtils
import fr.m6.m6replay.helper.optionalfield.OptionalTextField

/**
 * The class AccountFields provides access to the additional account fields available via the
 * remote config under the key "additionalAccountFields". Its format is described in
 * @see AdditionalFieldsParser.readBody
 */
class AccountFields {
    companion object {
        // Read once upon first use, without synchronization.
        val fields : Map<String, OptionalTextField>? by lazy(LazyThreadSafetyMode.NONE,
            FieldsLoader)

        /**
         * Yields null when the config key is unset or empty, or when parsing throws. The lazy
         * property caches the first result, so later config changes are not picked up.
         */
        private object FieldsLoader : () -> Map<String, OptionalTextField>? {
            override fun invoke(): Map<String, OptionalTextField>? {
                val additionalFieldsJsonString = RemoteConfig.getConfig().getString(
                    "additionalAccountFields")
                return if (additionalFieldsJsonString.isNullOrEmpty()) {
                    null
                }
                else {
                    try {
                        val reader = JsonUtils.newReader(additionalFieldsJsonString)
                        AdditionalFieldsParser.readBody(reader, null)
                    } catch (t: Exception) {
                        null
                    }
                }
            }
        }

        fun getZipField() : OptionalTextField? {
            // Null when no fields were loaded or no entry has profileKey "zip".
            return fields?.get("zip")
        }
    }
}
