/*
 * Shows a thank-you dialog after feedback, with texts from the feedbackSent entries of the
 * injected AppRatingResourceManager. The single button and any dismissal of the dialog both call
 * onSuccessfulDismissed on the parent fragment. onCreate checks that the parent implements
 * Listener before super.onCreate and injects afterwards. That check is what lets the inline casts
 * in onDismiss and in the click handler succeed for a correctly hosted fragment.
 */
package fr.m6.m6replay.feature.rating.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.obnomex.utils.toothpick.openFragmentScope
import dialogs.FeedbackFragment
import fr.evradex.app.R
import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager
import toothpick.Toothpick
import javax.inject.Inject

/**
 * Fragment displaying to a user thanking him for his feedback.
 */
class SuccessfulAppRatingFragment : FeedbackFragment(R.attr.paperTheme) {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var viewHolder: SuccessfulAppRatingViews? = null

    @Inject
    lateinit var resourceManager: AppRatingResourceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        if (parentFragment !is Listener) {
            throw IllegalStateException("The parent fragment must implement the right Listener!")
        }

        super.onCreate(savedInstanceState)

        // Must run before onCreateView reads the lateinit resourceManager.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_apprating_successful, container, false)
        val viewHolder = SuccessfulAppRatingViews(view).also {
            it.title.text = resourceManager.feedbackSentTitle
            it.message.text = resourceManager.feedbackSentMessage
            it.positive.text = resourceManager.feedbackSentPositiveText
        }
        this.viewHolder = viewHolder

        return view
    }

    override fun onDestroyView() {
        viewHolder = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The positive button sends the same callback, so the parent can receive
        // onSuccessfulDismissed from the button and again from this dismissal.
        super.onDismiss(dialog)

        (parentFragment as Listener).onSuccessfulDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            positive.setOnClickListener {
                (parentFragment as Listener).onSuccessfulDismissed()
            }
        }
    }

    interface Listener {
        fun onSuccessfulDismissed()
    }

    /**
     * The fields are non-null, so construction throws if the layout lacks any of these ids.
     */
    class SuccessfulAppRatingViews(view: View) {
        val title: TextView = view.findViewById(R.id.textView_appRating_title)
        val message: TextView = view.findViewById(R.id.textView_appRating_message)
        val positive: Button = view.findViewById(R.id.button_appRating_positive)
    }
}
