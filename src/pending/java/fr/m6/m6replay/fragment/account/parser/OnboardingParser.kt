/*
 * Reads an onboarding JSON object into a list of page items by merging the "common" array with the
 * array stored under the running platform's code inside "platforms". Both arrays go through
 * fillResult into the same list and are matched by position, so the Nth entry of each fills the
 * Nth page. Whichever key comes later in the JSON overwrites any fields that were set earlier.
 */
package fr.m6.m6replay.fragment.account.parser

import androidx.core.text.HtmlCompat

import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.model.OnboardingPageItem
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

class OnboardingParser : AbstractJsonPullParser() {

    override fun parse(reader: SimpleJsonReader, response: HttpResponse?): Any {
        val platform = AppManager.getInstance().mPlatform.code
        val pageItems = ArrayList<OnboardingPageItem>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {

                "platforms" -> {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        // Only the entry whose key equals the running platform's code is read;
                        // every other platform's value is skipped so the reader stays in step.
                        if (reader.nextName() == platform) {
                            fillResult(reader, pageItems)
                        }
                        else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                }

                "common" -> fillResult(reader, pageItems)

                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return pageItems
    }

    fun fillResult(reader: SimpleJsonReader, pageItems: MutableList<OnboardingPageItem>) {
        var pageIndex = 0

        reader.beginArray()
        while (reader.hasNext()) {
            // Reuses the page at this position if an earlier array already created it, and
            // otherwise appends a new one, so a longer second array adds pages.
            val pageItem = if (pageIndex < pageItems.size) {
                pageItems[pageIndex]
            }
            else {
                OnboardingPageItem().also { pageItems += it }
            }

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "image_url" -> pageItem.imageUrl = reader.optString()
                    "video_url" -> pageItem.videoUrl = reader.optString()
                    "text" -> pageItem.text = reader.optString()?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                    "duration" -> pageItem.duration = reader.optLong(0) * 1000
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            pageIndex++
        }
        reader.endArray()
    }
}
