/*
 * Supplies the ad request URL that a requester fetches.
 */
package ads.vast.loader

interface UrlProvider {

    fun getUrl(): String
}
