/*
 * Parses a VAST ad-response XML document into a VastDoc tree with a pull parser, walking the
 * tokens once from top to bottom. The public parse entry points find the VAST element and hand off
 * to parseVastBody. That method handles Ad, Wrapper and InLine, and delegates nested sections to
 * parseCreatives and parseExtensions, which in turn use parseTrackingEvents, parseStaticResource
 * and parseImpression. All of them share one XmlPullParser as a cursor: each is entered with the
 * parser on the start tag of its element and finishes at the matching end tag. A document that
 * ends early raises ParserException, which parse turns into a listener error. Wrapper ads trigger
 * nested ad requests through the listener while parsing, limited by wrapperDepth.
 */
package vast

import ads.vast.loader.AdRequester
import ads.vast.model.AdSystem
import ads.vast.model.Ad
import ads.vast.model.ClickThrough
import ads.vast.model.Companion
import ads.vast.model.Creative
import ads.vast.model.Extension
import ads.vast.model.Impression
import ads.vast.model.InLine
import ads.vast.model.JavaScriptResource
import ads.vast.model.Linear
import ads.vast.model.MediaFile
import ads.vast.model.NonLinear
import ads.vast.model.Pricing
import ads.vast.model.StaticResource
import ads.vast.model.Verification
import ads.vast.model.VerificationBase
import ads.vast.model.VastDoc
import ads.vast.model.Wrapper
import app.asset.NonLinearAds
import app.io.InputSource
import java.io.InputStream
import okio.BufferedSource
import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonDecoder
import app.tracking2.TrackingEvent
import app.util4.matchesNameWithoutPrefix
import app.util4.readTrimmedText
import fr.m6.m6replay.media.parser.ParserException
import fr.m6.m6replay.media.reporter.vast.VastError
import java.net.SocketTimeoutException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * [JsonDecoder] implementation for parsing Vast files.
 */
class VastParser(val listener: AdRequester.Listener?, val wrapperDepth: Int) : JsonDecoder<VastDoc> {

    /**
     * Versions are compared as exact strings with equals. "2.0" and "3.0" pass, while "3", "3.0.1"
     * or "4.0" fail. A missing version attribute, or a document with no VAST element, leaves the
     * version null, which also fails.
     */
    object SupportedVersions {
        val VERSIONS = arrayOf("2.0", "3.0")
    }

    /**
     * Starts at depth 0 for a top-level response. Deeper values come only from the requestAd(…,
     * wrapperDepth + 1) call made when a Wrapper closes.
     */
    constructor(listener: AdRequester.Listener?) : this(listener, 0)

    /**
     * Adapts the decoder contract to the InputSource overload by exposing the BufferedSource as an
     * InputStream. The HttpResponse context is not read.
     */
    override fun parse(source: BufferedSource, context: HttpResponse?): VastDoc {
        return parse(object : InputSource {
            override fun getInputStream(): InputStream = source.inputStream()
        })
    }

    /**
     * Returns the parsed Vast data from the [InputSource].
     * @param source representing the input data.
     * @return an VastDoc object representing the parsed data.
     */
    fun parse(source: InputSource): VastDoc {
        // Created outside the try so that whatever was filled before a failure, such as version,
        // the top-level error and already closed ads, is still returned and its error value can be
        // passed to the listener.
        val vastDoc = VastDoc()
        try {
            // A new factory and parser are made on every call, so no parser state carries over
            // between documents.
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(source.getInputStream(), "UTF-8")
            // The outer loop only looks for VAST start tags. Tokens before or after the VAST
            // element are stepped over, and a second VAST element would be parsed into the same
            // VastDoc.
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == "VAST") {
                        // parseVastBody returns with the parser still on the closing VAST tag, so
                        // the next() below is what moves past it.
                        parseVastBody(vastDoc, parser)
                    }
                }
                parser.next()
                eventType = parser.eventType
            }
        } catch (e: Exception) {
            // Any exception stops parsing, whether a ParserException from a truncated element, an
            // XML syntax error or an I/O failure. Ads appended before the failure stay in vastDoc,
            // because each Ad is added only at its closing tag and a half-read Ad is dropped. The
            // reported value is the top-level Error text, or null if none was read yet.
            listener?.onError(vastDoc.error, VastError.PARSING_ERROR)
        }

        // Runs even after a parsing failure. If the failure came before the VAST start tag,
        // version is still null, so both PARSING_ERROR and NOT_SUPPORTED_VERSION are reported.
        // Example: version "4.0" with two complete ads reports the error and returns a doc with no
        // ads but with its version and error kept.
        if (vastDoc.version !in SupportedVersions.VERSIONS) {
            listener?.onError(vastDoc.error, VastError.NOT_SUPPORTED_VERSION)
            vastDoc.ads.clear()
        }

        return vastDoc
    }

    /**
     * Must be called with the parser on the Creatives start tag. It returns at the Creatives end
     * tag without moving past it, so the caller's own next() advances. Children other than
     * Creative are stepped over, and ParserException is thrown if the document ends first.
     */
    fun parseCreatives(parser: XmlPullParser): MutableList<Creative> {
        val creatives = mutableListOf<Creative>()
        var eventType = parser.eventType
        // The creativesLoop label lets the Creative end-tag handler resume this loop with the
        // event it has already advanced to.
        creativesLoop@ while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "Creative") {
                        val creative = Creative()
                        // Attributes are only available while the parser sits on a start tag, so
                        // they are read here before any inner next() call. Absent attributes give
                        // null.
                        creative.adID = parser.getAttributeValue(null, "AdID")
                        creative.id = parser.getAttributeValue(null, "id")
                        creative.sequence = parser.getAttributeValue(null, "sequence")
                        // The inner loop begins on the Creative start tag itself. No branch
                        // matches that name, so the first pass just advances into the children.
                        var creativeEventType = parser.eventType
                        // The label name loop is reused by the VideoClicks and MediaFiles loops.
                        // break@loop inside them binds to the nearest enclosing loop with that
                        // label, which is their own. continue@loop in the Linear, CompanionAds and
                        // NonLinearAds end handlers binds to this creative loop.
                        loop@ while (creativeEventType != XmlPullParser.END_DOCUMENT) {
                            when (creativeEventType) {
                                XmlPullParser.START_TAG -> {
                                    when (parser.name) {
                                        "Linear" -> {
                                            // This Linear is attached to the creative only when
                                            // its end tag is seen. Duration and AdParameters are
                                            // stored as raw trimmed text, with no conversion.
                                            val linear = Linear()
                                            // The loop starts on the Linear start tag. Its name
                                            // matches none of the child cases, so parsing
                                            // effectively begins with the first child.
                                            var linearEventType = parser.eventType
                                            while (linearEventType != XmlPullParser.END_DOCUMENT) {
                                                when (linearEventType) {
                                                    XmlPullParser.START_TAG -> {
                                                        when (parser.name) {
                                                            "Duration" -> linear.duration = parser.readTrimmedText()
                                                            "AdParameters" -> linear.adParameters = parser.readTrimmedText()
                                                            "TrackingEvents" -> linear.trackingEvents = parseTrackingEvents(parser)
                                                            "VideoClicks" -> {
                                                                // Both lists are assigned only at the VideoClicks
                                                                // end tag. An empty VideoClicks element gives two
                                                                // empty lists, and several ClickThrough or
                                                                // ClickTracking entries are kept in document order.
                                                                val clickThroughList = mutableListOf<ClickThrough>()
                                                                val clickTrackingList = mutableListOf<String>()
                                                                // Reads parser.eventType fresh on each pass and
                                                                // advances at the bottom. After break@loop, the
                                                                // Linear loop's next() at the end of its body steps
                                                                // past the VideoClicks end tag.
                                                                loop@ while (true) {
                                                                    val newEvent = parser.eventType;
                                                                    when (newEvent) {
                                                                        // Unlike the enclosing while loops, this one has no
                                                                        // end-of-document condition, so it checks for the
                                                                        // end explicitly and throws.
                                                                        XmlPullParser.END_DOCUMENT -> throw ParserException("unexpected end of: VideoClicks")
                                                                        XmlPullParser.START_TAG -> {
                                                                            when (parser.name) {
                                                                                "ClickThrough" -> clickThroughList += ClickThrough(
                                                                                        id = parser.getAttributeValue(null, "id"),
                                                                                        content = parser.readTrimmedText()
                                                                                )
                                                                                "ClickTracking" -> clickTrackingList += parser.readTrimmedText()
                                                                            }
                                                                        }
                                                                        XmlPullParser.END_TAG -> {
                                                                            if (parser.name == "VideoClicks") {
                                                                                linear.clicksThrough = clickThroughList
                                                                                linear.clicksTracking = clickTrackingList
                                                                                break@loop
                                                                            }
                                                                        }
                                                                    }
                                                                    parser.next()
                                                                }
                                                            }
                                                            "MediaFiles" -> {
                                                                // Each MediaFile copies its attributes as raw
                                                                // strings. Width, height and the bitrates are not
                                                                // converted to numbers, and absent ones are null.
                                                                // Named arguments are evaluated in source order, so
                                                                // all attributes are read before readTrimmedText in
                                                                // the content argument.
                                                                val mediaFileList = mutableListOf<MediaFile>()
                                                                loop@ while (true) {
                                                                    val newEvent = parser.eventType
                                                                    when (newEvent) {
                                                                        XmlPullParser.END_DOCUMENT -> throw ParserException("unexpected end of:MediaFiles")
                                                                        XmlPullParser.START_TAG -> {
                                                                            if (parser.name == "MediaFile") {
                                                                                mediaFileList += MediaFile(
                                                                                        id = parser.getAttributeValue(null, "id"),
                                                                                        height = parser.getAttributeValue(null, "height"),
                                                                                        maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio"),
                                                                                        width = parser.getAttributeValue(null, "width"),
                                                                                        scalable = parser.getAttributeValue(null, "scalable"),
                                                                                        minBitrate = parser.getAttributeValue(null, "minBitrate"),
                                                                                        bitrate = parser.getAttributeValue(null, "bitrate"),
                                                                                        maxBitrate = parser.getAttributeValue(null, "maxBitrate"),
                                                                                        delivery = parser.getAttributeValue(null, "delivery"),
                                                                                        type = parser.getAttributeValue(null, "type"),
                                                                                        codec = parser.getAttributeValue(null, "codec"),
                                                                                        apiFramework = parser.getAttributeValue(null, "apiFramework"),
                                                                                        content = parser.readTrimmedText())
                                                                            }
                                                                        }
                                                                        XmlPullParser.END_TAG -> {
                                                                            if (parser.name == "MediaFiles") {
                                                                                linear.mediaFiles = mediaFileList
                                                                                break@loop
                                                                            }
                                                                        }
                                                                    }
                                                                    parser.next()
                                                                }
                                                            }
                                                        }
                                                    }
                                                    XmlPullParser.END_TAG -> {
                                                        // On the Linear end tag the code attaches the
                                                        // Linear, advances one event and passes it to the
                                                        // creative loop with continue. This skips that
                                                        // loop's own next(), so the token right after the
                                                        // Linear end tag, for example a sibling CompanionAds
                                                        // start tag, is examined and not passed over. Every
                                                        // other end-of-element handler in this file follows
                                                        // the same pattern.
                                                        if (parser.name == "Linear") {
                                                            creative.linear = linear
                                                            parser.next()
                                                            creativeEventType = parser.eventType
                                                            continue@loop
                                                        }
                                                    }
                                                }
                                                parser.next()
                                                linearEventType = parser.eventType
                                            }
                                            // Reached only when the document ends inside Linear.
                                            // The same applies to each throw placed after these
                                            // element loops.
                                            throw ParserException("unexpected end of: Linear")
                                        }
                                        "CompanionAds" -> {
                                            // A list that is still empty at the CompanionAds end
                                            // tag is stored as an empty list.
                                            val companionAdList = mutableListOf<Companion>()
                                            // Holds the Companion currently open so that its
                                            // CompanionClickThrough and StaticResource children
                                            // can be written into it. It is added to the list as
                                            // soon as its start tag is seen, and later writes
                                            // through this same reference appear in the listed
                                            // object.
                                            var companion: Companion? = null
                                            var companionEventType = parser.eventType
                                            while (companionEventType != XmlPullParser.END_DOCUMENT) {
                                                when (companionEventType) {
                                                    XmlPullParser.START_TAG -> {
                                                        when (parser.name) {
                                                            "Companion" -> {
                                                                // Every size attribute is kept as the raw attribute
                                                                // string, or null when absent.
                                                                companion = Companion(
                                                                        id = parser.getAttributeValue(null, "id"),
                                                                        width = parser.getAttributeValue(null, "width"),
                                                                        height = parser.getAttributeValue(null, "height"),
                                                                        assetWidth = parser.getAttributeValue(null, "assetWidth"),
                                                                        assetHeight = parser.getAttributeValue(null, "assetHeight"),
                                                                        expandedWidth = parser.getAttributeValue(null, "expandedWidth"),
                                                                        expandedHeight = parser.getAttributeValue(null, "expandedHeight"))
                                                                companionAdList += companion
                                                            }
                                                            "CompanionClickThrough" -> companion?.companionClickThrough = parser.readTrimmedText()
                                                            "StaticResource" -> companion?.staticResource = parseStaticResource(parser)
                                                        }
                                                    }
                                                    // Resetting companion at the Companion end tag makes
                                                    // the safe calls above ignore CompanionClickThrough
                                                    // or StaticResource elements that sit outside any
                                                    // Companion.
                                                    XmlPullParser.END_TAG -> {
                                                        when (parser.name) {
                                                            "Companion" -> companion = null
                                                            "CompanionAds" -> {
                                                                // The list is assigned only here. If the document
                                                                // ends first, the exception below is thrown instead.
                                                                creative.companionAds = companionAdList
                                                                parser.next()
                                                                creativeEventType = parser.eventType
                                                                continue@loop
                                                            }
                                                        }
                                                    }
                                                }
                                                parser.next()
                                                companionEventType = parser.eventType
                                            }
                                            throw ParserException("unexpected end of: CompanionAds")
                                        }
                                        "NonLinearAds" -> {
                                            // Collects the TrackingEvents and every NonLinear
                                            // child of one NonLinearAds element. NonLinear entries
                                            // are appended in document order.
                                            val nonLinearAd = NonLinearAds()
                                            var nonLinearEventType = parser.eventType
                                            nonLinearAdsLoop@ while (nonLinearEventType != XmlPullParser.END_DOCUMENT) {
                                                when (nonLinearEventType) {
                                                    XmlPullParser.START_TAG -> {
                                                        when (parser.name) {
                                                            "TrackingEvents" -> nonLinearAd.trackingEvents = parseTrackingEvents(parser)
                                                            "NonLinear" -> {
                                                                // This default object is replaced on the first pass.
                                                                // The inner loop starts on the same NonLinear start
                                                                // tag, which matches the "NonLinear" case and
                                                                // rebuilds the element from its attributes.
                                                                var element = NonLinear()
                                                                var elementEventType = parser.eventType
                                                                while (elementEventType != XmlPullParser.END_DOCUMENT) {
                                                                    when (elementEventType) {
                                                                        XmlPullParser.START_TAG -> {
                                                                            // scalable and maintainAspectRatio use
                                                                            // String.toBoolean, which is true only for "true" in
                                                                            // any letter case. For example "TRUE" gives true,
                                                                            // "1" gives false, and a missing attribute falls
                                                                            // back to false through the elvis operator.
                                                                            when (parser.name) {
                                                                                "NonLinear" -> element = NonLinear(
                                                                                        width = parser.getAttributeValue(null, "width"),
                                                                                        height = parser.getAttributeValue(null, "height"),
                                                                                        minSuggestedDuration = parser.getAttributeValue(null, "minSuggestedDuration"),
                                                                                        scalable = parser.getAttributeValue(null, "scalable")?.toBoolean() ?: false,
                                                                                        maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio")?.toBoolean() ?: false)
                                                                                "StaticResource" -> element.staticResource = parseStaticResource(parser)
                                                                                "NonLinearClickThrough" -> element.nonLinearClickThrough = parser.readTrimmedText()
                                                                                "NonLinearClickTracking" -> element.nonLinearClickTracking = parser.readTrimmedText()
                                                                            }
                                                                        }
                                                                        XmlPullParser.END_TAG -> {
                                                                            if (parser.name == "NonLinear") {
                                                                                // The finished element is appended, and the
                                                                                // NonLinearAds loop resumes with the event that
                                                                                // follows the NonLinear end tag.
                                                                                nonLinearAd.nonLinears += element
                                                                                parser.next()
                                                                                nonLinearEventType = parser.eventType
                                                                                continue@nonLinearAdsLoop
                                                                            }
                                                                        }
                                                                    }
                                                                    parser.next()
                                                                    elementEventType = parser.eventType
                                                                }
                                                                throw ParserException("unexpected end of:NonLinear")
                                                            }
                                                        }
                                                    }
                                                    XmlPullParser.END_TAG -> {
                                                        if (parser.name == "NonLinearAds") {
                                                            creative.nonLinearAds = nonLinearAd
                                                            parser.next()
                                                            creativeEventType = parser.eventType
                                                            continue@loop
                                                        }
                                                    }
                                                }
                                                parser.next()
                                                nonLinearEventType = parser.eventType
                                            }
                                            throw ParserException("unexpected end of: NonLinearAds")
                                        }
                                    }
                                }
                                // A Creative is added only when its end tag is reached, so a
                                // truncated Creative is never added to the list.
                                XmlPullParser.END_TAG -> if (parser.name == "Creative") {
                                    creatives += creative
                                    parser.next()
                                    eventType = parser.eventType
                                    continue@creativesLoop
                                }
                            }
                            parser.next()
                            creativeEventType = parser.eventType
                        }
                        throw ParserException("unexpected end of: Creative")
                    }
                }
                // Returns with the parser on the Creatives end tag. The Wrapper or InLine loop
                // that called this method performs the next().
                XmlPullParser.END_TAG -> if (parser.name == "Creatives") {
                    return creatives
                }
            }
            parser.next()
            eventType = parser.eventType
        }
        throw ParserException("unexpected end of: Creatives")
    }

    /**
     * Must be called on the Extensions start tag, and returns on its end tag without advancing.
     * Inside each Extension only AdVerifications is parsed. Any other child content is stepped
     * over, and an Extension without AdVerifications is still added with extensionType left at the
     * Extension default.
     */
    fun parseExtensions(parser: XmlPullParser): MutableList<Extension> {
        val entries = mutableListOf<Extension>()
        var eventType = parser.eventType
        extensionsLoop@ while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> if (parser.name == "Extension") {
                    val extension = Extension()
                    extension.type = parser.getAttributeValue(null, "type")
                    var extensionEventType = parser.eventType
                    extensionLoop@ while (extensionEventType != XmlPullParser.END_DOCUMENT) {
                        when (extensionEventType) {
                            XmlPullParser.START_TAG -> {
                                // If an Extension holds several AdVerifications elements, each one
                                // replaces extensionType, so the last one wins.
                                if ("AdVerifications" == parser.name) {
                                    val verifications = mutableListOf<Verification>()
                                    var adVerificationsEventType = parser.eventType
                                    loop@ while (adVerificationsEventType != XmlPullParser.END_DOCUMENT) {
                                        when (adVerificationsEventType) {
                                            XmlPullParser.START_TAG -> {
                                                if ("Verification" == parser.name) {
                                                    val verification = Verification()
                                                    // vendor is read on the Verification start tag
                                                    // before the loop below moves away from it.
                                                    verification.vendor = parser.getAttributeValue(null, "vendor")
                                                    var verificationEventType = parser.eventType
                                                    while (verificationEventType != XmlPullParser.END_DOCUMENT) {
                                                        when (verificationEventType) {
                                                            XmlPullParser.START_TAG -> {
                                                                when (parser.name) {
                                                                    "JavaScriptResource" -> {
                                                                        val jsResource = JavaScriptResource()
                                                                        var jsResourceEventType = parser.eventType
                                                                        // The first pass is already on the
                                                                        // JavaScriptResource start tag and reads it
                                                                        // immediately. After the break, the Verification
                                                                        // loop's next() moves on from wherever
                                                                        // readTrimmedText left the parser.
                                                                        while (true) {
                                                                            if (jsResourceEventType == XmlPullParser.END_DOCUMENT) {
                                                                                throw ParserException("unexpected end of: JavaScriptResource")
                                                                            }
                                                                            if (jsResourceEventType == XmlPullParser.START_TAG
                                                                                && "JavaScriptResource" == parser.name) {
                                                                                jsResource.apiFramework = parser.getAttributeValue(null, "apiFramework")
                                                                                // An exact, case-sensitive comparison: only "true"
                                                                                // gives true, while "TRUE" or a missing attribute
                                                                                // give false. This differs from the toBoolean rule
                                                                                // used for NonLinear attributes.
                                                                                jsResource.browserOptional = parser.getAttributeValue(null, "browserOptional") == "true"
                                                                                jsResource.content = parser.readTrimmedText()
                                                                                verification.javaScriptResource = jsResource
                                                                                break;
                                                                            }
                                                                            parser.next()
                                                                            jsResourceEventType = parser.eventType
                                                                        }
                                                                    }
                                                                    "VerificationParameters" -> verification.verificationParameters = parser.readTrimmedText()
                                                                    "TrackingEvents" -> verification.trackingEvents = parseTrackingEvents(parser)
                                                                }
                                                            }
                                                            // Inside this nesting, continue@loop resumes the
                                                            // AdVerifications loop, because it is the nearest
                                                            // enclosing loop labelled loop.
                                                            XmlPullParser.END_TAG -> if ("Verification" == parser.name) {
                                                                verifications += verification
                                                                parser.next()
                                                                adVerificationsEventType = parser.eventType
                                                                continue@loop
                                                            }
                                                        }
                                                        parser.next()
                                                        verificationEventType = parser.eventType
                                                    }
                                                    throw ParserException("unexpected end of: Verification")
                                                }
                                            }
                                            XmlPullParser.END_TAG -> if ("AdVerifications" == parser.name) {
                                                // The collected verifications are wrapped as the
                                                // extension's type. An empty AdVerifications element
                                                // gives an empty list.
                                                extension.extensionType = VerificationBase.AdVerifications(verifications)
                                                parser.next()
                                                extensionEventType = parser.eventType
                                                continue@extensionLoop
                                            }
                                        }
                                        parser.next()
                                        adVerificationsEventType = parser.eventType
                                    }
                                    throw ParserException("unexpected end of: AdVerifications")
                                }
                            }
                            XmlPullParser.END_TAG -> if ("Extension" == parser.name) {
                                entries += extension
                                parser.next()
                                eventType = parser.eventType
                                continue@extensionsLoop
                            }
                        }
                        parser.next()
                        extensionEventType = parser.eventType
                    }
                    throw ParserException("unexpected end of: Extension")
                }
                // Returns with the parser on the Extensions end tag. The calling Wrapper or InLine
                // loop advances past it.
                XmlPullParser.END_TAG -> if (parser.name == "Extensions") {
                    return entries
                }
            }
            parser.next()
            eventType = parser.eventType
        }
        throw ParserException("unexpected end of: Extensions")
    }

    /**
     * Expects the parser on an Impression start tag. The id attribute is read before
     * readTrimmedText because attributes exist only while on the start tag.
     */
    fun parseImpression(parser: XmlPullParser) = Impression()
            .apply {
                this.id = parser.getAttributeValue(null, "id")
                this.content = parser.readTrimmedText()
            }

    /**
     * Scans forward to the first StaticResource start tag. Both callers are already on that tag,
     * so it normally returns on the first pass. If no such tag appears before the document ends,
     * it throws.
     */
    fun parseStaticResource(parser: XmlPullParser): StaticResource {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "StaticResource") {
                return StaticResource().apply {
                    // creativeType is taken before the text for the same start-tag reason as in
                    // parseImpression.
                    this.creativeType = parser.getAttributeValue(null, "creativeType")
                    this.content = parser.readTrimmedText()
                }
            }
            parser.next()
            eventType = parser.eventType
        }
        throw ParserException("unexpected end of: StaticResource")
    }

    /**
     * Must be called on the TrackingEvents start tag, and returns on its end tag without advancing
     * past it. Only Tracking children are kept. Each one stores the event and offset attributes as
     * raw strings, together with the element text.
     */
    fun parseTrackingEvents(parser: XmlPullParser): MutableList<TrackingEvent> {
        val trackingEvents = mutableListOf<TrackingEvent>()
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> if (parser.name == "Tracking") {
                    // The positional arguments are evaluated left to right, so both attributes are
                    // read before readTrimmedText.
                    val trackingEvent = TrackingEvent(
                            parser.getAttributeValue(null, "event"),
                            parser.getAttributeValue(null, "offset"),
                            parser.readTrimmedText())
                    trackingEvents += trackingEvent
                }
                XmlPullParser.END_TAG -> if (parser.name == "TrackingEvents") {
                    return trackingEvents
                }
            }
            parser.next()
            eventType = parser.eventType
        }
        throw ParserException("unexpected end of: TrackingEvents")
    }

    /**
     * Must be called on the VAST start tag, and returns with the parser on the VAST end tag. If
     * the document ends first, the loop simply finishes without throwing, unlike the nested
     * parsers. Nested Error elements are consumed by the Wrapper and InLine loops, so the "Error"
     * case here only sees errors at the VAST level.
     */
    fun parseVastBody(vastDoc: VastDoc, parser: XmlPullParser) {
        var eventType = parser.eventType
        loop@ while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "VAST" -> {
                            vastDoc.let {
                                it.version = parser.getAttributeValue(null, "version")
                                var schemaLocation: String? = null
                                // Scans every attribute and keeps the value of the first one whose
                                // name passes matchesNameWithoutPrefix. The value stays null when
                                // none matches.
                                for (i in 0 until parser.attributeCount) {
                                    if (parser.getAttributeName(i).matchesNameWithoutPrefix("noNamespaceSchemaLocation")) {
                                        schemaLocation = parser.getAttributeValue(i)
                                        break
                                    }
                                }
                                it.noNamespaceSchemaLocation = schemaLocation
                            }
                        }
                        "Error" -> vastDoc.error = parser.readTrimmedText()
                        "Ad" -> {
                            // The Ad's own start tag is handled inside adLoop, because the loop
                            // begins on that same event. The Ad is added to vastDoc only at its
                            // end tag, whether or not it contained a Wrapper or InLine.
                            val ad = Ad()
                            var adEventType = parser.eventType
                            adLoop@ while (adEventType != XmlPullParser.END_DOCUMENT) {
                                when (adEventType) {
                                    XmlPullParser.START_TAG -> {
                                        when (parser.name) {
                                            "Ad" -> {
                                                ad.id = parser.getAttributeValue(null, "id")
                                                ad.sequence = parser.getAttributeValue(null, "sequence")
                                            }
                                            "Wrapper" -> {
                                                // The Wrapper is attached to the Ad before its
                                                // children are read, and its fields are filled as
                                                // they appear.
                                                val wrapper = Wrapper()
                                                ad.wrapper = wrapper
                                                var wrapperEventType = parser.eventType
                                                while (wrapperEventType != XmlPullParser.END_DOCUMENT) {
                                                    when (wrapperEventType) {
                                                        XmlPullParser.START_TAG -> {
                                                            when (parser.name) {
                                                                "AdSystem" -> wrapper.adSystem = AdSystem(
                                                                           parser.getAttributeValue(null, "version"),
                                                                           parser.readTrimmedText())
                                                                "VASTAdTagURI" -> wrapper.vastAdTagUri = parser.readTrimmedText()
                                                                "Impression" -> wrapper.impressions += parseImpression(parser)
                                                                "Error" -> wrapper.error = parser.readTrimmedText()
                                                                "Creatives" -> wrapper.creatives = parseCreatives(parser)
                                                                "Extensions" -> wrapper.extensions = parseExtensions(parser)
                                                            }
                                                        }
                                                        XmlPullParser.END_TAG -> if (parser.name == "Wrapper") {
                                                            // Only parsers with depth 0 to 4 issue a nested
                                                            // request. For example, the top document at depth 0
                                                            // requests at depth 1, and so on. A parser created
                                                            // with depth 5 reports WRAPPER_LIMIT_REACHED
                                                            // instead, provided the listener builds each nested
                                                            // parser with the depth it is given.
                                                            if (wrapperDepth >= 5) {
                                                                listener?.onError(wrapper.error, VastError.WRAPPER_LIMIT_REACHED)
                                                            } else {
                                                                try {
                                                                    // The nested request runs synchronously, in the
                                                                    // middle of parsing, once all Wrapper children have
                                                                    // been read. vastAdTagUri is passed as read, so it
                                                                    // is null if no VASTAdTagURI element was present.
                                                                    wrapper.vastDoc = listener?.requestAd(wrapper.vastAdTagUri, wrapperDepth + 1)
                                                                    // isNullOrEmpty covers three cases: a null listener,
                                                                    // a null result from requestAd, and a returned
                                                                    // document with no ads. Only the latter two can
                                                                    // actually be reported, since reporting also needs
                                                                    // the listener.
                                                                    if(wrapper.vastDoc?.ads.isNullOrEmpty()){
                                                                        listener?.onError(wrapper.error, VastError.WRAPPER_NO_AD_RESPONSE)
                                                                    }
                                                                } catch (e: Exception) {
                                                                    // Request failures are reported and then swallowed,
                                                                    // so parsing of the outer document continues and
                                                                    // wrapper.vastDoc keeps whatever value it had. A
                                                                    // SocketTimeoutException maps to
                                                                    // WRAPPER_TIMEOUT_URI, and every other exception
                                                                    // maps to WRAPPER_ERROR.
                                                                    val error = if (e is SocketTimeoutException){
                                                                        VastError.WRAPPER_TIMEOUT_URI
                                                                    }else {
                                                                        VastError.WRAPPER_ERROR
                                                                    }
                                                                    listener?.onError(wrapper.error, error)
                                                                }
                                                            }
                                                            // Advances past the Wrapper end tag and resumes
                                                            // adLoop with the following event.
                                                            parser.next()
                                                            adEventType = parser.eventType
                                                            continue@adLoop
                                                        }
                                                    }
                                                    parser.next()
                                                    wrapperEventType = parser.eventType
                                                }
                                                throw ParserException("unexpected end of: Wrapper")
                                            }
                                            "InLine" -> {
                                                // The InLine is attached to the Ad at its start tag,
                                                // so its end handler only needs to advance. Repeated
                                                // Impression elements accumulate, while every other
                                                // repeated child overwrites the previous value.
                                                val inLine = InLine()
                                                ad.inLine = inLine

                                                var inLineEventType = parser.eventType
                                                while (inLineEventType != XmlPullParser.END_DOCUMENT) {
                                                    when (inLineEventType) {
                                                        XmlPullParser.START_TAG -> {
                                                            when (parser.name) {
                                                                "AdSystem" -> inLine.adSystem = AdSystem(
                                                                        version = parser.getAttributeValue(null, "version"),
                                                                        content = parser.readTrimmedText())
                                                                "AdTitle" -> inLine.adTitle = parser.readTrimmedText()
                                                                "Description" -> inLine.description = parser.readTrimmedText()
                                                                "Impression" -> inLine.impressions += parseImpression(parser)
                                                                "Creatives" -> inLine.creatives = parseCreatives(parser)
                                                                "Extensions" -> inLine.extensions = parseExtensions(parser)
                                                                "Error" -> inLine.error = parser.readTrimmedText()
                                                                "Survey" -> inLine.survey = parser.readTrimmedText()
                                                                "Pricing" -> {
                                                                    // The first pass is on the Pricing start tag, so
                                                                    // model, currency and text are read immediately
                                                                    // before leaving the loop. The Pricing end-tag case
                                                                    // only ends the loop if the start tag was somehow
                                                                    // passed first.
                                                                    inLine.pricing = Pricing().apply {
                                                                        loop@ while (true) {
                                                                            when (parser.eventType) {
                                                                                XmlPullParser.END_DOCUMENT -> throw ParserException("unexpected end of: Pricing")
                                                                                XmlPullParser.START_TAG -> if (parser.name == "Pricing") {
                                                                                    this.model = parser.getAttributeValue(null, "model")
                                                                                    this.currency = parser.getAttributeValue(null, "currency")
                                                                                    this.content = parser.readTrimmedText()
                                                                                    break@loop
                                                                                }
                                                                                XmlPullParser.END_TAG -> if (parser.name == "Pricing") {
                                                                                    break@loop
                                                                                }
                                                                            }
                                                                            parser.next()
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Moves past the InLine end tag and hands the next
                                                        // event to adLoop.
                                                        XmlPullParser.END_TAG -> if (parser.name == "InLine") {
                                                            parser.next()
                                                            adEventType = parser.eventType
                                                            continue@adLoop
                                                        }
                                                    }
                                                    parser.next()
                                                    inLineEventType = parser.eventType
                                                }
                                                throw ParserException("unexpected end of: InLine")
                                            }
                                        }
                                    }
                                    // Adds the finished Ad, advances, and resumes the VAST-level
                                    // loop with the next event.
                                    XmlPullParser.END_TAG -> if (parser.name == "Ad") {
                                        vastDoc.ads += ad
                                        parser.next()
                                        eventType = parser.eventType
                                        continue@loop
                                    }
                                }
                                parser.next()
                                adEventType = parser.eventType
                            }
                            throw ParserException("unexpected end of: Ad")
                        }
                    }
                }
                // Returns while still on the VAST end tag. parse performs the next() that moves
                // past it.
                XmlPullParser.END_TAG -> if (parser.name == "VAST") {
                    return;
                }
            }
            parser.next()
            eventType = parser.eventType
        }
    }
}
