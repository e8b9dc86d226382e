/*
 * Reads one media JSON object into a Media, together with its clips and their products and
 * chapters, its services, premium products and offers, and its related content. readBody and
 * parseMediaWithoutCache both hand off to parseMedia with a null cache. parseMedia walks the
 * object's keys in one pass, building each clip in full as it goes. When a cache is given, it also
 * records each clip's id, duration and resume position into that shared cache. After the keys are
 * read it drops media without an id, applies the caller's program, sets an expiration time from
 * config and download/stream flags from the HTTP status, and runs the premium filter. It calls
 * itself for the excerpt video inside "related_content".
 */
package app.json.parsers;

import fr.m6.m6replay.media.MediaTrackExtKt;

import androidx.collection.LongSparseArray;
import app.config.ConfigStore;
import app.data.Clock;
import app.data.ReplayAssets;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;
import app.profile4.CacheEntry;

import fr.m6.m6replay.parser.replay.PremiumContentFilterKt;

import app.suppliers.PremiumContentParserProvider;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Product;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Asset;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.RelatedContent;
import fr.m6.m6replay.model.replay.RelatedExcerptItem;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * JSON parser for a single Media.
 */
public final class MediaReader extends JsonAdapter {
    /**
     * Passed to every parseMedia call from this reader. It supplies the "assetLifeSpanInSec" value
     * and is handed to the premium filter.
     */
    public ConfigStore config;
    /**
     * Null when the one-argument constructor is used. When set, it is given to clips that have no
     * program or the same program id, and passed to updateProgramIfNeeded on the finished media.
     */
    public Program program;

    /**
     * Leaves program null, so parsed clips keep whatever program the JSON gave them and no program
     * update runs on the media.
     */
    public MediaReader(ConfigStore config) {
        this.config = config;
    }

    public MediaReader(ConfigStore config, Program program) {
        this.config = config;
        this.program = program;
    }

    /**
     * Uses this instance's program and config with no cache. The result can be null, exactly as
     * parseMedia returns it.
     */
    @Override
    public final Object readBody(SimpleJsonReader jsonReader, HttpResponse httpResponse) throws Exception {
        return parseMediaWithoutCache(jsonReader, program, httpResponse, config);
    }

    /**
     * Passes a null cache. As a result, no clip entries are created, clip-level "lasttcseen"
     * values are skipped, and the media-level resume position is never applied.
     */
    public static Media parseMediaWithoutCache(SimpleJsonReader jsonReader, Program program,
                                               HttpResponse httpResponse, ConfigStore config) throws Exception {
        return parseMedia(
                jsonReader,
                program,
                null,
                httpResponse,
                config
        );
    }

    /**
     * Returns null in three cases: when the reader has no media object, when the object has no
     * "id", or when shouldIgnore rejects the result. Cache may be null. Calls itself for the excerpt
     * in "related_content".
     */
    public static Media parseMedia(SimpleJsonReader jsonReader, Program program,
                                   LongSparseArray<CacheEntry> cache, HttpResponse httpResponse,
                                   ConfigStore config) throws Exception {
        // A separate format is created on each call, so nested calls for excerpts never share one.
        // It is used here only for "publication_date".
        DateFormat dateTimeFormat = JsonParsers.createDateFormat();
        Media m = null;
        // Holds the media-level resume position in milliseconds, and 0 means none was read. It is
        // applied after the loop only when a cache was given and exactly one clip survived.
        long lastTcSeen = 0L;

        // opens the media object, false when there is none
        if (jsonReader.optBeginObject()) {
            // The Media is created before the id is known, since keys can come in any order. It is
            // discarded after the loop if no "id" key appeared.
            m = new Media();

            String id = null;

            // Every case either reads or skips its value. This keeps the reader aligned on the
            // next name; unknown keys fall to skipValue.
            while (jsonReader.hasNext()) {
                switch (jsonReader.nextName()) {
                    case "id":
                        id = jsonReader.optString();
                        break;
                    case "csa":
                        m.contentRating = JsonParsers.readContentRating(jsonReader);
                        break;
                    case "code":
                        m.code = jsonReader.optString();
                        break;
                    case "type":
                        // The value is compared case-insensitively against each Media.Type code,
                        // and the first match wins. With no match the type stays null, and the
                        // media is still kept.
                        String mediaTypeCode = jsonReader.optString();
                        m.type = null;
                        for (Media.Type mediaType : Media.Type.values()) {
                            if (mediaType.code.equalsIgnoreCase(mediaTypeCode)) {
                                m.type = mediaType;
                                break;
                            }
                        }
                        break;
                    case "title":
                        m.label = jsonReader.optString();
                        break;
                    case "description":
                        m.description = jsonReader.optString();
                        break;
                    case "images":
                        JsonParsers.readImages(jsonReader, m);
                        break;
                    case "display_image":
                        JsonParsers.readImage(jsonReader, m.imageCollection.images, false);
                        break;
                    case "service_display":
                        m.mainService = JsonParsers.readService(jsonReader);
                        break;
                    case "program":
                        m.program = ProgramParser.parseProgram(jsonReader);
                        break;
                    // Services are gathered into a local list first, and null results from
                    // readService are left out. The list is then appended to whatever m.services
                    // already holds.
                    case "services": {
                        jsonReader.beginArray();
                        List<Service> services = new ArrayList<>();
                        while (jsonReader.hasNext()) {
                            Service service = JsonParsers.readService(jsonReader);
                            if (service != null) {
                                services.add(service);
                            }
                        }
                        jsonReader.endArray();
                        m.services.addAll(services);
                        break;
                    }
                    case "clips": {
                        jsonReader.beginArray();
                        // One date format is shared by all product dates within this clips array.
                        DateFormat clipDateFormat = JsonParsers.createDateFormat();
                        List<Clip> clips = new ArrayList<>();
                        while (jsonReader.hasNext()) {
                            Clip clip = new Clip();
                            // An entry exists only when the caller supplied a cache. It collects
                            // this clip's id, duration and position as their keys are met.
                            CacheEntry entry = cache != null ? new CacheEntry() : null;

                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                String key = jsonReader.nextName();
                                switch (key) {
                                    case "id":
                                        // This id is also the cache key. A later "id" key in the
                                        // same clip overwrites both.
                                        clip.mediaId = jsonReader.optLong();
                                        if (entry != null) {
                                            entry.clipId = clip.mediaId;
                                        }
                                        break;
                                    case "code":
                                        clip.code = jsonReader.optString();
                                        break;
                                    case "type":
                                        // The same case-insensitive lookup as for the media type
                                        // is used here. An unmatched clip type leaves null, which
                                        // later removes the whole clip.
                                        String typeCode = jsonReader.optString();
                                        clip.type = null;
                                        for (Clip.Type clipType : Clip.Type.values()) {
                                            if (clipType.code.equalsIgnoreCase(typeCode)) {
                                                clip.type = clipType;
                                                break;
                                            }
                                        }
                                        break;
                                    case "csa":
                                        clip.contentRating = JsonParsers.readContentRating(jsonReader);
                                        break;
                                    case "video_id":
                                        clip.contentId = jsonReader.optString();
                                        break;
                                    case "title":
                                        clip.title = jsonReader.optString();
                                        break;
                                    case "description":
                                        clip.description = jsonReader.optString();
                                        break;
                                    case "images":
                                        JsonParsers.readImages(jsonReader, clip);
                                        break;
                                    case "advertising":
                                        // Only the integer 1 means true. 0, a missing number or
                                        // any other value gives false.
                                        clip.advertising = (jsonReader.optInt() == 1);
                                        break;
                                    case "duration":
                                        // Seconds are converted to milliseconds, so 90 becomes
                                        // 90000. The same value goes to the cache entry and later
                                        // closes the last playlist chapter.
                                        clip.duration = TimeUnit.SECONDS.toMillis(jsonReader.optLong());
                                        if (entry != null) {
                                            entry.duration = clip.duration;
                                        }
                                        break;
                                    case "twitter_hashtags":
                                        clip.twitterHashtags = jsonReader.optString();
                                        break;
                                    case "program":
                                        clip.program = ProgramParser.parseProgram(jsonReader);
                                        break;
                                    case "tc_opening_credits":
                                        clip.startTime = ClipJsonParser.parseDuration(jsonReader);
                                        break;
                                    case "tc_ending_credits":
                                        clip.endTime = ClipJsonParser.parseDuration(jsonReader);
                                        break;
                                    case "extra_datas":
                                        ClipJsonParser.parseExtraData(jsonReader, clip.extraData);
                                        break;
                                    case "assets":
                                        ClipJsonParser.parseAssets(jsonReader, clip.assets);
                                        break;
                                    case "areas":
                                        int[] zoneIds = ClipJsonParser.parseZoneIds(jsonReader);
                                        // A null result leaves clip.tagIds as it was.
                                        if (zoneIds != null) {
                                            clip.tagIds = zoneIds;
                                        }
                                        break;
                                    case "product":
                                        Clip.Product product;

                                        // The product object is read key by key into a new
                                        // Clip.Product, and unknown keys are skipped. Both
                                        // diffusion dates use the clip array's shared format.
                                        jsonReader.beginObject();
                                        product = new Clip.Product();
                                        while (jsonReader.hasNext()) {
                                            switch (jsonReader.nextName()) {
                                                case "id":
                                                    product.productId = jsonReader.optLong();
                                                    break;
                                                case "prid":
                                                    product.code = jsonReader.optString();
                                                    break;
                                                case "title":
                                                    product.name = jsonReader.optString();
                                                    break;
                                                case "summary":
                                                    product.summary = jsonReader.optString();
                                                    break;
                                                case "copyright":
                                                    product.copyright = jsonReader.optString();
                                                    break;
                                                case "first_diffusion":
                                                    product.validFrom = JsonParsers.parseDate(jsonReader, clipDateFormat);
                                                    break;
                                                case "last_diffusion":
                                                    product.validUntil = JsonParsers.parseDate(jsonReader, clipDateFormat);
                                                    break;
                                                case "season":
                                                    product.season = jsonReader.optInt();
                                                    break;
                                                case "episode":
                                                    product.episode = jsonReader.optInt();
                                                    break;
                                                default:
                                                    jsonReader.skipValue();
                                                    break;
                                            }
                                        }
                                        // The product is assigned before endObject. A second
                                        // "product" key would replace it.
                                        clip.product = product;
                                        jsonReader.endObject();
                                        break;
                                    case "chapters":
                                        // opens the chapters array, false when there is none
                                        if (jsonReader.optBeginArray()) {
                                            while (jsonReader.hasNext()) {
                                                Clip.Chapter chapter;

                                                jsonReader.beginObject();
                                                chapter = new Clip.Chapter();
                                                while (jsonReader.hasNext()) {
                                                    switch (jsonReader.nextName()) {
                                                        case "id":
                                                            chapter.sequence = jsonReader.optLong();
                                                            break;
                                                        case "chapter_type":
                                                            String type = jsonReader.optString();
                                                            // Unlike media and clip types, an unmatched chapter
                                                            // type falls back to UNKNOWN rather than null. The
                                                            // chapter is kept.
                                                            chapter.type = Clip.Chapter.Type.UNKNOWN;
                                                            for (Clip.Chapter.Type t : Clip.Chapter.Type.values()) {
                                                                if (t.value.equalsIgnoreCase(type)) {
                                                                    chapter.type = t;
                                                                    break;
                                                                }
                                                            }
                                                            break;
                                                        case "tc_in":
                                                            // Seconds as a double are converted to milliseconds,
                                                            // with the fraction truncated. For example, 12.5
                                                            // gives 12500 and 0.0009 gives 0.
                                                            chapter.startTime = (long) (jsonReader.optDouble() * 1000.0);
                                                            break;
                                                        case "tc_out":
                                                            chapter.endTime = (long) (jsonReader.optDouble() * 1000.0);
                                                            break;
                                                        case "title":
                                                            chapter.title = jsonReader.optString();
                                                            break;
                                                        case "images":
                                                            JsonParsers.readImages(jsonReader, chapter);
                                                            break;
                                                        default:
                                                            jsonReader.skipValue();
                                                            break;
                                                    }
                                                }
                                                jsonReader.endObject();
                                                // Chapters are appended in array order. That order
                                                // is what the playlist pass below relies on to chain
                                                // bounds.
                                                clip.chapters.add(chapter);
                                            }
                                            jsonReader.endArray();
                                        }
                                        break;
                                    case "lasttcseen":
                                        // The value is stored only when caching. Otherwise it is
                                        // still skipped so the reader moves past it.
                                        if (entry != null) {
                                            entry.position = TimeUnit.SECONDS.toMillis(jsonReader.optLong());
                                        } else {
                                            jsonReader.skipValue();
                                        }
                                        break;
                                    default:
                                        // Unrecognised clip keys are not dropped. They are offered
                                        // to parseExtraDataEntry, which files them under
                                        // clip.extraData.
                                        ClipJsonParser.parseExtraDataEntry(
                                                key, jsonReader, clip.extraData, false
                                        );
                                        break;
                                }
                            }
                            jsonReader.endObject();

                            // Filtering runs only after all keys are read, so it sees every asset.
                            // A non-null result replaces clip.assets, while null leaves the parsed
                            // list as it was.
                            List<Asset> filteredList = ReplayAssets.filterAndSortAssets(clip.assets);
                            if (filteredList != null) {
                                clip.assets.clear();
                                clip.assets.addAll(filteredList);
                            }

                            // use given program if any, only if clip's program is not set or has same id
                            if (program != null && (clip.program == null || clip.program.programId == program.programId)) {
                                clip.program = program;
                            }

                            // The entry is stored before the type check below. A clip later
                            // dropped for having no type still leaves its cache entry. An entry
                            // whose clipId stayed 0 is not stored.
                            if (entry != null && entry.clipId != 0) {
                                cache.put(entry.clipId, entry);
                            }

                            // keep only playlist chapters, each one ending where the next one starts
                            List<Clip.Chapter> playlists = new ArrayList<>();

                            // Only chapters whose type is exactly PLAYLIST are collected, in their
                            // original order.
                            for (Clip.Chapter ch : clip.chapters) {
                                if (ch.type == Clip.Chapter.Type.PLAYLIST) {
                                    playlists.add(ch);
                                }
                            }

                            // With no playlist chapters, all chapters are kept unchanged.
                            // Otherwise only playlist chapters remain, and their bounds are
                            // rebuilt in order. For example, startTime 5000, 60000 and 120000 with
                            // duration 180000 give 0–60000, 60000–120000 and 120000–180000.
                            final int len = playlists.size();
                            if (len > 0) {
                                Clip.Chapter ref = playlists.get(0);
                                ref.startTime = 0L;
                                for (int i = 1 ; i < len ; i++) {
                                    Clip.Chapter ch = playlists.get(i);
                                    ref.endTime = ch.startTime;
                                    ref = ch;
                                }
                                // The last playlist chapter always ends at the clip's duration.
                                // This depends on "duration" having been read for this clip.
                                ref.endTime = clip.duration;
                                // The non-playlist chapters are discarded here.
                                clip.chapters.clear();
                                clip.chapters.addAll(playlists);
                            }

                            // This is the only filter on clips. A clip survives only if its "type"
                            // matched a Clip.Type.
                            if (clip.type == null) {
                                clip = null;
                            }
                            if (clip != null) {
                                clips.add(clip);
                            }
                        }
                        jsonReader.endArray();
                        // Clips are appended to m.clips only after the whole array has been read.
                        m.clips.addAll(clips);
                        break;
                    }
                    case "freemium_products":
                        // The helper from PremiumContentParserProvider reads the array. Its
                        // products and offers are stored on m.premiumHelper, which the premium
                        // filter is given along with the whole media.
                        List<Product> products = PremiumContentParserProvider.getPremiumContentParserHelper().getProducts(jsonReader);
                        m.premiumHelper.setProducts(products);
                        break;
                    case "freemium_packs":
                        List<Offer> offers = PremiumContentParserProvider.getPremiumContentParserHelper().getOffers(jsonReader);
                        m.premiumHelper.setOffers(offers);
                        break;
                    case "related_content": {
                        // Both values stay null if "related_content" is not an object. The
                        // RelatedContent below is still created, with two nulls.
                        RelatedExcerptItem excerptItem = null;
                        Program relatedProgram = null;
                        if (jsonReader.optBeginObject()) {
                            while (jsonReader.hasNext()) {
                                String relatedKey = jsonReader.nextName();
                                if ("excerpt".equals(relatedKey)) {
                                    // A later "excerpt" key replaces an earlier one. If it is not
                                    // an object, the excerpt ends up null.
                                    excerptItem = null;
                                    if (jsonReader.optBeginObject()) {
                                        Media excerptMedia = null;
                                        long tc = 0L;
                                        while (jsonReader.hasNext()) {
                                            String excerptKey = jsonReader.nextName();
                                            if ("video".equals(excerptKey)) {
                                                // This is a recursive call with no program and no
                                                // cache. The nested media can come back null when it
                                                // has no id or is filtered out.
                                                excerptMedia = parseMedia(jsonReader, null, null, httpResponse, config);
                                            } else if ("tc".equals(excerptKey)) {
                                                // Seconds are converted to milliseconds, so 42.25
                                                // gives 42250. It stays 0 when "tc" is absent.
                                                tc = (long) (jsonReader.optDouble() * 1000L);
                                            } else {
                                                jsonReader.skipValue();
                                            }
                                        }
                                        jsonReader.endObject();
                                        // The item is built whenever the excerpt object opened,
                                        // even if "video" was missing and the media is null.
                                        excerptItem = new RelatedExcerptItem(excerptMedia, tc);
                                    }
                                } else if ("program".equals(relatedKey)) {
                                    relatedProgram = ProgramParser.parseProgram(jsonReader);
                                } else {
                                    jsonReader.skipValue();
                                }
                            }
                            // The pair reaches updateProgramIfNeeded only when both a program and an excerpt
                            // media were read.
                            if (relatedProgram != null && excerptItem != null) {
                                Media excerptItemMedia = excerptItem.getMedia();
                                if (excerptItemMedia != null) {
                                    MediaTrackExtKt.updateProgramIfNeeded(excerptItemMedia, relatedProgram);
                                }
                            }
                            // The related program is attached to the excerpt media before the
                            // object is closed, once all keys are known.
                            jsonReader.endObject();
                        }
                        m.relatedContent = new RelatedContent(excerptItem, relatedProgram);
                        break;
                    }
                    case "duration":
                        // This is kept apart from clip durations, converted from seconds to
                        // milliseconds.
                        m.durationOverride = TimeUnit.SECONDS.toMillis(jsonReader.optLong());
                        break;
                    case "publication_date":
                        JsonParsers.parseDate(jsonReader, dateTimeFormat);
                        break;
                    case "lasttcseen":
                        // Seconds are converted to milliseconds. The value waits until the clips
                        // are final, because it only applies to a single-clip media.
                        lastTcSeen = TimeUnit.SECONDS.toMillis(jsonReader.optLong());
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            // The object is closed before the id check, so the reader sits past this media even
            // when null is returned.
            jsonReader.endObject();

            // Returning here skips the program update and the premium filter. Cache entries
            // already stored for its clips remain.
            if (id == null) {
                return null;
            }
            m.mediaKey = id;

            if (program != null) {
                // The caller's program is applied only after parsing, so it can be reconciled with
                // the program read from the JSON.
                MediaTrackExtKt.updateProgramIfNeeded(m, program);
            }

            // use Media lastTcSeen only when it has only one clip
            if (cache != null && m.clips.size() == 1 && lastTcSeen > 0L) {
                Clip clip = m.getFirstClip();
                if (clip != null) {
                    // The second argument gives null when clip 7 has no entry yet.
                    CacheEntry entry = cache.get(clip.mediaId, null);
                    if (entry == null) {
                        entry = new CacheEntry(clip.mediaId, clip.duration);
                        cache.put(clip.mediaId, entry);
                    }
                    entry.position = lastTcSeen;
                }
            }

            // The lifespan is read from config in seconds. A value of 3600 sets expirationTime to
            // now plus 3600000 ms, while 0 or less leaves expirationTime untouched.
            long lifespan = config.getIntValue("assetLifeSpanInSec");
            if (lifespan > 0) {
                long now = Clock.now();
                m.expirationTime = now + TimeUnit.SECONDS.toMillis(lifespan);
            }

            if (httpResponse != null) {
                // A status of 206 marks the media as not downloadable and 410 marks it as not
                // streamable. Any other code sets both flags true, and with no response both keep
                // their defaults.
                m.downloadable = (httpResponse.code() != 206);
                m.streamable = (httpResponse.code() != 410);
            }

            // The filter runs last so it sees the fully built media. A rejection returns null, but
            // any cache changes made above stay.
            if (PremiumContentFilterKt.shouldIgnore(m, config)) {
                m = null;
            }
        }
        // The result is null when no media object could be opened, when the id was missing, or
        // when the media was filtered out.
        return m;
    }

}
