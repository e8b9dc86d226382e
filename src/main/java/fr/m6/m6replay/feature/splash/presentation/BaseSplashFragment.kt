/*
 * Holds the splash screen logic shared by its subclasses. It sends lifecycle and dialog callbacks
 * to SplashViewModel as events. It turns the view model's UI state and one-shot commands into
 * dialogs, interstitials and calls on parent containers. Subclasses supply the move to the next
 * screen, the error dialog and the progress display. A pending interstitial, which subclasses may
 * set, is shown again in onStart until resetPendingState clears it and sends Resume to the view
 * model. The update and error dialog listeners send Retry or Start, or post a GoHome command.
 */
package fr.m6.m6replay.feature.splash.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.deeplink2.UriOpener
import app.policy.PlayServicesApi
import app.ui.contract.Dismissable
import app.ui.contract.Resettable
import app.ui.contract.Stoppable
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.fragment.EditTextDialogFragment
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.UpdaterDialogFragment
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.helper.UpdateResult
import toothpick.Toothpick

abstract class BaseSplashFragment : ThemedFragment(),
    UpdaterDialogFragment.SkipListener,
    EditTextDialogFragment.Listener {

    /**
     * Assigned by the Toothpick injection in onCreate, so reading either field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleApiAvailabilityManager: PlayServicesApi
    lateinit var uriLauncher: UriOpener

    /**
     * Created lazily on first access through a factory taken from the fragment's injection scope.
     */
    val viewModel: SplashViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Interstitial to show again when the fragment restarts; null means nothing is pending.
     */
    var pendingInterstitial: SplashViewModel.InterstitialModel? = null

    abstract fun navigateToNextScreen()
    abstract fun showErrorDialog(errorState: SplashViewModel.ViewState.Error)
    abstract fun onInterstitialProgress(progress: Int)
    abstract fun dismissErrorDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before onViewCreated, which relies on the
        // injected fields.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onResume() {
        super.onResume()
        // Start is sent on every resume, so coming back to the fragment restarts the splash flow.
        viewModel.events.onNext(SplashViewModel.Event2.Start)
    }

    override fun onStart() {
        super.onStart()
        // Shows again an interstitial that was loaded but not yet cleared, for example after the
        // fragment was stopped and restarted.
        pendingInterstitial?.let { handleLaunchState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Error opens the dialog, and Loading closes any open error dialog before passing on its
        // progress; all other states are ignored.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is SplashViewModel.ViewState.Error) {
                showErrorDialog(state)
            } else if (state is SplashViewModel.ViewState.Loading) {
                dismissErrorDialog()
                onInterstitialProgress(state.progress)
            }
        }

        // Finish, Navigate and Launch go to the nearest parent or target implementing Dismissable,
        // Stoppable or Resettable; Close lets the subclass move on; GoHome finishes the activity.
        viewModel.effects.observe(viewLifecycleOwner, EventObserver { command ->
            when (command) {
                is SplashViewModel.Command.ShowUpdateDialog -> command.content.showUpdateDialog()
                SplashViewModel.Command.Finish -> finish()
                SplashViewModel.Command.Navigate -> stop()
                SplashViewModel.Command.Close -> navigateToNextScreen()
                is SplashViewModel.Command.ShowInterstitial -> handleLaunchState(command.interstitialModel)
                SplashViewModel.Command.GoHome -> activity?.finish()
                SplashViewModel.Command.Launch -> reset()
            }
        })
    }

    private fun UpdateResult.UpdaterDialogContent.showUpdateDialog() {
        // Any updater dialog already shown under the same tag is dismissed first, so only one is
        // on screen.
        parentFragmentManager.findFragmentByTag("TAG_UPDATER_DIALOG")
            ?.let { (it as UpdaterDialogFragment).dismissAllowingStateLoss() }

        val dialog = UpdaterDialogFragment.newInstance(this)
        // The target is this fragment, which implements the SkipListener callback.
        dialog.setTargetFragment(this@BaseSplashFragment, REQUEST_CODE)
        dialog.show(parentFragmentManager, "TAG_UPDATER_DIALOG")
    }

    /**
     * The base versions only clear the pending state so the flow resumes; subclasses override them
     * to actually display something.
     */
    open fun showCustomInterstitial(customInterstitialModel: SplashViewModel.InterstitialModel.Custom) {
        resetPendingState()
    }

    open fun showDefaultInterstitial() {
        resetPendingState()
    }

    /**
     * A model that is neither Custom nor None passes both checks and does nothing, and the pending
     * state is left as it is.
     */
    private fun handleLaunchState(state: SplashViewModel.InterstitialModel) {
        if (state is SplashViewModel.InterstitialModel.Custom) {
            showCustomInterstitial(state)
        } else if (state == SplashViewModel.InterstitialModel.None) {
            showDefaultInterstitial()
        }
    }

    private fun reset() {
        // If no parent or target implements Resettable, the command is silently dropped; finish
        // and stop behave the same way.
        findParentOrTarget(Resettable::class.java)?.reset()
    }

    private fun finish() {
        findParentOrTarget(Dismissable::class.java)?.dismiss()
    }

    private fun stop() {
        findParentOrTarget(Stoppable::class.java)?.stop()
    }

    /**
     * Called whenever an interstitial ends or cannot be shown, so the view model can continue past
     * it.
     */
    fun resetPendingState() {
        pendingInterstitial = null
        viewModel.events.onNext(SplashViewModel.Event2.Resume)
    }

    override fun onSkip() {
        // Skipping the update sends Retry to the view model.
        viewModel.events.onNext(SplashViewModel.Event2.Retry)
    }

    override fun onNeutral(dialog: DialogFragment, extras: Bundle?) {
        // The neutral button restarts the flow.
        viewModel.events.onNext(SplashViewModel.Event2.Start)
    }

    /**
     * Cancelling the dialog deliberately leaves the state unchanged.
     */
    override fun onCancelled(dialog: DialogFragment) {
    }

    override fun onNegative(dialog: DialogFragment, extras: Bundle?) {
        // The negative and positive buttons both post GoHome to effects; the observer in
        // onViewCreated handles it by finishing the activity.
        viewModel.effects.value = Event2(SplashViewModel.Command.GoHome)
    }

    override fun onPositive(dialog: DialogFragment, extras: Bundle?) {
        viewModel.effects.value = Event2(SplashViewModel.Command.GoHome)
    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
