// Stand-in for the in-app feedback SDK's HTTP client interface: sends one request and answers it.
package http

fun interface HttpClient {
    fun execute(request: Request): Response
}
