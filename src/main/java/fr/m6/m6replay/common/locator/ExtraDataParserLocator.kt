package fr.m6.m6replay.common.locator

import app.parser.JsonBodyReader
import fr.m6.m6replay.model.ExtraData

/**
 * Readers for the extra data entries of the catalogue JSON, keyed by entry name. No extra data
 * type of the app registers one, so the parsers skip every such entry.
 */
object ExtraDataParserLocator {

    @JvmStatic
    fun getParserMap(): Map<String, JsonBodyReader<out ExtraData?>> = emptyMap()
}
