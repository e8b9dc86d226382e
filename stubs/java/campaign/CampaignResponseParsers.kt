// Stand-in for the in-app feedback SDK's campaign response handlers: the POST answer's feedback id,
// the PATCH answer (nothing to read), the errors of both, and what a failed PATCH does.
package campaign

import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.response.UbError
import http.Request
import http.Response
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** The new feedback's id, which the later PATCH calls name. */
class PostResponseParser(private val service: CampaignService) : (Response) -> String {
    override fun invoke(response: Response): String = JSONObject(response.body() ?: "{}").getString("id")
}

class PostErrorParser(private val request: Request) : (Response) -> Unit {
    override fun invoke(response: Response) {
        throw UbError.UbServerError(request, response)
    }
}

object PatchResponseParser : (Response) -> Unit {
    override fun invoke(response: Response) = Unit
}

class PatchErrorParser(private val request: Request) : (Response) -> Unit {
    override fun invoke(response: Response) {
        throw UbError.UbServerError(request, response)
    }
}

/**
 * A failed update is logged and dropped: the feedback already exists from its POST. manager is the
 * CampaignSubmissionManager that sent it (typed loosely, as that class waits in the tree).
 */
fun PatchFailureHandler(manager: Any): suspend FlowCollector<Unit>.(Throwable) -> Unit = { error ->
    Logger.logError("Campaign feedback update failed (" + manager.javaClass.simpleName + "): " + error.message)
}
