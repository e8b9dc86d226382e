/*
 * Turns a VMAP XML document into a VmapDoc tree of ad breaks, ad sources, tracking events and
 * extensions, reading it with an XmlPullParser fed UTF-8 text from an okio source. parse finds
 * each VMAP start tag and hands the parser to parseVmap, which walks forward through nested loops,
 * one per element kind. All of these loops share a single eventType variable and the same parser
 * cursor. Each nested loop begins on its element's own start tag so it can read that tag's
 * attributes, and it exits on the matching end tag. Inline VAST bodies go to VastParser, while
 * AdTagURI text goes to the optional AdRequester.Listener, whose result becomes the ad source's
 * VAST document.
 */
package ads.vmap

import fr.m6.m6replay.media.parser.ParserException
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParser.END_DOCUMENT
import org.xmlpull.v1.XmlPullParser.END_TAG
import org.xmlpull.v1.XmlPullParser.START_TAG
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonDecoder
import app.player2.ListBuilder
import app.tracking2.TrackingEvent
import vast.VastParser
import ads.vast.loader.AdRequester
import ads.vast.model.VastDoc
import app.ads.vmap.AdBreak
import app.ads.vmap.AdSource
import app.ads.vmap.AdTagUri
import app.ads.vmap.CustomAdData
import app.ads.vmap.Extension
import app.ads.vmap.VmapDoc
import app.util4.isTagNamed
import app.util4.readTrimmedText
import okio.BufferedSource

/**
 * vastLoader may be null; it is passed unchanged to every VastParser created here, and with null,
 * AdTagURI sources end up with no VAST document.
 */
public class VmapParser(public val vastLoader: AdRequester.Listener?) : JsonDecoder<VmapDoc> {

    /**
     * The HTTP response context is ignored, so the result depends only on the body bytes.
     */
    public override fun parse(source: BufferedSource, context: HttpResponse?): VmapDoc = parse(source)

    /**
     * Reads a VMAP document; on a parse error the document read so far is returned.
     */
    public fun parse(source: BufferedSource): VmapDoc {
        // One doc serves every VMAP element in the stream, so if several appear, their ad breaks
        // accumulate here and the last version attribute read wins.
        val vmap = VmapDoc()

        try {
            // A new pull parser is built on each call, so a VmapParser keeps no parsing state
            // between calls and holds only vastLoader.
            val parser = XmlPullParserFactory.newInstance().newPullParser().apply {
                setInput(source.inputStream(), "UTF-8")
            }

            // The scan starts from the first event, and only VMAP start tags trigger parsing;
            // everything outside them is skipped.
            var eventType = parser.eventType
            while (eventType != END_DOCUMENT) {
                if (eventType == START_TAG && parser.isTagNamed("VMAP")) {
                    parseVmap(vmap, parser)
                }

                eventType = parser.next()
            }
        }
        catch (ignored: Exception) { }

        return vmap
    }

    /**
     * Expects the parser to sit on a VMAP start tag and returns at the first VMAP end tag, leaving
     * the cursor there for the caller's next(); any exception propagates to the caller.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    public fun parseVmap(vmap: VmapDoc, parser: XmlPullParser) {
        // The current event is taken instead of advancing first, so the VMAP start tag itself is
        // handled and its version attribute is read.
        var eventType = parser.eventType
        while (eventType != END_DOCUMENT) {
            when (eventType) {
                START_TAG -> when {
                    parser.isTagNamed("AdBreak") -> {
                        val adBreaks = vmap.adBreaks
                        // The break is filled in by the loop below and added to the doc only when
                        // its AdBreak end tag arrives, so a break cut off by the end of the
                        // document is never added.
                        val adBreak = AdBreak()

                        // This loop reuses the outer eventType and starts on the AdBreak start tag
                        // so that the tag's attributes are read; after it breaks on the end tag,
                        // the outer loop's next() moves past that tag.
                        eventType = parser.eventType
                        while (eventType != END_DOCUMENT) {
                            when (eventType) {
                                START_TAG -> when {
                                    parser.isTagNamed("AdBreak") -> {
                                        with(parser) {
                                            // The raw attribute string goes to ListBuilder as is,
                                            // and it is null when timeOffset is absent.
                                            adBreak.timeOffset = ListBuilder(getAttributeValue(null, "timeOffset"))
                                            adBreak.breakId = getAttributeValue(null, "breakId")
                                            adBreak.breakType = getAttributeValue(null, "breakType")
                                        }
                                    }
                                    parser.isTagNamed("AdSource") -> {
                                        val adSources = adBreak.adSources
                                        // As with AdBreak, the source is added to the break's list
                                        // only at its AdSource end tag.
                                        val adSource = AdSource()

                                        eventType = parser.eventType
                                        while (eventType != END_DOCUMENT) {
                                            when (eventType) {
                                                START_TAG -> when {
                                                    parser.isTagNamed("AdSource") -> {
                                                        with(parser) {
                                                            // A missing attribute defaults to true; a present
                                                            // value gives true only for "true" in any letter
                                                            // case, so "1" or "yes" give false.
                                                            adSource.allowMultipleAds = getAttributeValue(null, "allowMultipleAds")?.toBoolean() ?: true
                                                            adSource.followRedirects = getAttributeValue(null, "followRedirects")?.toBoolean() ?: true
                                                            adSource.id = getAttributeValue(null, "id")
                                                        }
                                                    }
                                                    parser.isTagNamed("VASTAdData") -> {
                                                        val vastDoc = VastDoc()

                                                        // A fresh VastParser reads the VAST body with this
                                                        // same parser object, so the loops here continue
                                                        // from wherever it leaves the cursor.
                                                        VastParser(vastLoader).parseVastBody(vastDoc, parser)

                                                        adSource.vastDoc = vastDoc
                                                    }
                                                    parser.isTagNamed("CustomAdData") -> {
                                                        // The loop starts on the CustomAdData start tag, so
                                                        // its first iteration matches and breaks; the
                                                        // END_DOCUMENT check after it fires only if the loop
                                                        // ran off the end of the document.
                                                        eventType = parser.eventType
                                                        while (eventType != END_DOCUMENT) {
                                                            when (eventType) {
                                                                START_TAG -> {
                                                                    if (parser.isTagNamed("CustomAdData")) {
                                                                        with(parser) {
                                                                            adSource.customAdData = CustomAdData(
                                                                                    templateType = getAttributeValue(null, "templateType"),
                                                                                    content = readTrimmedText())
                                                                        }
                                                                        break
                                                                    }
                                                                }
                                                            }
                                                            eventType = parser.next()
                                                        }

                                                        if (eventType == END_DOCUMENT)
                                                            throw ParserException("unexpected end of:CustomAdData")
                                                    }
                                                    parser.isTagNamed("AdTagURI") -> {
                                                        eventType = parser.eventType
                                                        while (eventType != END_DOCUMENT) {
                                                            when (eventType) {
                                                                START_TAG -> {
                                                                    if (parser.isTagNamed("AdTagURI")) {
                                                                        with(parser) {
                                                                            val adTagUri = AdTagUri(
                                                                                    templateType = getAttributeValue(null, "templateType"),
                                                                                    content = readTrimmedText().also {
                                                                                        // The trimmed URI text is sent to the loader with 0
                                                                                        // as the second argument; with no loader this sets
                                                                                        // the source's VAST document to null, replacing any
                                                                                        // document set earlier by a VASTAdData element.
                                                                                        adSource.vastDoc = vastLoader?.requestAd(it, 0)
                                                                                    },
                                                                                    vastDoc = adSource.vastDoc)

                                                                            adSource.adTagUri = adTagUri
                                                                            // The value read back from the AdTagUri is the same
                                                                            // one the loader just returned.
                                                                            adSource.vastDoc = adTagUri.vastDoc
                                                                        }
                                                                        break
                                                                    }
                                                                }
                                                            }

                                                            eventType = parser.next()
                                                        }

                                                        if (eventType == END_DOCUMENT)
                                                            throw ParserException("unexpected end of:AdTagURI")
                                                    }
                                                }
                                                // Only the AdSource end tag ends this loop; end tags
                                                // of nested elements fall through to next().
                                                END_TAG -> {
                                                    if (parser.isTagNamed("AdSource")) {
                                                        adSources.add(adSource)
                                                        break
                                                    }
                                                }
                                            }

                                            eventType = parser.next()
                                        }

                                        // Reached only when the document ends before the AdSource
                                        // end tag.
                                        if (eventType == END_DOCUMENT)
                                            throw ParserException("unexpected end of:AdBreak")
                                    }
                                    parser.isTagNamed("Tracking") -> {
                                        val trackingEvents = adBreak.trackingEvents

                                        // One TrackingEvent is added per Tracking element, and the
                                        // loop breaks right after it. A tag that none of these
                                        // branches name, such as a wrapper around Tracking
                                        // elements, is passed over by the AdBreak loop.
                                        eventType = parser.eventType
                                        while (eventType != END_DOCUMENT) {
                                            when (eventType) {
                                                START_TAG -> {
                                                    if (parser.isTagNamed("Tracking")) {
                                                        with(parser) {
                                                            trackingEvents.add(TrackingEvent(
                                                                    event = getAttributeValue(null, "event"),
                                                                    offset = getAttributeValue(null, "offset"),
                                                                    content = readTrimmedText()))
                                                        }
                                                        break
                                                    }
                                                }
                                            }

                                            eventType = parser.next()
                                        }

                                        if (eventType == END_DOCUMENT)
                                            throw ParserException("unexpected end of:Tracking")
                                    }
                                    parser.isTagNamed("Extension") -> {
                                        // A new list is made for each run. The loop collects every
                                        // Extension start tag until an Extensions end tag, then
                                        // replaces adBreak.extensions with the list.
                                        val extensions = ArrayList<Extension>()

                                        eventType = parser.eventType
                                        while (eventType != END_DOCUMENT) {
                                            when (eventType) {
                                                START_TAG -> when {
                                                    parser.isTagNamed("Extension") -> {
                                                        with(parser) {
                                                            extensions.add(Extension(
                                                                    type = getAttributeValue(null, "type"),
                                                                    content = readTrimmedText()))
                                                        }
                                                    }
                                                }
                                                END_TAG -> {
                                                    // The plural wrapper name is matched here, so
                                                    // Extension elements need an enclosing Extensions
                                                    // element. Without one, the scan passes the AdBreak
                                                    // end tag and runs to the end of the document, which
                                                    // throws.
                                                    if (parser.isTagNamed("Extensions")) {
                                                        adBreak.extensions = extensions
                                                        break
                                                    }
                                                }
                                            }

                                            eventType = parser.next()
                                        }

                                        if (eventType == END_DOCUMENT)
                                            throw ParserException("unexpected end of:Extensions")
                                    }
                                }
                                END_TAG -> {
                                    if (parser.isTagNamed("AdBreak")) {
                                        adBreaks.add(adBreak)
                                        break
                                    }
                                }
                            }

                            eventType = parser.next()
                        }

                        // An exception thrown here leaves parseVmap and reaches parse, which keeps
                        // only the breaks completed before it.
                        if (eventType == END_DOCUMENT)
                            throw ParserException("unexpected end of:AdBreak")
                    }
                    parser.isTagNamed("VMAP") -> {
                        parser.getAttributeValue(null, "version").also {
                            // The version is converted with toFloat, so "3.0" gives 3.0f. A
                            // missing or non-numeric attribute throws, and since the VMAP start
                            // tag is handled first, the parse then ends before any AdBreak is
                            // read.
                            vmap.version = it.toFloat()
                        }
                    }
                }
                // parseVmap returns at the first VMAP end tag, and parse then keeps scanning for
                // further VMAP elements.
                END_TAG -> {
                    if (parser.isTagNamed("VMAP"))
                        return
                }
            }

            eventType = parser.next()
        }
    }
}
