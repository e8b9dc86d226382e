/*
 * Builds the V4 deep-link URIs for one configured scheme from the components in
 * DeepLinkResourcesV4, including the premium, checkout, login and registration links of
 * PremiumUriFactory. Links with variable ids or optional parts go through Uri.Builder, which
 * percent-encodes each path segment and query value. Fixed shapes are assembled as strings and
 * handed to Uri.parse unchanged. Program and media links converge on subscriptionUri, folder links
 * on premiumPlanUri and offer links on buildPremiumContentUri. The CommonDeepLinkCreator methods
 * at the end reuse those builders rather than keeping shapes of their own.
 */
package fr.m6.m6replay.deeplink

import android.net.Uri
import android.text.TextUtils
import app.deeplink3.DeepLinkConfig
import app.deeplink2.PremiumUriFactory
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.model.PremiumContent
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin

class DeepLinkCreatorV4Impl(@JvmField val resources: DeepLinkResourcesV4, config: DeepLinkConfig) : PremiumUriFactory,
    CommonDeepLinkCreator {

    @JvmField
    val scheme: String = config.scheme

    /**
     * The root is the account-info component alone; createSettingsLink reuses it.
     */
    override fun rootUri(): Uri {
        return Uri.parse("$scheme://${resources.accountInfoComponent}")
    }

    override fun programUri(id: Long, mediaId: String): Uri {
        return seasonUri(id, mediaId, null, Origin.DEEPLINK)
    }

    /**
     * The media's program id leads the path and its media key becomes the media id segment.
     */
    override fun mediaUri(media: Media, origin: Origin): Uri {
        val programId = media.programId
        val mediaId: String = media.mediaKey
        return seasonUri(programId, mediaId, null, origin)
    }

    /**
     * The live of the default service.
     */
    override fun liveUri(): Uri = channelUri(Service.slugOf(null), Origin.DEEPLINK)

    override fun channelUri(slug: String, origin: Origin): Uri {
        return Uri.parse("$scheme://${resources.serviceComponent}/$slug/${resources.liveComponent}?origin=${origin.value}")
    }

    override fun seasonUri(programId: Long, mediaId: String, timecode: Long?, origin: Origin): Uri {
        return subscriptionUri(programId.toString(), mediaId, timecode, origin)
    }

    override fun subscriptionUri(programId: String, mediaId: String, timecode: Long?, origin: Origin): Uri {
        val builder = Uri.Builder().scheme(scheme).authority(resources.programComponent)
        builder.appendPath(programId)
        builder.appendPath(resources.videoComponent).appendPath(mediaId)
        if (timecode != null) {
            builder.appendPath("tc").appendPath(timecode.toString())
        }
        // The origin query is added on every call, with or without a timecode.
        builder.appendQueryParameter("origin", origin.value)
        return builder.build()
    }

    override fun accountUri(): Uri {
        // Only the scheme, with an empty authority and path.
        return Uri.parse("$scheme://")
    }

    override fun settingsUri(): Uri {
        return Uri.parse("$scheme://${resources.pairingMobileComponent}")
    }

    override fun profileUri(): Uri {
        return Uri.parse("$scheme://${resources.accountSubscriptionsComponent}")
    }

    override fun helpUri(): Uri {
        return Uri.parse("$scheme://${resources.ssoPartnerChoiceMobileComponent}")
    }

    override fun serviceUri(service: Service, origin: Origin): Uri {
        val slug: String = Service.slugOf(service)
        return channelUri(slug, origin)
    }

    /**
     * The argument is a service code placed between the service component and the fixed accueil
     * segment; createHomeLink passes the default service slug here.
     */
    override fun searchUri(serviceCodeUrl: String): Uri {
        return Uri.parse("$scheme://${resources.serviceComponent}/$serviceCodeUrl/accueil")
    }

    /**
     * Section links are built by premiumPlanUri from the service slug and the folder code.
     */
    override fun serviceSectionUri(service: Service, folderCode: String): Uri {
        val slug: String = Service.slugOf(service)
        return premiumPlanUri(slug, folderCode)
    }

    override fun categoryUri(categoryCode: String, originName: String): Uri {
        val builder = Uri.Builder().scheme(scheme).authority(resources.programComponent)
        builder.appendPath(categoryCode)
        if (!TextUtils.isEmpty(originName)) {
            builder.appendQueryParameter("from", originName)
        }
        return builder.build()
    }

    override fun clipUri(id: Long, originName: String): Uri {
        return categoryUri(id.toString(), originName)
    }

    override fun homeUri(): Uri {
        return Uri.parse("$scheme://${resources.deviceConsentComponent}")
    }

    override fun premiumHomeUri(): Uri {
        return Uri.parse("$scheme://${resources.pairingCodeMobileComponent}/{code}")
    }

    override fun premiumOffersUri(): Uri {
        return Uri.parse("$scheme://${resources.forgotPasswordComponent}")
    }

    override fun premiumSettingsUri(): Uri {
        return Uri.parse("$scheme://${resources.accountSelectionComponent}")
    }

    override fun premiumCheckoutUri(
        uid: String,
        network: String,
        networkId: String?,
        boxType: String?,
        boxId: String?
    ): Uri {
        // uid and network are always added; networkId, boxType and boxId appear only when
        // non-null, each encoded by the builder.
        return Uri.Builder().scheme(scheme).authority(resources.bellavioComponent).apply {
            appendQueryParameter("uid", uid)
            appendQueryParameter("network", network)
            if (networkId != null) appendQueryParameter("networkId", networkId)
            if (boxType != null) appendQueryParameter("boxType", boxType)
            if (boxId != null) appendQueryParameter("boxId", boxId)
        }.build()
    }

    override fun premiumProgramUri(id: Long): Uri {
        return premiumCodeUri(id.toString())
    }

    override fun premiumCodeUri(code: String): Uri {
        return Uri.parse("$scheme://${resources.programComponent}/$code/${resources.followComponent}")
    }

    /**
     * The id is followed by a fixed connect segment.
     */
    override fun premiumVideoUri(id: Long): Uri {
        return Uri.parse("$scheme://${resources.programComponent}/$id/connect")
    }

    override fun premiumServiceUri(service: Service): Uri {
        val slug: String = Service.slugOf(service)
        return premiumPlanUri(slug, "ma-selection", "en-cours")
    }

    override fun premiumPlanUri(serviceCodeUrl: String, folderCode: String, subFolder: String?): Uri {
        val sb = StringBuilder()
        sb.append("$scheme://${resources.serviceComponent}/")
        sb.append(serviceCodeUrl)
        sb.append("/${resources.rubriqueComponent}/")
        sb.append(folderCode)
        if (!TextUtils.isEmpty(subFolder)) {
            sb.append('/')
            sb.append(subFolder)
        }
        return Uri.parse(sb.toString())
    }

    override fun premiumServiceOffersUri(service: Service): Uri {
        val slug: String = Service.slugOf(service)
        return premiumPlanUri(slug, "ma-selection")
    }

    override fun withReferrer(callbackUri: Uri): Uri {
        // The login page, which returns to callbackUri (as its raw string) once logged in.
        return Uri.parse("$scheme://${resources.loginComponent}?callbackUrl=${callbackUri?.toString() ?: ""}")
    }

    /**
     * Registration counterpart of withReferrer; a null callback leaves callbackUrl with no value.
     */
    override fun premiumSearchUri(callbackUri: Uri?): Uri {
        return Uri.parse("$scheme://${resources.registrationComponent}?callbackUrl=${callbackUri?.toString() ?: ""}")
    }

    override fun premiumContentUri(
        offerCode: String?,
        programId: Long,
        mediaId: String?,
        callbackUri: Uri?,
        origin: Origin
    ): Uri {
        // The single optional offer code becomes a list of zero or one element, so one builder
        // serves both this method and premiumContentPageUri.
        return buildPremiumContentUri(if (offerCode != null) listOf(offerCode) else emptyList(), programId, mediaId, callbackUri, origin)
    }

    fun buildPremiumContentUri(
        offerCodes: List<String>,
        programId: Long,
        mediaId: String?,
        callbackUri: Uri?,
        origin: Origin
    ): Uri {
        val builder = Uri.Builder().scheme(scheme).authority(resources.premiumComponent)
        if (mediaId != null) {
            builder.appendPath(resources.videoComponent).appendPath(mediaId)
        } else if (offerCodes.isNotEmpty()) {
            builder.appendPath(offerCodes.joinToString(","))
            if (programId != 0L) {
                builder.appendPath(resources.programComponent).appendPath(programId.toString())
            }
        }
        // origin is always added; callbackUrl is added only when a callback is given, as its full
        // string, encoded by the builder.
        builder.appendQueryParameter("origin", origin.value)
        if (callbackUri != null) {
            builder.appendQueryParameter("callbackUrl", callbackUri.toString())
        }
        return builder.build()
    }

    override fun offerUri(offerCode: String): Uri {
        return premiumContentUri(offerCode, 0L, null, null, Origin.SETTINGS)
    }

    override fun videoUri(id: Long): Uri {
        return clipUri(id, "")
    }

    override fun premiumContentPageUri(content: PremiumContent, callbackUri: Uri, origin: Origin): Uri? {
        // content must be a TvProgram; any other PremiumContent makes this cast throw
        // ClassCastException. No offers gives null; otherwise every offer code goes into one
        // premium link with the given callback.
        val offers: List<Offer> = (content as TvProgram).offers
        return if (offers.size > 0) {
            buildPremiumContentUri(offers.map { it.code }, 0L, null, callbackUri, origin)
        } else {
            null
        }
    }

    // The links the shared screens ask for (CommonDeepLinkCreator), in the forms of this creator
    // that the V4 matcher routes: home, settings, device consent, folder, program and video.
    override fun createHomeLink(): Uri = searchUri(Service.slugOf(null))

    override fun createSettingsLink(): Uri = rootUri()

    override fun createDeviceConsentLink(): Uri = homeUri()

    /**
     * A folder link has no subfolder; a null service is passed to slugOf as is, as liveUri and
     * createHomeLink also do.
     */
    override fun createFolderLink(service: Service?, folderCode: String): Uri =
        premiumPlanUri(Service.slugOf(service), folderCode, null)

    override fun createProgramLink(programId: Long, referrer: String?): Uri =
        categoryUri(programId.toString(), referrer.orEmpty())

    override fun createMediaLink(programId: Long, mediaId: String): Uri =
        seasonUri(programId, mediaId, null, Origin.DEEPLINK)

    override fun createLink(programCode: String?, referrer: String?): Uri =
        categoryUri(programCode.orEmpty(), referrer.orEmpty())
}
