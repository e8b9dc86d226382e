/*
 * Shows a dialog asking for a parental code before a guarded target is opened. The target arrives
 * in the arguments. A complete code is sent with it to the view model, whose state drives the
 * screen: Loading shows the spinner, and Error shows a message and locks the input.
 * ContinueToTarget asks the nearest navigation callback to open the target and then closes the
 * dialog. The view holder exists only between onCreateView and onDestroyView.
 */
package parentalcontrol.prompt

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.obnomex.component.layout.model.Target
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalCodePromptViewModel
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.molecule.pairing.CodeInputView
import fr.evradex.app.R
import dialogs.FeedbackFragment
import app.destination.NavigationCallback
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.fragment.findParentOrTarget

internal class ParentalCodePromptFragment : FeedbackFragment(R.attr.paperTheme) {

    private val viewModel: ParentalCodePromptViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Null outside the view's lifetime, so every use goes through a safe call.
     */
    private var binding: ParentalCodePromptViews? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_parentalcodeprompt, container, false)
        // Throws if the argument is missing or is not a Target, so every caller must supply it.
        val argTarget = requireArguments().getParcelable<Parcelable>(ARGUMENT_ORIGINAL_TARGET)!! as Target

        binding = ParentalCodePromptViews(view).apply {
            codeInputView.apply {
                // The length and the forbidden characters come from the view model, so the input
                // and the submit check agree on the code size.
                codeSize = viewModel.maxCodeLength
                forbiddenChars = viewModel.nonDigitPattern
                setCallbacks(object : CodeInputView.CodeInputListener {
                    override fun onCodeChanged(text: Editable?) {
                        // A partial code is not submitted: onCodeCompleted submits the full one.
                    }

                    override fun onCodeCompleted(text: Editable?) {
                        text?.let {
                            val code = it.toString()
                            // Submit only once every cell is filled
                            if (code.length == viewModel.maxCodeLength) {
                                viewModel.submitCode(code, argTarget)
                            }
                        }
                    }
                })
            }
        }

        // The observer is tied to the view lifecycle, so it stops before binding is cleared.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.loadingView?.isVisible = state is ParentalCodePromptViewModel.State.Loading
            // Any state other than Error passes null, which hides the error and re-enables the
            // cells. An Error disables them until a later non-error state arrives.
            updateCode((state as? ParentalCodePromptViewModel.State.Error)?.messageResId?.let { getString(it) })
            if (state is ParentalCodePromptViewModel.State.ContinueToTarget) {
                // A right code closes the prompt and goes on to the target it guarded.
                findParentOrTarget(NavigationCallback::class.java)?.navigate(NavigationRequest.TargetRequest(state.originalTarget))
                // The navigation request is made first, while the fragment can still find its
                // parent or target.
                dismiss()
            }
        }

        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * A null message clears the error and restores the cells to their default state. A non-null
     * message shows the error and disables input.
     */
    fun updateCode(errorMessage: String?) {
        binding?.apply {
            errorView.setTextOrHideIfEmpty(errorMessage)
            if (errorMessage != null) {
                codeInputView.disableCells()
            } else {
                codeInputView.enableCells(codeInputView.defaultCellState)
            }
        }
    }

    /**
     * Looks up the three views once per created view. Each lookup throws if the layout lacks that
     * id, because the properties are non-null.
     */
    private class ParentalCodePromptViews(view: View) {
        val codeInputView: CodeInputView = view.findViewById(R.id.codeInputView_parentalCodePrompt)
        val loadingView: View = view.findViewById(R.id.frameLayout_parentalCodePrompt_loading)
        val errorView: TextView = view.findViewById(R.id.textView_parentalCodePrompt_error)
    }

    companion object {
        const val ARGUMENT_ORIGINAL_TARGET = "original_target"
    }
}
