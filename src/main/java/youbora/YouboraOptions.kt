/*
 * Holds mutable settings for an analytics plugin: the optional media and user fields start as
 * null, while the account, transport, ping and CDN settings start with fixed defaults.
 */
package youbora

import android.os.Bundle

class YouboraOptions
{
    var debug: Boolean = false

    // Optional fields stay null until assigned; sampleRate and adsEnabled are nullable, so null is
    // distinct from zero or false.
    var adapterVersion: String? = null
    var contentId: String? = null
    var sampleRate: Double? = null
    var adsEnabled: Boolean? = null
    var transactionCode: String? = null
    var deviceId: String? = null
    var mediaTitle: String? = null
    var mediaResource: String? = null
    var username: String? = null
    var program: String? = null
    var playerName: String? = null
    var playerVersion: String? = null
    var referer: String? = null
    var cdnCode: String? = null
    var contentTitle: String? = null
    var userType: String? = null
    var ipAddress: String? = null
    var pluginVersion: String? = null

    var accountCode: String = "nicetest"
    // The bundle fields marked @Transient are transient for JVM serialization; extrasBundle is the
    // only bundle left unmarked.
    @Transient var persistentBundle: Bundle = Bundle()
    var authorizationScheme: String = "Bearer"
    @Transient var sessionBundle: Bundle  = Bundle()
    @Transient var adsBundle: Bundle = Bundle()
    var extrasBundle: Bundle = Bundle()
    var tags: ArrayList<String> = ArrayList()
    var serviceHost: String = "a-fds.youborafds01.com"
    // sendPings, enableAnalytics, enableBuffer and enableStats all start enabled.
    var sendPings: Boolean = true
    var enableAnalytics: Boolean = true
    var enableBuffer: Boolean = true
    var enableStats: Boolean = true
    var pingTime: Int = 60
    @Transient var transactionBundle: Bundle = Bundle()
    var cdnForwardHeader: String = "x-cdn-forward"
    // Default list of CDN names; cdnCodes below starts empty.
    var cdnNames: ArrayList<String> = arrayListOf("Akamai", "Cloudfront", "Level3", "Fastly", "Highwindws", "Telefonica", "Amazon",
            "Edgecast", "NosOtt")
    @Transient var mediaBundle: Bundle = Bundle()
    var cdnCodes: ArrayList<String> = arrayListOf()

    // Builds the list of streaming protocols; the list is not kept.
    fun registerStreamingProtocols() {
        listOf("HDS", "HLS", "MSS", "DASH", "RTMP", "RTP", "RTSP")
    }


}
