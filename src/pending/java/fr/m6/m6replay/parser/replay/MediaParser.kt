package fr.m6.m6replay.parser.replay

import androidx.collection.LongSparseArray

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.premium.data.api.PremiumContentParserHelperLocator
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
import fr.m6.m6replay.parser.SimpleJsonReader
import fr.m6.m6replay.provider.ReplayProvider

import java.util.concurrent.TimeUnit

/**
 * Parses one media object. The program given at construction, which may be null, is attached to
 * matching clips.
 */
open class MediaParser : AbstractJsonPullParser {
    var mProgram: Program? = null
    var mConfig: Config

    constructor(config: Config) {
        mConfig = config
    }

    constructor(config: Config, program: Program?) : this(config) {
        mProgram = program
    }

    override fun parse(jsonReader: SimpleJsonReader, httpResponse: HttpResponse?): Any? {
        return parseMedia(jsonReader, mProgram, httpResponse, mConfig)
    }

    companion object {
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

        @JvmStatic
        fun parseMedia(
                jsonReader: SimpleJsonReader,
                program: Program?,
                timeCodeArray: LongSparseArray<ClipTimecode>?,
                httpResponse: HttpResponse?,
                config: Config
        ): Media? {
            var media: Media? = null
            // Anything other than an object leaves media null, and null is returned.
            if (jsonReader.optBeginObject()) {
                media = Media()
                var mediaId: String? = null
                var timeCode: Long = 0
                val dateFormat = createDefaultDateFormatWithoutTimeZone()

                // First, parse the media data
                while (jsonReader.hasNext()) {
                    val key = jsonReader.nextName()
                    when (key) {
                        "id" -> mediaId = jsonReader.optString()
                        "program" -> media.mProgram = ProgramParser.parseProgram(jsonReader)
                        "display_image" -> jsonReader.parseImage(media.mImageCollection.mImages, false)
                        "images" -> jsonReader.parseImages(media)
                        "code" -> media.mCode = jsonReader.optString()
                        "title" -> media.mTitle = jsonReader.optString()
                        "description" -> media.mDescription = jsonReader.optString()
                        "duration" -> media.mDuration = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                        "csa" -> media.mContentRating = jsonReader.parseContentRating()
                        "publication_date" -> media.mPublicationDate = parseDate(jsonReader.optString(), dateFormat)
                        "type" -> {
                            val typeCode = jsonReader.optString()
                            // An unrecognised or missing code leaves mType null.
                            media.mType = Media.Type.values().firstOrNull { it.mCode.equals(typeCode, ignoreCase = true) }
                        }
                        "service_display" -> media.mDisplayService = jsonReader.parseService()
                        "services" -> {
                            val services = media.mServices
                            jsonReader.beginArray()
                            // Null services are dropped. The rest are appended to whatever
                            // mServices already holds.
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
                            val offers = PremiumContentParserHelperLocator
                                    .getPremiumContentParserHelper()
                                    .parseOffers(jsonReader)
                            val helper = media.mPremiumContentHelper
                            // Replaces rather than appends, so a repeated key keeps only its last
                            // value.
                            helper.mOffers.clear()
                            helper.mOffers.addAll(offers)
                        }
                        "freemium_products" -> {
                            val products = PremiumContentParserHelperLocator
                                    .getPremiumContentParserHelper()
                                    .parseProducts(jsonReader)
                            val helper = media.mPremiumContentHelper
                            helper.mProducts.clear()
                            helper.mProducts.addAll(products)
                        }
                        "clips" -> {
                            val clips = media.mClips
                            jsonReader.beginArray()
                            // Clip product dates get a format of their own, separate from the
                            // media one.
                            val clipDateFormat = createDefaultDateFormatWithoutTimeZone()
                            val parsedClips = ArrayList<Clip>()
                            while (jsonReader.hasNext()) {
                                val clip = Clip()
                                // A timecode record is built only when the caller supplies an
                                // array to collect it. Otherwise "lasttcseen" is skipped.
                                val clipTimecode = if (timeCodeArray != null) ClipTimecode() else null
                                jsonReader.beginObject()
                                while (jsonReader.hasNext()) {
                                    val clipKey = jsonReader.nextName()
                                    when (clipKey) {
                                        "advertising" -> clip.mAdvertising = jsonReader.optInt() == 1
                                        "duration" -> {
                                            clip.mDuration = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                                            if (clipTimecode != null) {
                                                clipTimecode.mDuration = clip.mDuration
                                            }
                                        }
                                        "description" -> clip.mDescription = jsonReader.optString()
                                        "tc_opening_credits" -> clip.mOpeningCreditsEndTimeCode = jsonReader.parseTimeCode()
                                        "lasttcseen" -> if (clipTimecode != null) {
                                            clipTimecode.mTimecode = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                                        } else {
                                            jsonReader.skipValue()
                                        }
                                        "assets" -> jsonReader.parseAssets(clip.mAssets)
                                        "images" -> jsonReader.parseImages(clip)
                                        "twitter_hashtags" -> clip.mTwitterHashtag = jsonReader.optString()
                                        "product" -> {
                                            jsonReader.beginObject()
                                            val product = Clip.Product()
                                            while (jsonReader.hasNext()) {
                                                when (jsonReader.nextName()) {
                                                    "first_diffusion" -> product.mFirstAirDate = parseDate(jsonReader.optString(), clipDateFormat)
                                                    "last_diffusion" -> product.mLastAirDate = parseDate(jsonReader.optString(), clipDateFormat)
                                                    "summary" -> product.mSummary = jsonReader.optString()
                                                    "episode" -> product.mEpisode = jsonReader.optInt()
                                                    "season" -> product.mSeason = jsonReader.optInt()
                                                    "id" -> product.mId = jsonReader.optLong()
                                                    "prid" -> product.mPrid = jsonReader.optString()
                                                    "title" -> product.mTitle = jsonReader.optString()
                                                    "copyright" -> product.mCopyright = jsonReader.optString()
                                                    else -> jsonReader.skipValue()
                                                }
                                            }
                                            clip.mProduct = product
                                            jsonReader.endObject()
                                        }
                                        "program" -> clip.mProgram = ProgramParser.parseProgram(jsonReader)
                                        "id" -> {
                                            clip.mId = jsonReader.optLong()
                                            if (clipTimecode != null) {
                                                clipTimecode.mId = clip.mId
                                            }
                                        }
                                        "csa" -> clip.mContentRating = jsonReader.parseContentRating()
                                        "code" -> clip.mCode = jsonReader.optString()
                                        "type" -> {
                                            val typeCode = jsonReader.optString()
                                            clip.mType = Clip.Type.values().firstOrNull { it.mCode.equals(typeCode, ignoreCase = true) }
                                        }
                                        "areas" -> {
                                            val areas = jsonReader.parseAreas()
                                            if (areas != null) {
                                                clip.mAreas = areas
                                            }
                                        }
                                        "title" -> clip.mTitle = jsonReader.optString()
                                        "tc_ending_credits" -> clip.mEndingCreditsStartTimeCode = jsonReader.parseTimeCode()
                                        "video_id" -> clip.mMediaId = jsonReader.optString()
                                        "chapters" -> if (jsonReader.optBeginArray()) {
                                            while (jsonReader.hasNext()) {
                                                val chapters = clip.mChapters
                                                jsonReader.beginObject()
                                                val chapter = Clip.Chapter()
                                                while (jsonReader.hasNext()) {
                                                    when (jsonReader.nextName()) {
                                                        "chapter_type" -> {
                                                            val chapterType = jsonReader.optString()
                                                            chapter.mType = Clip.Chapter.Type.values()
                                                                    .firstOrNull { it.mValue.equals(chapterType, ignoreCase = true) }
                                                                    ?: Clip.Chapter.Type.UNKNOWN
                                                        }
                                                        "images" -> jsonReader.parseImages(chapter)
                                                        "tc_out" -> chapter.mTcOut = (jsonReader.optDouble() * 1000.0).toLong()
                                                        "id" -> chapter.mId = jsonReader.optLong()
                                                        "tc_in" -> chapter.mTcIn = (jsonReader.optDouble() * 1000.0).toLong()
                                                        "title" -> chapter.mTitle = jsonReader.optString()
                                                        else -> jsonReader.skipValue()
                                                    }
                                                }
                                                jsonReader.endObject()
                                                chapters.add(chapter)
                                            }
                                            jsonReader.endArray()
                                        }
                                        "extra_datas" -> jsonReader.parseExtraData(clip.mExtraDataInfo, true)
                                        else -> parseExtraData(clipKey, jsonReader, clip.mExtraDataInfo, false)
                                    }
                                }
                                jsonReader.endObject()
                                // A null result leaves the parsed assets untouched. Otherwise they
                                // are replaced by the filtered list.
                                val filteredAssets = ReplayProvider.filter(clip.mAssets)
                                if (filteredAssets != null) {
                                    clip.mAssets.clear()
                                    clip.mAssets.addAll(filteredAssets)
                                }
                                // The caller's program wins when the clip names none or the same
                                // id. A clip naming a different program keeps its own.
                                if (program != null) {
                                    val clipProgram = clip.mProgram
                                    if (clipProgram == null || clipProgram.mId == program.mId) {
                                        clip.mProgram = program
                                    }
                                }
                                // Entries are keyed by clip id, so a clip without an id (0) is not
                                // stored. A later clip with the same id overwrites the earlier
                                // one.
                                if (clipTimecode != null && clipTimecode.mId != 0L) {
                                    timeCodeArray?.put(clipTimecode.mId, clipTimecode)
                                }
                                // Playlist chapters are chained one after the other over the whole clip
                                val playlistChapters = clip.mChapters.filter { it.mType == Clip.Chapter.Type.PLAYLIST }
                                if (playlistChapters.isNotEmpty()) {
                                    // The first playlist chapter is forced to start at 0. Each one
                                    // then ends where the next begins, and the last ends at the
                                    // clip duration. For example, tc_in values 0, 40000 and 95000
                                    // with duration 120000 give 0–40000, 40000–95000 and
                                    // 95000–120000. The duration is already known here because the
                                    // clip object has been fully read.
                                    var chapter = playlistChapters[0]
                                    chapter.mTcIn = 0L
                                    for (i in 1 until playlistChapters.size) {
                                        val nextChapter = playlistChapters[i]
                                        chapter.mTcOut = nextChapter.mTcIn
                                        chapter = nextChapter
                                    }
                                    chapter.mTcOut = clip.mDuration
                                    // Only playlist chapters survive when at least one exists.
                                    // Otherwise every chapter is kept as parsed.
                                    clip.mChapters.clear()
                                    clip.mChapters.addAll(playlistChapters)
                                }
                                // Clips whose type code matched no Clip.Type are dropped.
                                if (clip.mType != null) {
                                    parsedClips.add(clip)
                                }
                            }
                            jsonReader.endArray()
                            // Clips are appended only after the whole array has been read.
                            clips.addAll(parsedClips)
                        }
                        "related_content" -> {
                            // Shadows the program parameter inside this branch only, so the
                            // caller's program is unaffected.
                            var program: Program? = null
                            var excerpt: RelatedExcerptItem? = null
                            if (jsonReader.optBeginObject()) {
                                while (jsonReader.hasNext()) {
                                    when (jsonReader.nextName()) {
                                        "program" -> program = ProgramParser.parseProgram(jsonReader)
                                        "excerpt" -> excerpt = if (jsonReader.optBeginObject()) {
                                            var video: Media? = null
                                            var tc: Long = 0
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
                                // Runs only when both a program and an excerpt with a video were
                                // found.
                                if (program != null && excerpt != null) {
                                    // Update program to ensure all fields are filled
                                    val video = excerpt.media
                                    if (video != null) {
                                        updateProgramIfNeeded(video, program)
                                    }
                                }
                                jsonReader.endObject()
                            }
                            // Always set, even when the value was not an object, in which case
                            // both parts are null.
                            media.mRelatedContent = RelatedContent(excerpt, program)
                        }
                        "lasttcseen" -> timeCode = TimeUnit.SECONDS.toMillis(jsonReader.optLong())
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                // The object has already been fully consumed, so returning null here still leaves
                // the reader past this media.
                if (mediaId == null) {
                    return null
                }
                media.mId = mediaId
                if (program != null) {
                    updateProgramIfNeeded(media, program)
                }
                // Only for single-clip media with a positive timecode. This overwrites any value
                // the clip's own "lasttcseen" stored. If no entry exists, one is created keyed by
                // clip id with the clip duration.
                if (timeCodeArray != null && media.mClips.size == 1 && timeCode > 0) {
                    val clip = media.firstClip
                    if (clip != null) {
                        var clipTimecode = timeCodeArray[clip.mId]
                        if (clipTimecode == null) {
                            clipTimecode = ClipTimecode(clip.mId, clip.mDuration)
                            timeCodeArray.put(clip.mId, clipTimecode)
                        }
                        clipTimecode.mTimecode = timeCode
                    }
                }
                // A zero or negative lifespan leaves mExpirationDate unchanged. For example, 3600
                // gives now + 3,600,000 ms.
                val assetLifeSpanInSec = config.getInt("assetLifeSpanInSec")
                if (assetLifeSpanInSec > 0) {
                    val now = currentTimeMillis()
                    media.mExpirationDate = now + TimeUnit.SECONDS.toMillis(assetLifeSpanInSec.toLong())
                }
                if (httpResponse != null) {
                    // HTTP 206 marks the media unauthorized and 410 marks it unavailable. Any
                    // other code sets both flags true, and without a response neither flag is
                    // touched.
                    media.mAuthorized = httpResponse.code() != 206
                    media.mAvailable = httpResponse.code() != 410
                }
                // Checked last, once every field above is set. A true result makes the whole call
                // return null.
                if (shouldIgnore(media, config)) {
                    media = null
                }
            }
            return media
        }
    }
}
