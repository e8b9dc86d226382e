// Stand-in for the in-app feedback SDK's internal HTTP request: what its request builder makes and
// its client sends (method, URL, headers, JSON body).
package http

class Request(
    val method: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null
) {
    override fun toString(): String = "$method $url"
}
