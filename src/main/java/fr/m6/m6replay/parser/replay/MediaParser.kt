/*
 * Parses one media JSON object into a Media, with its clips, their chapters and products, premium
 * offers and products, and related content, in a single static pull-parsing method that the parser
 * instance and the shorter overload both call. The reader is consumed key by key in one pass, and
 * the post-processing runs only after the object ends. At that point the media id decides whether
 * anything is returned, the caller's program is merged in, resume positions go into the optional
 * timecode array, and expiry and availability flags are set from the config and the HTTP response.
 * The same method recurses to read the excerpt video of related content.
 */
package fr.m6.m6replay.parser.replay

import androidx.collection.LongSparseArray

import fr.m6.m6replay.component.config.Config
import app.json.parsers.ProgramParser
import app.suppliers.premiumContentParserHelper
import fr.m6.m6replay.media.createDefaultDateFormatWithoutTimeZone
import fr.m6.m6replay.media.currentTimeMillis
import fr.m6.m6replay.media.parseAreas
import fr.m6.m6replay.media.parseAssets
import fr.m6.m6replay.media.parseContentRating
import fr.m6.m6replay.media.parseDate
import fr.m6.m6replay.media.parseExtraData
import fr.m6.m6replay.media.parseImage
import fr.m6.m6replay.media.parseImages
import fr.m6.m6replay.media.parseService
import fr.m6.m6replay.media.parseTimeCode
import fr.m6.m6replay.media.updateProgramIfNeeded
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.account.ClipTimecode
import fr.m6.m6replay.model.replay.Clip
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.model.replay.RelatedContent
import fr.m6.m6replay.model.replay.RelatedExcerptItem
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.JsonParsers
import fr.m6.m6replay.parser.SimpleJsonReader
import fr.m6.m6replay.provider.ReplayProvider

import java.util.concurrent.TimeUnit

/**
 * Pull parser whose parse result is the Media built by parseMedia from the stored config and
 * optional program; the result is typed Any? to fit the generic base class.
 */
open class MediaParser : AbstractJsonPullParser<Any?> {
    /**
     * Program merged into the parsed media and into matching clips; when it is null they keep what
     * the JSON gave them.
     */
    var mProgram: Program? = null
    var mConfig: Config

    constructor(config: Config) {
        mConfig = config
    }

    constructor(config: Config, program: Program?) : this(config) {
        mProgram = program
    }

    override fun parse(jsonReader: SimpleJsonReader, httpResponse: HttpResponse): Any? {
        return parseMedia(jsonReader, mProgram, httpResponse, mConfig)
    }

    companion object {
        /**
         * Overload without a timecode array, so no resume positions are collected; the instance
         * parser and nested excerpt videos go through it.
         */
        @JvmStatic
        fun parseMedia(
                jsonReader: SimpleJsonReader,
                program: Program?,
                httpResponse: HttpResponse?,
                config: Config
        ) = parseMedia(
                jsonReader,
                program,
                null,
                httpResponse,
                config
        )

        /**
         * Returns null when the value is not an object, when it has no "id", or when shouldIgnore
         * rejects the result; when timeCodeArray is given, resume positions found in clips and at
         * top level are added to it keyed by clip id.
         */
        @JvmStatic
        fun parseMedia(
                jsonReader: SimpleJsonReader,
                program: Program?,
                timeCodeArray: LongSparseArray<ClipTimecode>?,
                httpResponse: HttpResponse?,
                config: Config
        ): Media? {
            var media: Media? = null
            if (jsonReader.optBeginObject()) {
                media = Media()
                var mediaId: String? = null
                // Top-level resume position in milliseconds, held until the object ends because it
                // can only be attached once the clips are known.
                var timeCode: Long = 0
                // One date format per call, shared by all top-level date values.
                val dateFormat = createDefaultDateFormatWithoutTimeZone()

                // First, parse the media data
                while (jsonReader.hasNext()) {
                    // Keys may arrive in any order; each unknown key is skipped so the reader
                    // stays aligned on the next name.
                    val key = jsonReader.nextName()
                    when (key) {
                        "id" -> mediaId = jsonReader.optString()
                        "program" -> media.program = ProgramParser.parseProgram(jsonReader)
                        "display_image" -> jsonReader.parseImage(media.imageCollection.images, false)
                        "images" -> JsonParsers.readImages(jsonReader, media)
                        "code" -> media.code = jsonReader.optString()
                        "title" -> media.label = jsonReader.optString()
                        "description" -> media.description = jsonReader.optString()
                        "duration" -> media.durationOverride = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                        "csa" -> media.contentRating = jsonReader.parseContentRating()
                        "publication_date" -> parseDate(jsonReader.optString(), dateFormat)
                        "type" -> {
                            val typeCode = jsonReader.optString()
                            // Case-insensitive match against the Media.Type codes; an unrecognised
                            // code leaves type null.
                            media.type = Media.Type.values().firstOrNull { it.code.equals(typeCode, ignoreCase = true) }
                        }
                        "service_display" -> media.mainService = jsonReader.parseService()
                        "services" -> {
                            val services = media.services
                            jsonReader.beginArray()
                            // Null services are dropped, and the remaining ones are appended to
                            // whatever media.services already holds rather than replacing it.
                            val parsedServices = ArrayList<Service>()
                            while (jsonReader.hasNext()) {
                                val service = jsonReader.parseService()
                                if (service != null) {
                                    parsedServices.add(service)
                                }
                            }
                            jsonReader.endArray()
                            services.addAll(parsedServices)
                        }
                        "freemium_packs" -> {
                            val offers = premiumContentParserHelper
                                    .getOffers(jsonReader)
                            val helper = media.premiumHelper
                            // Offers, and below products, are replaced rather than merged, so a
                            // repeated key keeps only its last list.
                            helper.offers.clear()
                            helper.offers.addAll(offers)
                        }
                        "freemium_products" -> {
                            val products = premiumContentParserHelper
                                    .getProducts(jsonReader)
                            val helper = media.premiumHelper
                            helper.products.clear()
                            helper.products.addAll(products)
                        }
                        "clips" -> {
                            val clips = media.clips
                            jsonReader.beginArray()
                            // Created once per clips array and shared by the diffusion dates of
                            // every clip's product.
                            val clipDateFormat = createDefaultDateFormatWithoutTimeZone()
                            val parsedClips = ArrayList<Clip>()
                            while (jsonReader.hasNext()) {
                                val clip = Clip()
                                // A timecode is built only when the caller asked for them; it
                                // collects the clip's id, duration and last seen position as those
                                // keys come by.
                                val clipTimecode = if (timeCodeArray != null) ClipTimecode() else null
                                jsonReader.beginObject()
                                while (jsonReader.hasNext()) {
                                    val clipKey = jsonReader.nextName()
                                    when (clipKey) {
                                        "advertising" -> clip.advertising = jsonReader.optInt() == 1
                                        "duration" -> {
                                            // Seconds become milliseconds, e.g. 1500 gives
                                            // 1500000, and the same value is copied into the
                                            // timecode.
                                            clip.duration = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                                            if (clipTimecode != null) {
                                                clipTimecode.mDuration = clip.duration
                                            }
                                        }
                                        "description" -> clip.description = jsonReader.optString()
                                        "tc_opening_credits" -> clip.startTime = jsonReader.parseTimeCode()
                                        "lasttcseen" -> if (clipTimecode != null) {
                                            // Seconds to milliseconds, e.g. 95 gives 95000;
                                            // without a timecode array the value is skipped so the
                                            // reader stays in step.
                                            clipTimecode.mTimecode = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                                        } else {
                                            jsonReader.skipValue()
                                        }
                                        "assets" -> jsonReader.parseAssets(clip.assets)
                                        "images" -> JsonParsers.readImages(jsonReader, clip)
                                        "twitter_hashtags" -> clip.twitterHashtags = jsonReader.optString()
                                        "product" -> {
                                            jsonReader.beginObject()
                                            // Missing product keys leave the Product defaults, and
                                            // unknown ones are skipped.
                                            val product = Clip.Product()
                                            while (jsonReader.hasNext()) {
                                                when (jsonReader.nextName()) {
                                                    "first_diffusion" -> product.validFrom = parseDate(jsonReader.optString(), clipDateFormat)
                                                    "last_diffusion" -> product.validUntil = parseDate(jsonReader.optString(), clipDateFormat)
                                                    "summary" -> product.summary = jsonReader.optString()
                                                    "episode" -> product.episode = jsonReader.optInt()
                                                    "season" -> product.season = jsonReader.optInt()
                                                    "id" -> product.productId = jsonReader.optLong()
                                                    "prid" -> product.code = jsonReader.optString()
                                                    "title" -> product.name = jsonReader.optString()
                                                    "copyright" -> product.copyright = jsonReader.optString()
                                                    else -> jsonReader.skipValue()
                                                }
                                            }
                                            clip.product = product
                                            jsonReader.endObject()
                                        }
                                        "program" -> clip.program = ProgramParser.parseProgram(jsonReader)
                                        "id" -> {
                                            // This id is also the key under which the clip's
                                            // timecode is stored in timeCodeArray.
                                            clip.mediaId = jsonReader.optLong()
                                            if (clipTimecode != null) {
                                                clipTimecode.mId = clip.mediaId
                                            }
                                        }
                                        "csa" -> clip.contentRating = jsonReader.parseContentRating()
                                        "code" -> clip.code = jsonReader.optString()
                                        "type" -> {
                                            val typeCode = jsonReader.optString()
                                            // Same case-insensitive lookup as for the media; a
                                            // clip whose type stays null is dropped at the end of
                                            // the loop.
                                            clip.type = Clip.Type.values().firstOrNull { it.code.equals(typeCode, ignoreCase = true) }
                                        }
                                        "areas" -> {
                                            val areas = jsonReader.parseAreas()
                                            if (areas != null) {
                                                // A null result keeps the clip's existing tag ids.
                                                clip.tagIds = areas
                                            }
                                        }
                                        "title" -> clip.title = jsonReader.optString()
                                        "tc_ending_credits" -> clip.endTime = jsonReader.parseTimeCode()
                                        "video_id" -> clip.contentId = jsonReader.optString()
                                        "chapters" -> if (jsonReader.optBeginArray()) {
                                            // When "chapters" is absent or not an array, the
                                            // clip's chapter list is left unchanged.
                                            while (jsonReader.hasNext()) {
                                                val chapters = clip.chapters
                                                jsonReader.beginObject()
                                                val chapter = Clip.Chapter()
                                                while (jsonReader.hasNext()) {
                                                    // tc_in and tc_out are decimal seconds turned into
                                                    // milliseconds by truncation, e.g. 12.5 gives 12500.
                                                    when (jsonReader.nextName()) {
                                                        "chapter_type" -> {
                                                            val chapterType = jsonReader.optString()
                                                            // Unrecognised chapter types fall back to UNKNOWN
                                                            // rather than null.
                                                            chapter.type = Clip.Chapter.Type.values()
                                                                    .firstOrNull { it.value.equals(chapterType, ignoreCase = true) }
                                                                    ?: Clip.Chapter.Type.UNKNOWN
                                                        }
                                                        "images" -> JsonParsers.readImages(jsonReader, chapter)
                                                        "tc_out" -> chapter.endTime = (jsonReader.optDouble() * 1000.0).toLong()
                                                        "id" -> chapter.sequence = jsonReader.optLong()
                                                        "tc_in" -> chapter.startTime = (jsonReader.optDouble() * 1000.0).toLong()
                                                        "title" -> chapter.title = jsonReader.optString()
                                                        else -> jsonReader.skipValue()
                                                    }
                                                }
                                                jsonReader.endObject()
                                                chapters.add(chapter)
                                            }
                                            jsonReader.endArray()
                                        }
                                        "extra_datas" -> jsonReader.parseExtraData(clip.extraData, true)
                                        else -> parseExtraData(clipKey, jsonReader, clip.extraData, false)
                                    }
                                }
                                jsonReader.endObject()
                                // The filtered list replaces the parsed assets only when it is
                                // non-null; a null result leaves them as parsed.
                                val filteredAssets = ReplayProvider.filter(clip.assets)
                                if (filteredAssets != null) {
                                    clip.assets.clear()
                                    clip.assets.addAll(filteredAssets)
                                }
                                // The caller's program replaces the clip's own when the clip has
                                // none or when both share the same programId, so matching clips
                                // point at the caller's object.
                                if (program != null) {
                                    val clipProgram = clip.program
                                    if (clipProgram == null || clipProgram.programId == program.programId) {
                                        clip.program = program
                                    }
                                }
                                // A clip without an id (mId 0) is not stored; a later clip with
                                // the same id replaces the earlier entry.
                                if (clipTimecode != null && clipTimecode.mId != 0L) {
                                    timeCodeArray?.put(clipTimecode.mId, clipTimecode)
                                }
                                // Playlist chapters are chained one after the other over the whole clip
                                val playlistChapters = clip.chapters.filter { it.type == Clip.Chapter.Type.PLAYLIST }
                                // Example: playlist chapters starting at 12000, 40000 and 75000 in
                                // a 120000 ms clip become 0–40000, 40000–75000 and 75000–120000.
                                // The chaining follows JSON order, and once any playlist chapter
                                // exists, chapters of every other type are removed from the clip.
                                if (playlistChapters.isNotEmpty()) {
                                    var chapter = playlistChapters[0]
                                    chapter.startTime = 0L
                                    for (i in 1 until playlistChapters.size) {
                                        val nextChapter = playlistChapters[i]
                                        chapter.endTime = nextChapter.startTime
                                        chapter = nextChapter
                                    }
                                    chapter.endTime = clip.duration
                                    clip.chapters.clear()
                                    clip.chapters.addAll(playlistChapters)
                                }
                                // Kept clips are added to media.clips only after the whole array
                                // has been read.
                                if (clip.type != null) {
                                    parsedClips.add(clip)
                                }
                            }
                            jsonReader.endArray()
                            clips.addAll(parsedClips)
                        }
                        "related_content" -> {
                            // These locals hide the method's program parameter inside this branch,
                            // so the caller's program plays no part in related content.
                            var program: Program? = null
                            var excerpt: RelatedExcerptItem? = null
                            if (jsonReader.optBeginObject()) {
                                while (jsonReader.hasNext()) {
                                    when (jsonReader.nextName()) {
                                        "program" -> program = ProgramParser.parseProgram(jsonReader)
                                        "excerpt" -> excerpt = if (jsonReader.optBeginObject()) {
                                            var video: Media? = null
                                            // Excerpt start in milliseconds; a missing or
                                            // non-numeric "tc" falls back to 0.0, and e.g. 61.25
                                            // gives 61250.
                                            var tc: Long = 0
                                            // The video is read by the recursive overload, so it
                                            // gets no timecode array and may itself come back
                                            // null.
                                            while (jsonReader.hasNext()) {
                                                when (jsonReader.nextName()) {
                                                    "video" -> video = parseMedia(jsonReader, null, httpResponse, config)
                                                    "tc" -> tc = (jsonReader.optDouble(0.0) * 1000).toLong()
                                                    else -> jsonReader.skipValue()
                                                }
                                            }
                                            jsonReader.endObject()
                                            RelatedExcerptItem(video, tc)
                                        } else {
                                            null
                                        }
                                        else -> jsonReader.skipValue()
                                    }
                                }
                                // Runs after the loop, so the order of "program" and "excerpt"
                                // inside related_content does not matter.
                                if (program != null && excerpt != null) {
                                    // Update program to ensure all fields are filled
                                    val video = excerpt.media
                                    if (video != null) {
                                        video.updateProgramIfNeeded(program)
                                    }
                                }
                                jsonReader.endObject()
                            }
                            // Set even when related_content was not an object, giving a
                            // RelatedContent with both parts null.
                            media.relatedContent = RelatedContent(excerpt, program)
                        }
                        "lasttcseen" -> timeCode = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                // Without an id the whole media is discarded, but the object has already been
                // consumed, so the reader is still positioned after it.
                if (mediaId == null) {
                    return null
                }
                media.mediaKey = mediaId
                if (program != null) {
                    media.updateProgramIfNeeded(program)
                }
                // The top-level position applies only to a media with exactly one clip and a
                // positive value. It updates the entry the clip loop stored for that clip id, or
                // creates one from the clip's id and duration.
                if (timeCodeArray != null && media.clips.size == 1 && timeCode > 0) {
                    val clip = media.firstClip
                    if (clip != null) {
                        var clipTimecode = timeCodeArray[clip.mediaId]
                        if (clipTimecode == null) {
                            clipTimecode = ClipTimecode(clip.mediaId, clip.duration)
                            timeCodeArray.put(clip.mediaId, clipTimecode)
                        }
                        clipTimecode.mTimecode = timeCode
                    }
                }
                // Example: a value of 3600 sets expirationTime to now plus 3600000 ms; zero or a
                // negative value leaves expirationTime untouched.
                val assetLifeSpanInSec = config.getInt("assetLifeSpanInSec")
                if (assetLifeSpanInSec > 0) {
                    val now = currentTimeMillis()
                    media.expirationTime = now + TimeUnit.SECONDS.toMillis(assetLifeSpanInSec.toLong())
                }
                if (httpResponse != null) {
                    // A 206 status clears downloadable and a 410 status clears streamable; without
                    // a response both keep their defaults.
                    media.downloadable = httpResponse.code() != 206
                    media.streamable = httpResponse.code() != 410
                }
                // A fully parsed media can still be rejected here, making the result null.
                if (shouldIgnore(media, config)) {
                    media = null
                }
            }
            return media
        }
    }
}
