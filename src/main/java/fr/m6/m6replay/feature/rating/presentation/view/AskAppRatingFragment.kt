/*
 * Shows the first step of the rating flow as a dialog. Its title, message and three button labels
 * come from the injected AppRatingResourceManager, and its buttons report the user's choice to the
 * parent fragment. onCreate checks that the parent implements Listener and then injects.
 * onCreateView inflates the layout and fills the texts, and onViewCreated wires the clicks. The
 * view holder exists only between onCreateView and onDestroyView.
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
 * Fragment asking opinion of a user about the application.
 */
class AskAppRatingFragment : FeedbackFragment(R.attr.paperTheme) {
    private var viewHolder: AskAppRatingViews? = null
    /**
     * Casts parentFragment again on every access instead of caching it. The check in onCreate
     * makes this cast succeed for a correctly hosted fragment.
     */
    val listener: Listener get() = parentFragment as Listener

    @Inject
    lateinit var resourceManager: AppRatingResourceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate so that a wrongly hosted fragment fails at creation rather
        // than at its first click or dismissal.
        if (parentFragment !is Listener) {
            throw IllegalStateException("The parent fragment must implement the right Listener!")
        }

        super.onCreate(savedInstanceState)

        // Must run before onCreateView, which reads the lateinit resourceManager; reading it
        // earlier throws UninitializedPropertyAccessException.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_apprating_ask, container, false)
        val viewHolder = AskAppRatingViews(view).also {
            it.title.text = resourceManager.experienceTitle
            it.message.text = resourceManager.experienceMessage
            it.positive.text = resourceManager.experiencePositiveText
            it.negative.text = resourceManager.experienceNegativeText
            it.neutral.text = resourceManager.experienceNeutralText
        }
        this.viewHolder = viewHolder

        return view
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no views after its view is destroyed; this nullable holder
        // is why onViewCreated uses a safe call.
        viewHolder = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The neutral button sends this same callback, so the parent can receive onDismissed both
        // from that button and from dismissal of the dialog.
        listener.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            positive.setOnClickListener {
                listener.onPositiveClicked()
            }
            negative.setOnClickListener {
                listener.onNegativeClicked()
            }
            neutral.setOnClickListener {
                listener.onDismissed()
            }
        }
    }

    companion object { const val DEFAULT_VALUE = 0 }

    interface Listener {
        fun onPositiveClicked()
        fun onNegativeClicked()
        fun onDismissed()
    }

    /**
     * The fields are non-null, so construction throws if the inflated layout lacks any of these
     * ids.
     */
    class AskAppRatingViews(view: View) {
        val title: TextView = view.findViewById(R.id.textView_appRating_title)
        val message: TextView = view.findViewById(R.id.textView_appRating_message)
        val positive: Button = view.findViewById(R.id.button_appRating_positive)
        val negative: Button = view.findViewById(R.id.button_appRating_negative)
        val neutral: Button = view.findViewById(R.id.button_appRating_neutral)
    }
}
