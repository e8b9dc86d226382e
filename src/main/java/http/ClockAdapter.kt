package http

import fr.m6.m6replay.feature.time.api.ClockRepository
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Keeps the cookies that the ad servers set (their frequency and sequence cookies) for the life
 * of the client, and judges their expiry against the server-corrected clock rather than the
 * device's, so a wrong device time neither drops them early nor keeps them too long.
 */
class ClockAdapter(private val clockRepository: ClockRepository) : CookieJar {

    private val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            // A new cookie replaces the one with the same name, domain and path.
            this.cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
            this.cookies += cookie
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = clockRepository.currentTimeMillis()
        cookies.removeAll { it.expiresAt < now }
        return cookies.filter { it.matches(url) }
    }
}
