/*
 * Drives the app rating flow as a view-less host of bottom-sheet dialogs. Listener callbacks from
 * the dialogs write a new State into the view model's live data. The observer registered in
 * onCreateView shows the dialog that matches each state and remembers it. Accepting the rating
 * leads to the store prompt and rejecting leads to the not-satisfied dialog, while onGiveFeedback
 * opens the form. Sending feedback launches an email intent, and its result switches the flow to
 * the success dialog. Store and email launches arrive as Event values on separate live data.
 */
package fr.m6.m6replay.feature.rating.presentation.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import fr.m6.m6replay.feature.rating.presentation.viewmodel.AppRatingViewModel
import fr.m6.m6replay.feature.settings.ExpandedBottomSheetDialogFragment
import fr.m6.m6replay.helper.email.rating.RatingEmailHelper
import fr.m6.m6replay.media.startApplicationPlayStoreSkuActivity
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.viewmodel.injectedViewModels

class AppRatingFragment: Fragment(),
        AskAppRatingFragment.Listener,
        NotSatisfiedRatingFragment.Listener,
        FormAppRatingFragment.Listener,
        SuccessfulAppRatingFragment.Listener,
        GotoStoreAppRatingFragment.Listener {

    /**
     * While this is null the state observer shows no dialog; it exists only between onCreateView
     * and onDestroyView.
     */
    private var viewHolder: ViewHolder? = null
    private val viewModel: AppRatingViewModel by injectedViewModels()

    /**
     * Tracks the dialog shown last, so that onDestroyView can dismiss it.
     */
    class ViewHolder {
        var currentDialogFragment: ExpandedBottomSheetDialogFragment? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MaterialAlertDialogBuilder(requireContext())
    }

    /**
     * The lint check is suppressed because the observers use the fragment itself, not its view, as
     * lifecycle owner.
     */
    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewHolder = ViewHolder()

        // Each state except NONE builds a new dialog, shows it in the child fragment manager
        // tagged by its class name and records it. NONE only forgets the reference and does not
        // dismiss anything.
        viewModel._appRatingLiveData.observe(this, Observer { state: AppRatingViewModel.State ->
            when (state) {
                AppRatingViewModel.State.FORM -> {
                    viewHolder?.let { holder ->
                        val fragment = FormAppRatingFragment().apply {
                            show(childFragmentManager, FormAppRatingFragment::class.java.simpleName)
                        }
                        holder.currentDialogFragment = fragment
                    }
                }
                AppRatingViewModel.State.SUCCESSFUL -> {
                    viewHolder?.let { holder ->
                        val fragment = SuccessfulAppRatingFragment().apply {
                            show(childFragmentManager, SuccessfulAppRatingFragment::class.java.simpleName)
                        }
                        holder.currentDialogFragment = fragment
                    }
                }
                AppRatingViewModel.State.RATING -> {
                    viewHolder?.let { holder ->
                        val fragment = AskAppRatingFragment().apply {
                            show(childFragmentManager, AskAppRatingFragment::class.java.simpleName)
                        }
                        holder.currentDialogFragment = fragment
                    }
                }
                AppRatingViewModel.State.ASK_STORE_RATING -> {
                    viewHolder?.let { holder ->
                        val fragment = GotoStoreAppRatingFragment().apply {
                            show(childFragmentManager, GotoStoreAppRatingFragment::class.java.simpleName)
                        }
                        holder.currentDialogFragment = fragment
                    }
                }
                AppRatingViewModel.State.NOT_SATISFIED -> {
                    viewHolder?.let { holder ->
                        val fragment = NotSatisfiedRatingFragment().apply {
                            show(childFragmentManager, NotSatisfiedRatingFragment::class.java.simpleName)
                        }
                        holder.currentDialogFragment = fragment
                    }
                }
                AppRatingViewModel.State.NONE -> {
                    viewHolder?.currentDialogFragment = null
                }
            }
        })

        // The feedback text becomes an email intent, and nothing launches while the fragment has
        // no activity.
        viewModel._sendEmailLiveData.observe(this, EventObserver { feedback: String ->
            activity?.let { activity ->
                val intent = RatingEmailHelper.create(activity, feedback).createIntent()
                // The result comes back to onActivityResult under this request code.
                startActivityForResult(intent, REQUEST_CODE_EMAIL)
            }
        })

        viewModel._rateOnStoreLiveData.observe(this, EventObserver {
            activity?.let { activity -> startApplicationPlayStoreSkuActivity(activity, null) }
        })

        // No layout was passed to the Fragment constructor, so the default returns no view and the
        // fragment only hosts dialogs.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so even a cancelled email leads to the success dialog.
        if (requestCode == REQUEST_CODE_EMAIL) {
            viewModel._appRatingLiveData.value = AppRatingViewModel.State.SUCCESSFUL
        }
    }

    override fun onDestroyView() {
        // Only the last recorded dialog is dismissed, and dropping the holder then stops the
        // observer from showing more.
        viewHolder?.currentDialogFragment?.dismiss()
        viewHolder = null
        super.onDestroyView()
    }

    /**
     * Resets to NONE without touching lastRequestTimestamp, unlike postponing.
     */
    override fun onCancel() {
        viewModel._appRatingLiveData.setValue(AppRatingViewModel.State.NONE)
    }

    // Listeners

    override fun onRatingAccepted() {
        // Like and dislike are reported to the tagging plan before the state moves on.
        viewModel.taggingPlan.reportAppRatingLikeClick()
        viewModel._appRatingLiveData.setValue(AppRatingViewModel.State.ASK_STORE_RATING)
    }

    override fun onRatingRejected() {
        viewModel.taggingPlan.reportAppRatingDislikeClick()
        viewModel._appRatingLiveData.setValue(AppRatingViewModel.State.NOT_SATISFIED)
    }

    override fun onRatingPostponed() {
        // Postponing saves the current clock time as lastRequestTimestamp and then closes the
        // flow.
        viewModel.preferencesHelper.lastRequestTimestamp = viewModel.clockRepository.currentTimeMillis()
        viewModel._appRatingLiveData.setValue(AppRatingViewModel.State.NONE)
    }

    override fun onGiveFeedback() {
        viewModel._appRatingLiveData.setValue(AppRatingViewModel.State.FORM)
    }

    /**
     * Records the time and clears the state, then emits the event that the observer turns into a
     * Play Store launch.
     */
    override fun onStoreRatingAccepted() {
        viewModel.taggingPlan.reportAppRatingStoreClick()
        viewModel.preferencesHelper.lastRequestTimestamp = viewModel.clockRepository.currentTimeMillis()
        viewModel._appRatingLiveData.value = AppRatingViewModel.State.NONE
        viewModel._rateOnStoreLiveData.value = Event(Unit)
    }

    /**
     * Tagged, timed and cleared like the store path; the Event carries the text to the email
     * observer.
     */
    override fun onFeedbackSend(feedback: String) {
        viewModel.taggingPlan.reportAppNorvaFenSupportClick()
        viewModel.preferencesHelper.lastRequestTimestamp = viewModel.clockRepository.currentTimeMillis()
        viewModel._appRatingLiveData.value = AppRatingViewModel.State.NONE
        viewModel._sendEmailLiveData.value = Event(feedback)
    }

    /**
     * Closes the flow without recording a timestamp.
     */
    override fun onFeedbackEnd() {
        viewModel._appRatingLiveData.setValue(AppRatingViewModel.State.NONE)
    }

    companion object {
        /**
         * Must match in startActivityForResult and onActivityResult, which checks only this code.
         */
        private const val REQUEST_CODE_EMAIL = 801
    }
}
