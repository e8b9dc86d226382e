/*
 * Collects free-text feedback in a dialog whose texts come from the injected
 * AppRatingResourceManager. Each edit of the feedback field is forwarded to
 * FormAppRatingViewModel, and its formValid LiveData enables or disables the submit button.
 * Submitting hands the current text to the parent fragment through Listener. The negative button
 * and any dismissal both report onFormDismissed. onCreate checks the parent before anything else.
 */
package fr.m6.m6replay.feature.rating.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import dialogs.FeedbackFragment
import fr.m6.m6replay.feature.rating.presentation.viewmodel.FormAppRatingViewModel
import fr.evradex.app.R
import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager
import toothpick.Toothpick
import javax.inject.Inject

/**
 * Fragment asking user to fill what he thinks about the app.
 */
class FormAppRatingFragment : FeedbackFragment(R.attr.paperTheme) {
    private var viewHolder: FormAppRatingViews? = null
    /**
     * Cast on each access; onCreate has already rejected a parent that does not implement
     * Listener.
     */
    private val listener: Listener get() = parentFragment as Listener
    /**
     * Created lazily on its first access in onCreateView, which comes after the injection in
     * onCreate.
     */
    private val viewModel: FormAppRatingViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    @Inject
    lateinit var resourceManager: AppRatingResourceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        if (parentFragment !is Listener) {
            throw IllegalStateException("The parent fragment must implement the right Listener!")
        }

        super.onCreate(savedInstanceState)

        // Must precede onCreateView, which reads the lateinit resourceManager.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_apprating_form, container, false)
        val viewHolder = FormAppRatingViews(view).also {
            it.title.text = resourceManager.feedbackInputTitle
            it.message.text = resourceManager.feedbackInputMessage
            it.positive.text = resourceManager.feedbackInputPositiveText
            it.negative.text = resourceManager.feedbackInputNegativeText

            // Tied to viewLifecycleOwner so the observer stops with the view. Until formValid
            // emits, the button keeps the enabled state given by the layout.
            viewModel.formValid.observe(viewLifecycleOwner) { isValid ->
                it.positive.isEnabled = isValid
            }

            // Push the initial feedback text to the view model
            viewModel.onTextChanged(it.feedback.text.toString())
            // The watcher reports only later edits, which is why the initial text is pushed just
            // above. Only afterTextChanged forwards text, and a null Editable is passed on as null
            // rather than as an empty string.
            it.feedback.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onTextChanged(editable?.toString())
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    /* no-op */
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    /* no-op */
                }
            })
        }
        this.viewHolder = viewHolder

        return view
    }

    override fun onDestroyView() {
        // Cleared with the view so the destroyed EditText and buttons are not retained.
        viewHolder = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The negative button sends this same callback, so the parent can receive onFormDismissed
        // from the button and again from dismissal.
        listener.onFormDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            positive.setOnClickListener {
                // Reads the field at click time, not the last value sent to the view model.
                listener.onFeedbackSubmitted(feedback.text.toString())
            }
            negative.setOnClickListener {
                listener.onFormDismissed()
            }
        }
    }

    interface Listener {
        fun onFeedbackSubmitted(feedback: String)
        fun onFormDismissed()
    }

    /**
     * The fields are non-null, so construction throws if the inflated layout lacks any of these
     * ids.
     */
    class FormAppRatingViews(view: View) {
        val title: TextView = view.findViewById(R.id.textView_appRating_title)
        val message: TextView = view.findViewById(R.id.textView_appRating_message)
        val feedback: EditText = view.findViewById(R.id.editText_appRating_feedback)
        val positive: Button = view.findViewById(R.id.button_appRating_positive)
        val negative: Button = view.findViewById(R.id.button_appRating_negative)
    }
}
