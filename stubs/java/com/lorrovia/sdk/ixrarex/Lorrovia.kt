// Stand-in for the in-app feedback SDK's entry point (Lorrovia): initialize, events, custom variables,
// forms. Nothing leaves this machine: events and form submissions are recorded here, and every form
// is the plain FeedbackFormFragment.
package com.lorrovia.sdk.ixrarex

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ixrarex.sdk.form.FormClient
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object Lorrovia {

    /** One event sent by the app, with the custom variables set at that time. */
    data class RecordedEvent(val event: String, val customVariables: Map<String, Any>)

    /** One form sent by the user. */
    data class RecordedSubmission(val formId: String, val comment: String)

    @Volatile
    private var appContext: Context? = null

    @Volatile
    var appId: String? = null
        private set

    @Volatile
    private var fragmentManager: FragmentManager? = null

    /** Only switches the SDK's own logging in the real SDK; kept here as set. */
    @JvmStatic
    var debugEnabled: Boolean = false

    @JvmStatic
    var customVariables: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    private val events = Collections.synchronizedList(mutableListOf<RecordedEvent>())
    private val submissions = Collections.synchronizedList(mutableListOf<RecordedSubmission>())

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, appId: String?, httpClient: Any? = null, callback: LorroviaReadyCallback? = null) {
        appContext = context.applicationContext
        this.appId = appId
        callback?.onLorroviaInitialized()
    }

    @JvmStatic
    fun updateFragmentManager(manager: FragmentManager) {
        fragmentManager = manager
    }

    /** Events start campaigns in the real SDK; no campaign service is reachable here, so they are recorded only. */
    @JvmStatic
    fun sendEvent(context: Context, event: String) {
        events.add(RecordedEvent(event, HashMap(customVariables)))
    }

    @JvmStatic
    @JvmOverloads
    fun loadFeedbackForm(
        formId: String,
        screenshot: Bitmap? = null,
        theme: UbInternalTheme? = null,
        callback: LorroviaFormCallback? = null
    ) {
        if (appContext == null) {
            callback?.formLoadFail()
            return
        }
        callback?.formLoadSuccess(FormClient(formId, FeedbackFormFragment.newInstance(formId)))
    }

    @JvmStatic
    fun getRecordedEvents(): List<RecordedEvent> = synchronized(events) { events.toList() }

    @JvmStatic
    fun getRecordedSubmissions(): List<RecordedSubmission> = synchronized(submissions) { submissions.toList() }

    internal fun recordSubmission(formId: String, comment: String) {
        submissions.add(RecordedSubmission(formId, comment))
    }
}
