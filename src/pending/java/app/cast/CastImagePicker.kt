/*
 * Chooses the image a Cast UI shows for the current media. If custom data reached from CastContext
 * has an "images" array, it is parsed once per JSONObject into a TreeMap keyed by an aspect ratio
 * tied to each image role. The entry nearest the hints' aspect ratio then becomes a resized JPEG
 * URL. Otherwise the metadata image with the lowest rateImage score wins, with a(metadata) as the
 * last resort.
 */
package app.cast

import fr.m6.m6replay.helper.image.ImageRequest
import app.imagehints.aspectRatio
import app.imagehints.closestKeyDistance
import app.parser.JsonUtils
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.Format
import fr.m6.m6replay.model.Image
import fr.m6.m6replay.parser.JsonParsers
import java.util.TreeMap
import java.util.WeakHashMap
import fr.m6.m6replay.parser.MoshiSimpleJsonReader
import kotlin.NoWhenBranchMatchedException
import org.json.JSONObject

class CastImagePicker : ImagePicker() {

    companion object {
        /**
         * A lower score means a closer match, built from three terms that are each one minus a
         * ratio, squared. Equal aspect ratios make the first term 0, and a non-positive hint makes
         * it 1. The other two use integer division, so 1920 over 640 gives 3 and a term of 4,
         * while 500 over 640 gives 0 and a term of 1.
         */
        fun rateImage(image: WebImage, hints: ImageHints): Float {
            val hintsAspectRatio = hints.aspectRatio
            val ratioRatio = 1f - if (hintsAspectRatio > 0f) {
                val imageHeight = image.x
                val imageRatio = if (imageHeight > 0) image.w / imageHeight.toFloat() else 0f
                imageRatio / hints.aspectRatio
            } else {
                0f
            }
            // Width and height are compared in whole multiples of the requested size
            val widthRatio = 1f - if (hints.v > 0) image.w / hints.v else 0
            val heightRatio = 1f - if (hints.w > 0) image.x / hints.w else 0

            return ratioRatio * ratioRatio + widthRatio * widthRatio + heightRatio * heightRatio
        }
    }

    // Parsed images are cached per custom data object so that it is only parsed once
    @JvmField
    val imageCache = WeakHashMap<JSONObject, TreeMap<Float, Image>?>()

    override fun onPickImage(metadata: MediaMetadata?, hints: ImageHints): WebImage? {
        val customData = CastContext.f()?.e()?.c()?.l()?.f()?.L

        // Use a single image based on hints
        val image = (if (customData != null) {
            // Keys are weak, so an entry disappears once its JSONObject is unreferenced, and
            // getOrPut treats a stored null as absent, so data with no "images" array is parsed
            // again on every call.
            imageCache.getOrPut(customData) {
                val imagesJson = customData.optJSONArray("images")

                imagesJson?.let {
                    val imageMap = linkedMapOf<Image.Role, Image>()

                    // The org.json array becomes a plain list and then a Moshi value, so the
                    // shared JsonParsers.read can fill imageMap keyed by role.
                    MoshiSimpleJsonReader(JsonUtils.jsonValueAdapter.fromJsonValue(JsonUtils.toList(imagesJson))!!).apply {
                        if (beginArrayIfPresent()) {
                            while (hasNext()) {
                                JsonParsers.read(this, imageMap, true)
                            }

                            endArray()
                        }
                    }

                    // Sorting by role ordinal matters because several roles share one TreeMap key
                    // and the later put wins. With ordinals 1, 4 and 10 all present, the ordinal
                    // 10 image holds the 16/9 key.
                    val sortedEntries = imageMap.entries.sortedBy { it.key }

                    TreeMap<Float, Image>().apply {
                        sortedEntries.forEach {
                            put(
                                    when (it.key.ordinal) {
                                        0, 6 -> 1.0f
                                        1, 4, 5, 10 -> 16 / 9f
                                        2, 3 -> 4 / 3f
                                        7 -> 0.40518638f
                                        8, 9 -> 0f
                                        else -> throw NoWhenBranchMatchedException()
                                    },
                                    it.value
                            )
                        }
                    }
                }
            }?.let { imagesMap ->
                val aspectRatioKey = hints.aspectRatio

                val lowerKey = imagesMap.floorEntry(aspectRatioKey)
                val higherKey = imagesMap.ceilingEntry(aspectRatioKey)

                (if (lowerKey.closestKeyDistance(aspectRatioKey) < higherKey.closestKeyDistance(aspectRatioKey)) {
                    lowerKey
                } else {
                    higherKey
                })?.value
            }?.let {
                ImageRequest.FACTORY.create(it.key).apply {
                    width = hints.v
                    height = hints.w
                    fit = Fit.SCALE_CROP
                    format = Format.JPEG
                    setQuality(80)
                }.toUri()
                        .let {
                            WebImage(it, hints.v, hints.w)
                        }
            }
        } else {
            null
        }) ?: metadata?.u?.let { images ->
            images.minBy { image -> rateImage(image, hints) }
        } ?: a(metadata)

        return image
    }
}
