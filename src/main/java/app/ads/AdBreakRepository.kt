package app.ads

import ads.vast.loader.AdRequester
import ads.vast.loader.UrlProvider
import ads.vast.model.Ad
import ads.vast.model.VastDoc
import ads.vast.model.Wrapper
import ads.vmap.VmapParser
import vast.VastParser
import app.ads.vmap.VmapDoc
import app.events.AdCallback
import app.functions2.SwitchingFunction
import app.tracking2.TrackingEvent
import app.vast.tracking.VastTracker
import fr.m6.m6replay.media.ad.AdType
import fr.m6.m6replay.media.reporter.vast.VastError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okio.BufferedSource

/**
 * The ad breaks of one playback, read from its VMAP document. The document is requested once, on
 * first use, with its VAST ad tags and wrappers resolved along the way; every break position is
 * then answered from it.
 *
 * @property contentDuration the content's duration in ms, which offsets given as a percentage or
 * as "end" are resolved against; null when unknown.
 */
class AdBreakRepository(
    client: OkHttpClient,
    urlProvider: UrlProvider,
    @JvmField val contentDuration: Long?,
    private val vastTracker: VastTracker,
    private val adCallback: AdCallback
) : AdRequester<VmapDoc, AdBreakResult>(client, urlProvider) {

    /**
     * Fetches VAST documents for the ad tags and wrappers met while parsing, and reports the
     * errors of the documents it parses to their error URLs.
     */
    private val listener = object : AdRequester.Listener {
        override fun requestAd(url: String, numberOfWrappers: Int): VastDoc {
            return fetch(url).use { VastParser(this, numberOfWrappers).parse(it, null) }
        }

        override fun onError(url: String?, error: VastError) {
            vastTracker.trackErrors(listOfNotNull(url), error)
        }
    }

    /**
     * The VMAP document, requested on first subscription and then replayed. A failed request
     * gives a document without breaks, so the content plays without ads.
     */
    @JvmField
    val docObservableLazy: Lazy<Observable<VmapDoc>> = lazy {
        Observable.fromCallable { fetch(urlProvider.getUrl()).use { parse(it) } }
            .subscribeOn(Schedulers.io())
            .onErrorReturn {
                adCallback.onAdError(AdType.PREROLL)
                VmapDoc()
            }
            .cache()
    }

    override fun parse(source: BufferedSource): VmapDoc = VmapParser(listener).parse(source)

    override fun items(): Observable<Long> =
        docObservableLazy.value
            .flatMapIterable { it.adBreaks }
            .flatMap { adBreak -> SwitchingFunction(this, 12).apply(adBreak) as Observable<*> }
            .map { it as Long }
            .distinct()

    override fun load(position: Long): Observable<AdBreakResult> =
        Observable.defer { AdBreakSupplier(this, position).get() as Observable<*> }.map { it as AdBreakResult }

    /**
     * The ads that [ad] leads to: itself when inline, else those of its wrapper's VAST document,
     * followed recursively. [wrappers] holds the wrappers met so far, outermost first.
     */
    fun collectAds(ad: Ad, wrappers: MutableList<Wrapper>, trackingEvents: List<TrackingEvent>): List<AdBreakResult.AdBreak> {
        val inLine = ad.inLine
        if (inLine != null) {
            return listOf(AdBreakResult.AdBreak(ad, inLine, wrappers, trackingEvents))
        }
        val wrapper = ad.wrapper ?: return emptyList()
        wrappers += wrapper
        return wrapper.vastDoc?.ads.orEmpty().flatMap { collectAds(it, ArrayList(wrappers), trackingEvents) }
    }
}
