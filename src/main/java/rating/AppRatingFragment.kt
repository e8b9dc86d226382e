/*
 * Hosts the app rating flow. Child rating screens report the user's choices through the listener
 * callbacks, and each callback reports a tagging event where needed, saves the answer time on the
 * paths that end the flow, and moves the view model's state. Observers registered in onCreateView
 * turn the view model's state changes and its message and event streams into the feedback email
 * and the app store. Returning from the feedback email is what sets the SUCCESSFUL state.
 */
package rating

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.binding.FragmentObserver
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.viewmodel.EventObserver
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.m6.m6replay.helper.email.rating.RatingEmailHelper
import fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment
import fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment
import fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment
import fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment
import fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment
import fr.m6.m6replay.feature.rating.presentation.viewmodel.AppRatingViewModel
import fr.m6.m6replay.media.startApplicationPlayStoreSkuActivity

class AppRatingFragment : Fragment(), AskAppRatingFragment.Listener,
                          NotSatisfiedRatingFragment.Listener,
                          FormAppRatingFragment.Listener,
                          SuccessfulAppRatingFragment.Listener,
                          GotoStoreAppRatingFragment.Listener
{
    // The view model is built by a factory from the injection scope and lives as long as this
    // fragment.
    private val viewModel: AppRatingViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    // Going to the store saves the answer time and resets to NONE. It also emits an event that
    // the observer in onCreateView turns into opening the app store.
    override fun onGotoStore()
    {
        with(viewModel) {
            taggingPlan.reportAppRatingStoreClick()
            preferencesHelper.lastRequestTimestamp = clockRepository.currentTimeMillis()
            state.setValue(AppRatingViewModel.State.NONE)
            events.setValue(Event2(Unit))
        }
    }

    // A dislike moves to NOT_SATISFIED without saving the answer time; only the store, dismiss and
    // feedback paths save it.
    override fun onNegativeClicked()
    {
        with(viewModel) {
            taggingPlan.reportAppRatingDislikeClick()
            state.setValue(AppRatingViewModel.State.NOT_SATISFIED)
        }
    }

    // Closing the success screen ends the flow without saving the answer time.
    override fun onSuccessfulDismissed()
    {
        viewModel.state.setValue(AppRatingViewModel.State.NONE)
    }

    // A like moves to ASK_STORE_RATING, also without saving the answer time.
    override fun onPositiveClicked()
    {
        with(viewModel) {
            taggingPlan.reportAppRatingLikeClick()
            state.setValue(AppRatingViewModel.State.ASK_STORE_RATING)
        }
    }

    // Unlike going to the store, this saves the answer time but reports no tagging event.
    override fun onDismissed()
    {
        with(viewModel) {
            preferencesHelper.lastRequestTimestamp = clockRepository.currentTimeMillis()
            state.setValue(AppRatingViewModel.State.NONE)
        }
    }

    // Submitting feedback saves the answer time, resets to NONE and emits the text as a message,
    // which the messages observer turns into an email intent.
    override fun onFeedbackSubmitted(feedback: String)
    {
        with(viewModel) {
            taggingPlan.reportAppNorvaFenSupportClick()
            preferencesHelper.lastRequestTimestamp = clockRepository.currentTimeMillis()
            state.setValue(AppRatingViewModel.State.NONE)
            messages.setValue(Event2(feedback))
        }
    }

    // Unlike onDismissed, closing the form does not save the answer time.
    override fun onFormDismissed()
    {
        viewModel.state.setValue(AppRatingViewModel.State.NONE)
    }

    override fun onFeedbackRequested()
    {
        viewModel.state.setValue(AppRatingViewModel.State.FORM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the email started by the messages observer uses this request code, so coming back
        // from it, whatever the result code, moves to SUCCESSFUL.
        if (requestCode == REQUEST_CODE_APP_STORE_RATING)
        {
            viewModel.state.setValue(AppRatingViewModel.State.SUCCESSFUL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        MaterialAlertDialogBuilder(requireContext())
    }

    // The observers use the fragment, not its view lifecycle, as owner, which this lint
    // suppression allows.
    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        with(viewModel) {
            state.observe(this@AppRatingFragment, FragmentObserver(this@AppRatingFragment, 1))
            messages.observe(
                this@AppRatingFragment,
                EventObserver<String> { feedback ->
                    activity?.let {
                        // The email is started for a result so that its return reaches
                        // onActivityResult; with no attached activity the feedback text is
                        // dropped.
                        startActivityForResult(
                            RatingEmailHelper.create(it, feedback).createIntent(), REQUEST_CODE_APP_STORE_RATING
                        )
                    }
                }
            )
            // The store is opened without a request code, so coming back from it does not change
            // the state.
            events.observe(
                this@AppRatingFragment,
                EventObserver<Unit> { activity?.startApplicationPlayStoreSkuActivity(null) }
            )
        }
        // No layout is passed to the Fragment constructor, so the base call returns null and this
        // fragment shows no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object
    {
        private const val REQUEST_CODE_APP_STORE_RATING = 801
    }
}
