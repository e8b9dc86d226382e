/*
 * Looks up optional account text fields by profile key, parsing the "additionalAccountFields"
 * config entry once, on the first lookup, and reusing that result afterwards.
 */
package fr.m6.m6replay.helper.optionalfield

import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.parser.SimpleJsonReaderFactory

class OptionalFieldHelper {

    companion object {

        @Throws(Exception::class)
        private fun initOptionalFields(json: String) : Map<String, OptionalTextField>? {
            val reader = SimpleJsonReaderFactory.createFromString(json)
            return OptionalFieldParser.parse(reader)
        }

        /**
         * A missing, empty or unparsable config entry leaves this null. With NONE, the lazy has no
         * locking, so its first access is not guarded against other threads.
         */
        private val optionalFields by lazy(LazyThreadSafetyMode.NONE) {
            val json = sConfig.tryGet(("additionalAccountFields"))
            if (!json.isNullOrEmpty()) {
                try {
                    initOptionalFields(json)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun getOptionalField(profileKey: String): OptionalTextField? {
            // Null means either that the key is unknown or that no fields could be parsed.
            return  optionalFields?.get(profileKey)
        }
    }

}
