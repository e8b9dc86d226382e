/*
 * Parses each "hits" element as media through MediaReader.parseMedia, passing the stored
 * ConfigStore and two null arguments.
 */
package app.hits;

import app.config.ConfigStore;

import app.json.parsers.MediaReader;

import fr.m6.m6replay.parser.HttpResponse;

import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.parser.SimpleJsonReader;

public final class ItemParser extends HitsListParser<Item> {
    public ConfigStore converter;

    public ItemParser(ConfigStore converter) {
        this.converter = converter;
    }

    @Override
    public final Item parseItem(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        // The two nulls are passed straight through for every item, so all items are parsed with
        // the same fixed arguments.
        return MediaReader.parseMedia(reader, null, null, httpResponse, converter);
    }
}
