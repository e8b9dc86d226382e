// Part of the stand-in for the in-app feedback SDK: the form that loadFeedbackForm hands out. No form
// service is reachable from this machine, so every form is the same plain one (a comment box and a
// send button), a dialog once the app adds it; what is sent is recorded by Lorrovia and the SDK's
// close broadcast is sent.
package com.lorrovia.sdk.ixrarex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult

class FeedbackFormFragment : DialogFragment() {

    private val formId: String
        get() = requireArguments().getString(ARG_FORM_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = formId
        val comment = EditText(context)
        comment.tag = "feedback_comment"
        val send = Button(context)
        send.text = "Send"
        send.setOnClickListener {
            Lorrovia.recordSubmission(formId, comment.text.toString())
            val intent = Intent("com.lorrovia.closeForm")
            intent.putExtra("feedbackResult", FeedbackResult(FeedbackResult.INT_UNDEFINED, FeedbackResult.INT_UNDEFINED, true))
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
        layout.addView(title)
        layout.addView(comment)
        layout.addView(send)
        return layout
    }

    companion object {
        private const val ARG_FORM_ID = "formId"

        fun newInstance(formId: String): FeedbackFormFragment = FeedbackFormFragment().apply {
            arguments = Bundle().apply { putString(ARG_FORM_ID, formId) }
        }
    }
}
