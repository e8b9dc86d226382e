// Stand-in for the in-app feedback SDK's internal HTTP response: status, headers and text body.
package http

class Response(
    val status: Int,
    private val body: String? = null,
    val headers: Map<String, String> = emptyMap()
) {
    val isSuccessful: Boolean
        get() = status in 200..299

    fun body(): String? = body

    override fun toString(): String = "HTTP $status"
}
