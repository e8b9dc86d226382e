package events

import account.GigyaUserInfo
import fr.m6.m6replay.analytics.model.AuthenticationMethod

/**
 * Every member is abstract, so an implementer must override all of them even when only a few
 * events matter. Several events also carry a GigyaUserInfo or AuthenticationMethod.
 */
public interface AdEventListener {
    public fun onAdBreakStart(user: GigyaUserInfo)
    public fun onAdPause()
    public fun onAdComplete()
    public fun onError()
    public fun onAdSkip(user: GigyaUserInfo)
    public fun onAdResume()
    public fun onAdQuartile(user: GigyaUserInfo)
    public fun onAdMute()
    public fun onAdClick(user: GigyaUserInfo)
    public fun onAdMessage(value: String, channel: AuthenticationMethod)
    public fun onProgress(value: Int)
    public fun onAdReplay()
    public fun onAdStatus(user: GigyaUserInfo, channel: AuthenticationMethod)
    public fun onAdUrl(url: String)
    public fun onAdUnmute()
    public fun onAdLoaded()
    public fun onAdFail()
    public fun onAdTrack(user: GigyaUserInfo)
    public fun onAdEnd()
    public fun onAdDetail(user: GigyaUserInfo, channel: AuthenticationMethod)
    public fun onAdStop()
    public fun onAdBuffer()
    public fun onAdReset()
    public fun onAdSkipped()
    public fun onAdStarted()
    public fun onAdClosed()
    public fun onAdExpand()
    public fun onAdCollapse()
    public fun onAdData(data: String, channel: AuthenticationMethod)
}
