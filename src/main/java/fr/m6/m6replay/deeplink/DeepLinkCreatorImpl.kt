package fr.m6.m6replay.deeplink

import android.net.Uri
import app.deeplink3.DeepLinkConfig
import app.deeplink2.ExtendedUriFactory
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin

class DeepLinkCreatorImpl(@JvmField val resources: DeepLinkResources, config: DeepLinkConfig) : ExtendedUriFactory, CommonDeepLinkCreator {

    @JvmField
    val scheme: String = config.scheme

    override fun rootUri(): Uri {
        return Uri.parse("$scheme://${resources.settingsComponent}")
    }

    override fun programUri(id: Long, mediaId: String): Uri {
        return seasonUri(id, mediaId, null, Origin.DEEPLINK)
    }

    override fun watchlistUri(): Uri {
        return Uri.parse("$scheme://${resources.offerComponent}/{offerCode}")
    }

    /**
     * Live channels use the layout path with type live and the slug as the id.
     */
    override fun channelUri(slug: String, origin: Origin): Uri {
        return genreUri("live", slug)
    }

    override fun seasonUri(programId: Long, mediaId: String, timecode: Long?, origin: Origin): Uri {
        return subscriptionUri(programId = programId.toString(), mediaId = mediaId, timecode = null, origin = Origin.DEEPLINK)
    }

    override fun subscriptionUri(programId: String, mediaId: String, timecode: Long?, origin: Origin): Uri {
        return genreUri(type = "video", name = mediaId)
    }

    override fun videoUri(id: Long): Uri {
        return genreUri(type = "video", name = id.toString())
    }

    override fun mediaUri(media: Media, origin: Origin): Uri {
        return seasonUri(media.programId, media.mediaKey, null, origin)
    }

    override fun accountUri(): Uri {
        return Uri.parse("$scheme://${resources.homeComponent}")
    }

    override fun settingsUri(): Uri {
        TODO("To be implemented for V5")
    }

    override fun genreUri(type: String, name: String): Uri {
        // The string is parsed, not built, so type and name go in verbatim without
        // percent-encoding; a name holding / or ? changes the path or starts a query.
        return Uri.parse("$scheme://${resources.layoutSectionComponent}/main/${resources.layoutTypeComponent}/$type/${resources.layoutIdComponent}/$name")
    }

    override fun clipUri(id: Long, originName: String): Uri {
        return categoryUri(id.toString(), originName)
    }

    override fun homeUri(): Uri {
        return Uri.parse("$scheme://${resources.deviceConsentComponent}")
    }

    override fun liveUri(): Uri {
        return Uri.parse("$scheme://${resources.searchComponent}")
    }

    override fun historyUri(): Uri {
        return Uri.parse("$scheme://${resources.downloadsComponent}")
    }

    override fun favoritesUri(): Uri {
        return Uri.parse("$scheme://${resources.accountComponent}")
    }

    override fun downloadUri(): Uri {
        return Uri.parse("$scheme://${resources.bookmarksComponent}")
    }

    /**
     * Resolves to the same settings-component link as rootUri; helpUri does the same.
     */
    override fun profileUri(): Uri {
        return rootUri()
    }

    override fun playerUri(section: String, type: String, id: String): Uri {
        // Same shape as genreUri, but the caller chooses the section segment in place of main.
        return Uri.parse("$scheme://${resources.layoutSectionComponent}/$section/${resources.layoutTypeComponent}/$type/${resources.layoutIdComponent}/$id")
    }

    override fun helpUri(): Uri {
        return rootUri()
    }

    override fun trailerUri(): Uri {
        return Uri.parse("$scheme://${resources.profilesGateComponent}")
    }

    override fun offersUri(): Uri {
        return Uri.parse("$scheme://${resources.settingsInformationsComponent}")
    }

    override fun serviceUri(service: Service, origin: Origin): Uri {
        // Service.slugOf turns the service into a slug, and the result is the live layout link
        // built by channelUri.
        val slug: String = Service.slugOf(service)
        return channelUri(slug, origin)
    }

    override fun searchUri(search: String): Uri {
        return genreUri("service", search)
    }

    override fun serviceSectionUri(service: Service, sectionCode: String): Uri {
        return genreUri("folder", sectionCode)
    }

    override fun categoryUri(categoryCode: String, originName: String): Uri {
        return genreUri("program", categoryCode)
    }

    /**
     * These three return bare components that match accountUri, rootUri and homeUri respectively.
     */
    override fun createHomeLink(): Uri = Uri.parse("$scheme://${resources.homeComponent}")

    override fun createSettingsLink(): Uri = Uri.parse("$scheme://${resources.settingsComponent}")

    override fun createDeviceConsentLink(): Uri = Uri.parse("$scheme://${resources.deviceConsentComponent}")

    override fun createFolderLink(service: Service?, folderCode: String): Uri = genreUri("folder", folderCode)

    /**
     * createProgramLink(42, "home") gives the program layout link for 42 with ?origin=home
     * appended by withOrigin; a null referrer leaves the link without a query.
     */
    override fun createProgramLink(programId: Long, referrer: String?): Uri =
        withOrigin(genreUri("program", programId.toString()), referrer)

    override fun createMediaLink(programId: Long, mediaId: String): Uri = genreUri("video", mediaId)

    override fun createLink(programCode: String?, referrer: String?): Uri =
        withOrigin(genreUri("program", programCode.orEmpty()), referrer)

    /** The referrer goes with the link as its origin, the way the analytics read it. */
    private fun withOrigin(uri: Uri, referrer: String?): Uri =
        if (referrer == null) uri else uri.buildUpon().appendQueryParameter("origin", referrer).build()
}
