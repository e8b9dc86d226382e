/*
 * Plays a downloaded copy of one content item and fills its on-screen control. The item is built
 * from a PlayerContent plus config and download dependencies, and LocalExoPlayerComponent renders
 * its DownloadResource for the content id. start() may attach a tracking plugin flagged offline,
 * then sets session metadata and calls the base start. openAd() fills a ReplayControl with titles,
 * chapter ranges, advisory and icons, and onRelease() resumes the download for the same id after
 * the base release.
 */
package fr.m6.m6replay.media.queue.item

import app.config.ConfigStore
import app.asset.AppUiUtils
import com.obnomex.component.layout.model.ContentAdvisory
import playercontrol.ChapterControlContent
import playercontrol.SydaNixContent
import control.ReplayControl
import download.state.DownloadManager2
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.component.LocalExoPlayerComponent
import fr.m6.m6replay.media.youbora.YouboraData
import fr.m6.m6replay.model.Service
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import resource.DownloadResource
import fr.m6.m6replay.media.player.Resource
import app.media.model.CreditsType
import app.player.overlay.PlayerOverlay
import app.playback.content.MediaSessionContent
import app.content.PlayerContent
import app.player.ads.BasePlayerItem
import app.config3.RemoteConfig
import app.utils.AppUtils
import com.npaw.youbora.lib6.plugin.Plugin
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Holds the content to play plus the config and download manager that start() and onRelease() use;
 * the base is built with null.
 */
class LocalQueueItem internal constructor(
    private val playerConfig: RemoteConfig,
    private val config: ConfigStore,
    private val content: PlayerContent,
    private val videoDownloader: DownloadManager2
) : BasePlayerItem<DownloadResource>(null) {

    /**
     * A new DownloadResource keyed by content.id is made on each call.
     */
    override fun getResource(): DownloadResource =
        DownloadResource(content.id)

    override fun getPlayerClass(): Class<out PlayerOverlay<DownloadResource>> =
        LocalExoPlayerComponent::class.java

    override fun getService(): Service? =
        null

    /**
     * Carries the three injected dependencies, which match the first, second and fourth
     * constructor arguments of LocalQueueItem.
     */
    class Factory @Inject internal constructor(
        val playerConfig: RemoteConfig,
        val config: ConfigStore,
        val videoDownloader: DownloadManager2
    )

    override fun start() {
        /**
         * The tracking plugin exists only when live is enabled in remote config, a context is
         * present and the metadata holds a parseable "valnora_data" entry. If any of these is
         * missing, the plugin stays null and playback runs without it.
         */
        val youboraPlugin: Plugin? =
            if (playerConfig.isLiveEnabled && context != null) {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(YouboraData::class.java)
                val youboraJson = content.playerMetadata["valnora_data"]
                val youboraData = if (youboraJson != null) {
                    try {
                        jsonAdapter.fromJson(youboraJson)
                    } catch (e: IOException) {
                        null
                    } catch (e: JsonDataException) {
                        null
                    }
                } else {
                    null
                }

                if (youboraData != null) {
                    // The activity is null when there is no host, while context is asserted
                    // non-null because the enclosing condition checked it; the content id and
                    // "local" label the session.
                    AppUiUtils.createYouboraPlugin(
                        (host as MediaController?)?.activity,
                        context!!,
                        youboraData,
                        content.id,
                        "local",
                        config
                    ).apply {
                        // A downloaded copy is flagged offline when created, before it is attached below.
                        this.options.isOffline = true
                    }
                } else {
                    null
                }
            } else {
                null
            }

        /**
         * Attachment also needs sessionInfo; with no session the plugin is built but not attached.
         */
        if (youboraPlugin != null) {
            sessionInfo?.attachPlugin(youboraPlugin)
        }

        /**
         * Metadata is set before super.start(), which runs last.
         */
        metadata = MediaSessionContent(
            847,
            content.title,
            content.contentDescription,
            content.extraTitle
        )

        super.start()
    }

    override fun onRelease() {
        super.onRelease()

        // The base release runs first, then the download manager resumes the download for this
        // content id.
        videoDownloader.resume(content.id)
    }

    override fun clearView() {
        (host as MediaController?)?.clearControl()
    }

    override fun openAd() {
        val mediaController = host as MediaController?
        val player = getPlayer()
        // Nothing happens unless both a MediaController host and a player exist; the lambda
        // receives the ReplayControl to fill.
        if (mediaController != null && player != null) {
            mediaController.invoke(
                ReplayControl::class.java,
                this,
                player
            ) { control: ReplayControl ->
                val title = content.title
                val extraTitle = content.extraTitle

                val mediaChapters = content.chapters
                // Each range comes from the first chapter whose type equals the enum name, with
                // seconds turned into milliseconds: tcStart 30 and tcEnd 90 give 30000 and 90000.
                // A missing chapter leaves the range null.
                val intro = mediaChapters.find { it.type == CreditsType.INTRO.name }
                    ?.let { ChapterControlContent(TimeUnit.SECONDS.toMillis(it.tcStart.toLong()), TimeUnit.SECONDS.toMillis(it.tcEnd.toLong())) }
                val opening = mediaChapters.find { it.type == CreditsType.OPENING_CREDITS.name }
                    ?.let { ChapterControlContent(TimeUnit.SECONDS.toMillis(it.tcStart.toLong()), TimeUnit.SECONDS.toMillis(it.tcEnd.toLong())) }
                val ending = mediaChapters.find { it.type == CreditsType.ENDING_CREDITS.name }
                    ?.let { ChapterControlContent(TimeUnit.SECONDS.toMillis(it.tcStart.toLong()), TimeUnit.SECONDS.toMillis(it.tcEnd.toLong())) }

                // Stays null when the content has no advisory; its icons go through
                // AppUtils.toIcons.
                val advisory = content.advisory?.run {
                    ContentAdvisory(
                        this.title,
                        advisoryDescription,
                        AppUtils.toIcons(this.icons)
                    )
                }
                // Icon conversion can yield nulls, which are dropped.
                val persistentIcons = AppUtils.toIcons(content.persistentIcons).filterNotNull()

                // Only the title, extra title, three ranges, advisory and persistent icons are
                // filled; the other slots are null or false.
                control.setControlContent(
                    SydaNixContent(
                        null,
                        title,
                        extraTitle,
                        null,
                        null,
                        intro,
                        opening,
                        ending,
                        false,
                        null,
                        advisory,
                        null,
                        null,
                        persistentIcons,
                        null
                    )
                )
            }
        }
    }
}
