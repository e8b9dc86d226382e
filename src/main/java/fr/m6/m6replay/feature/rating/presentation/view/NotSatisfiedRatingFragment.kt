/*
 * Shows a dialog to a user who is not satisfied and offers to leave feedback. The positive button
 * calls onFeedbackRequested on the parent fragment, while the negative button and any dismissal
 * call onDismissed. Texts come from the feedbackRequest entries of the injected
 * AppRatingResourceManager and are set in onCreateView. onCreate verifies the parent implements
 * Listener and then injects, and the view holder is kept only while the view exists.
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
 * Fragment displayed to a user who is not satisfied with the application.
 */
class NotSatisfiedRatingFragment : FeedbackFragment(R.attr.paperTheme) {
    private var viewHolder: NotSatisfiedRatingViews? = null
    /**
     * Cast on each access; onCreate has already rejected a parent that does not implement
     * Listener.
     */
    val listener: Listener get() = parentFragment as Listener

    @Inject
    lateinit var resourceManager: AppRatingResourceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked ahead of super.onCreate so a mismatched parent surfaces as soon as the fragment
        // is created.
        if (parentFragment !is Listener) {
            throw IllegalStateException("The parent fragment must implement the right Listener!")
        }

        super.onCreate(savedInstanceState)

        // Must happen before onCreateView reads the lateinit resourceManager, which would
        // otherwise throw.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_apprating_notsatisfied, container, false)
        val viewHolder = NotSatisfiedRatingViews(view).also {
            it.title.text = resourceManager.feedbackRequestTitle
            it.message.text = resourceManager.feedbackRequestMessage
            it.positive.text = resourceManager.feedbackRequestPositiveText
            it.negative.text = resourceManager.feedbackRequestNegativeText
        }
        this.viewHolder = viewHolder

        return view
    }

    override fun onDestroyView() {
        // Cleared so the views of a destroyed layout are not kept.
        viewHolder = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            positive.setOnClickListener {
                listener.onFeedbackRequested()
            }
            negative.setOnClickListener {
                listener.onDismissed()
            }
        }
    }

    interface Listener {
        fun onDismissed()
        fun onFeedbackRequested()
    }

    /**
     * Construction throws if any of these ids is missing from the inflated layout, since the
     * fields are non-null.
     */
    class NotSatisfiedRatingViews(view: View) {
        val title: TextView = view.findViewById(R.id.textView_appRating_title)
        val message: TextView = view.findViewById(R.id.textView_appRating_message)
        val positive: Button = view.findViewById(R.id.button_appRating_positive)
        val negative: Button = view.findViewById(R.id.button_appRating_negative)
    }
}
