package app.helpers

import com.facebook.GraphRequest
import m7.m_2
import org.json.JSONException

class GraphResponseHandler(val owner: UsageReporter) : GraphRequest.b_2 {
    override fun b(response: m_2) {
        try {
            // Any non-null d ends handling without calling onSent.
            if (response.d != null) return
            val data = response.a
            // A missing or non-boolean "success" throws JSONException, which is swallowed, so
            // onSent is skipped.
            if (data != null && data.getBoolean("success")) {
                owner.onSent()
            }
        } catch (ignored: JSONException) {

        }
    }
}
