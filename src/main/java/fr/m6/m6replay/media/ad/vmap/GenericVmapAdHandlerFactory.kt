/*
 * Builds one ad handler for each video item that carries VAST ad request data. The handler
 * combines a repository that fetches ad breaks, a factory that turns them into breaks, and an
 * optional frequency-capping policy. The factory builds one OkHttp client when it is created, with
 * a user-agent interceptor, a cookie jar built from the clock repository, and the AppHelpers setup
 * step. Each item then gets either that client or a copy that adds its own User-Agent header. Each
 * item also gets one VAST tracker, which both the repository and the break factory use, so
 * tracking for that item goes through one client.
 */
package fr.m6.m6replay.media.ad.vmap

import ads.vast.loader.AdLoaderBase
import ads.vast.loader.VastUrlBuilder
import ads.AdBreakFactory
import app.ads.AdBreakRepository
import app.ads.AdBreakResult
import ads.AdBreakSource
import ads.AdHandler
import advertising.PlaybackCallback
import android.content.Context
import fr.m6.m6replay.feature.time.api.ClockRepository
import com.obnomex.component.layout.model.VideoItem
import app.config3.RemoteConfig
import app.events.AdCallback
import fr.m6.m6replay.manager.LayoutAdLimiterFactory
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.parser.common.model.VastAdRequestUrlData
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.ExtraDataInfo
import fr.m6.m6replay.model.replay.MediaUnit
import http.ClockAdapter
import app.support.AppHelpers
import okhttp3.Interceptor
import tagging.AdTaggingPlan
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.playback.PlaybackController
import app.policy.AdvertisingFrequencyCapping
import app.vast.tracking.OkHttpVastTracker
import app.ads.vmap.VmapDoc

class GenericVmapAdHandlerFactory(
    private val layoutAdLimiterFactory: LayoutAdLimiterFactory,
    private val adCallback: AdCallback,
    private val adTaggingPlan: AdTaggingPlan,
    clockRepository: ClockRepository,
    private val playerConfig: RemoteConfig,
) : AdLoaderBase<VmapDoc, AdBreakResult, AdBreakRepository, AdBreakFactory, AdBreakSource, AdHandler>() {
    /**
     * The user agent that the ad servers are called with, as the video's ad request data gives it;
     * null keeps the client's own.
     */
    @Volatile
    private var userAgent: String? = null

    /**
     * The volatile field is read once into a local, so the null check and the header use the same
     * value even if another thread changes the field between them.
     */
    private val userAgentInterceptor = Interceptor { chain ->
        val userAgent = userAgent
        chain.proceed(
            if (userAgent == null) chain.request()
            else chain.request().newBuilder().header("User-Agent", userAgent).build()
        )
    }

    /**
     * Built once per factory; the tracker and repository of every handler this factory creates
     * use this client or a per-item client derived from it.
     */
    private val apiClient: OkHttpClient = OkHttpClient.Builder()
        .apply {
            addInterceptor(userAgentInterceptor)
            cookieJar(ClockAdapter(clockRepository))
            AppHelpers.enableTls12(this)
        }
        .let { builder -> builder.build() }

    /**
     * Returns null, meaning no controller, when the item has no advertising or no
     * VastAdRequestUrlData entry. Otherwise every object the returned handler holds is built fresh
     * for this call.
     */
    override fun createController(context: Context, videoItem: VideoItem): PlaybackController? {
        val splashDescriptor: SplashDescriptor?
        val advertising = videoItem.advertising
        val advertisingData = advertising?.firstOfClass(VastAdRequestUrlData::class.java) ?: return null
        // Each video item gets its own client derived from the shared one, so its user agent
        // stays with its own handler.
        val itemUserAgent = advertisingData.userAgent
        // newBuilder keeps the shared client's interceptors and cookie jar. The interceptor added
        // here runs after the shared user-agent interceptor, so when both set User-Agent, the
        // item's value is the one sent.
        val itemClient = if (itemUserAgent == null) apiClient else apiClient.newBuilder()
            .addInterceptor(Interceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", itemUserAgent).build())
            })
            .build()

        // The duration is read as seconds, so 90 becomes 90 000 ms. A null duration passes null to
        // the repository.
        val duration = videoItem.video.duration
        val durationMillis = duration?.toLong()
            ?.let { seconds -> TimeUnit.SECONDS.toMillis(seconds) }

        // One tracker per item, handed both to the repository and to the break factory below.
        val vastTracker = OkHttpVastTracker(itemClient)
        val adBreakRepository = AdBreakRepository(
            itemClient,
            VastUrlBuilder(advertisingData),
            durationMillis,
            vastTracker,
            adCallback,
        )
        // With no capping data, null goes to both the break factory and the handler. The policy is
        // built with the limiter factory's context and time repository, not with the context
        // passed in.
        val advertisingCapping = advertisingData.capping
            ?.let { advertisingCapping ->
                AdvertisingFrequencyCapping(
                    advertisingCapping,
                    layoutAdLimiterFactory.context,
                    layoutAdLimiterFactory.timeRepository
                )
            }
        // The layout's video carries no splash, so the breaks start without one.
        splashDescriptor = null
        // The break factory shares the adCallback with the repository, so callbacks from fetching
        // and from playing breaks reach the same receiver.
        val adBreakFactory = AdBreakFactory(
            advertisingCapping,
            splashDescriptor,
            adCallback,
            adTaggingPlan,
            vastTracker,
            playerConfig,
        )
        return AdHandler(
            adBreakRepository,
            adBreakFactory,
            advertisingCapping,
        )
    }

    override fun startReplay(context: Context, mediaUnit: MediaUnit, advertisingId: PlaybackCallback) {
    }

    override fun startLive(context: Context, tvProgram: TvProgram, extraDataInfo: ExtraDataInfo, service: Service?, advertisingId: PlaybackCallback) {
    }
}
