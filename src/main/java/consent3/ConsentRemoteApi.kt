package consent3

import auth.Auth
import cache.Cacheable
import consent4.DeviceConsent
import g10.t_2
import g40.f_2
import g40.o_2
import g40.s_2

interface ConsentRemoteApi {
    /**
     * Both calls share one path, with {platform} filled from appKey and {uid} from uuid; fetches
     * are cached under deviceconsent.
     */
    @f_2("platforms/{platform}/users/{uid}/consents")
    @Cacheable(key = "deviceconsent")
    @Auth
    fun fetchConsents(@s_2("platform") appKey: String,
                      @s_2("uid") uuid: String): t_2<DeviceConsent>

    /**
     * Same path as fetchConsents; the consent body is sent as a map.
     */
    @o_2("platforms/{platform}/users/{uid}/consents")
    @Auth
    fun saveConsents(@s_2("platform") appKey: String,
                     @s_2("uid") uuid: String,
                     @g40.a_2 deviceConsentDto: Map<String, @JvmSuppressWildcards Any>): g10.a_2
}
