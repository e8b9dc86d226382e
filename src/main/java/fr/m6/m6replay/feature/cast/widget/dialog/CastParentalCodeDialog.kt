/*
 * Asks for a parental code before content is cast. Once the typed code reaches full length, the
 * dialog hides the keyboard, swaps the input for a progress bar and runs the view model's check on
 * the code, handing completion, error and the subscription to the view model. The content and
 * target come from fragment arguments read in onCreate, results arrive through the view model's
 * result stream observed after the view exists, and showMessage resets the input.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.callbacks4.SwitchingConsumer
import app.cast6.ViewModelRunnable
import app.config.ConfigStore
import keyboard.KeyboardUtils
import cast.dialog.FragmentObserver
import com.obnomex.component.layout.model.Target
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.cast.viewmodel.CastParentalCodeViewModel
import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration
import fr.m6.tornado.molecule.pairing.CodeInputView
import fr.evradex.app.R
import javax.inject.Inject

class CastParentalCodeDialog : CastDialogChild() {

    /**
     * Looks up the four views once, when constructed; the layout must contain every id, since each
     * result is stored in a non-null property.
     */
    class ParentalCodeViews(view: View) {
        val titleView: TextView = view.findViewById(R.id.parentalCode_title)
        val messageView: TextView = view.findViewById(R.id.parentalCode_message)
        val codeInputView: CodeInputView = view.findViewById(R.id.parentalCode)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
    }

    lateinit var layoutContent: DisplayableLayoutContent
    lateinit var originalTarget: Target

    /**
     * Null until onCreateView runs, so onCodeChanged and showMessage do nothing before the view is
     * built.
     */
    var views: ParentalCodeViews? = null

    val viewModel by viewModels<CastParentalCodeViewModel>(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    @Inject
    lateinit var parentalControlConfiguration: DefaultParentalControlConfiguration

    @Inject
    lateinit var config: ConfigStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments are required: a missing key makes the non-null assertion throw, and
        // requireArguments throws when no arguments bundle was set.
        layoutContent = requireArguments().getParcelable("ARG_CASTABLE_CONTENT")!!
        originalTarget = requireArguments().getParcelable("ARG_ORIGINAL_TARGET")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.cast_parental_code_dialog_fragment, container, false)

        with(ParentalCodeViews(view)) {
            titleView.setText(R.string.parentalControl_codePrompt_title)
            messageView.setText(R.string.parentalControl_codePrompt_subtitle)

            with(codeInputView) {
                // Four-digit numeric code, read once the configuration is injected
                codeSize = parentalControlConfiguration.let { 4 }
                // Matches any character that is not an ASCII digit, so only digits can be entered.
                forbiddenChars = parentalControlConfiguration.let { Regex("[^0-9]") }

                // Both events go through the same handler, whose length check ignores partial
                // input.
                setCallbacks(object : CodeInputView.CodeInputListener {
                    override fun onCodeCompleted(editable: Editable?) {
                        onCodeChanged(editable, codeSize)
                    }

                    override fun onCodeChanged(editable: Editable?) {
                        onCodeChanged(editable, codeSize)
                    }
                })
            }

            this@CastParentalCodeDialog.views = this
        }

        return view
    }

    fun onCodeChanged(editable: Editable?, codeLength: Int) {
        // With a length of 4, the text 12 returns here while 1234 continues; a null editable also
        // returns.
        val code = editable?.toString()?.takeIf { it.length == codeLength } ?: return

        views?.run {
            // INVISIBLE keeps the input's space in the layout while the progress bar shows.
            progressBar.visibility = View.VISIBLE
            codeInputView.visibility = View.INVISIBLE
        }
        views?.codeInputView?.let { KeyboardUtils.hideKeyboard(it.editText) }

        val codeViewModel = viewModel
        val codeCheck: io.reactivex.rxjava3.core.Completable = codeViewModel.checkParentalCodeUseCase.execute(code)

        // Subscribes to the code check and keeps the subscription in the view model
        val scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val onComplete = ViewModelRunnable(codeViewModel, 0)
        val onError = SwitchingConsumer(codeViewModel, 7)
        // observeOn makes the completion and error handlers run on the Android main thread.
        val observer = codeCheck.observeOn(scheduler).subscribe(onComplete, onError)
        codeViewModel.checkCodeDisposable = observer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed.
        viewModel.resultLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }

    /**
     * Replaces the message text, then clears the entered code and disables the input cells.
     */
    fun showMessage(message: String?) {
        views?.run {
            messageView.text = message
            codeInputView.clearCode()
            codeInputView.disableCells()
        }
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
