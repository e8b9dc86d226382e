/*
 * Declares reporting of VAST ad tracking content, error URLs with a VastError, and plain URLs.
 */
package app.vast.tracking

import app.tracking2.TrackingContent
import fr.m6.m6replay.media.reporter.vast.VastError

interface VastTracker {
    fun trackAds(urls: List<TrackingContent>)
    fun trackErrors(urls: List<String>, vastError: VastError)
    fun trackUrls(urls: List<String>)
}
