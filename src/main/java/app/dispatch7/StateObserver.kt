/*
 * Dispatches observed LiveData values to one of several screens through a single Observer class.
 * The constructor's `kind` picks which branch of onChanged runs, and that branch casts both
 * `target` and the incoming value to concrete types. Kinds 0 to 6 each drive one screen: the form
 * steps controller, account information, IxviZo, the embedded entity layout, navigation events,
 * search loading, and communications. Every other kind treats the target as a
 * DeleteProfileDialogFragment. Most branches read the target's view holder or views first and do
 * nothing when they are absent. Only the caller keeps kind, target type and value type in step; if
 * they disagree, the cast throws ClassCastException.
 */
package app.dispatch7

import app.util4.resolveAttributeValue
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import ixvizo.IxviZoFragment
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AccountInformationFragment
import app.account.ui.ChangeEmailFragment
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import app.destination.BlockActionClickRef
import app.destination.BlockExpandActionClickRef
import app.destination.BlockItemActionLinkClickRef
import app.destination.BlockItemBookmarkActionClickRef
import app.destination.BlockItemLongClickRef
import app.destination.BlockItemMoreActionsClickRef
import app.destination.BlockItemPrimaryActionClickRef
import app.destination.BlockItemSecondaryActionClickRef
import app.destination.BlockSelectorClickRef
import app.destination.ItemOverlayActionClickRef2
import app.destination.TargetNavigationFragment
import fr.m6.m6replay.viewmodel.Event as Event2
import app.feature.form.FormFragment
import app.headers.MergeAdapter
import keyboard.KeyboardUtils
import app.util4.ThemeUtils
import app.utils.AppUtils
import action.CallToActionUtils
import search.SearchFragment
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.feature.consent.account.data.repository.IxviZoFormRepository
import com.obnomex.feature.consent.account.presentation.viewmodel.IxviZoViewModel
import com.obnomex.feature.form.presentation.FormViewModel
import fr.m6.m6replay.feature.accountinformation.data.AccountInformationFormRepository
import fr.m6.m6replay.feature.accountinformation.viewmodel.AccountInformationViewModel
import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel.StateDelta
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileDialogFragment
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel.Action as Action2
import app.ui.CommunicationsFragment
import fr.m6.m6replay.feature.communications.CommunicationsFormRepository
import fr.m6.m6replay.feature.communications.CommunicationsViewModel
import fr.evradex.app.R

/**
 * `target` is the object the selected branch updates, and `kind` selects that branch. The casts
 * are unchecked against each other, so constructing with kind 0 and a non-FormStepsController
 * target fails on the first emitted value.
 */
class StateObserver<T>(val target: T, val kind: Int)
    : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val target = (this.target as FormStepsController)
                // This is a nullable cast, so a null state matches none of the branches below and
                // is ignored.
                val state = value as FormViewModel.State?
                when (state) {
                    FormViewModel.State.Loading -> {}
                    FormViewModel.State.Idle -> {
                        target.viewHolder?.apply {
                            // For this screen the animator's child 0 is the idle view, child 1 is
                            // the steps container and child 2 is the error view.
                            animator.displayedChild = 0
                        }
                    }
                    is FormViewModel.State.Error -> {
                        target.viewHolder?.apply {
                            // The message is shown, or the error text view is hidden when the
                            // message is empty, before the error child is displayed.
                            errorView.setTextOrHideIfEmpty(state.message)
                            animator.displayedChild = 2
                        }
                    }
                    is FormViewModel.State.Content -> {
                        // A Content state that arrives without a view holder is dropped.
                        val viewHolder = target.viewHolder ?: return
                        // Deltas are applied only when a pager already exists. On the first
                        // Content the pager is built further down from the full state, and any
                        // deltas it carries are not replayed.
                        val changes = if (viewHolder.stepsPager != null) state.delta else null;
                        // With a pager but a null delta list, this block is skipped and the
                        // existing pager is fully rebuilt below instead.
                        if (changes != null) {
                            for (delta in changes) {
                                // The pager is read again for each delta, and the delta is skipped
                                // if it has gone away.
                                val paging = target.viewHolder?.stepsPager ?: continue
                                when (delta) {
                                    FormViewModel.Delta.NoNavigationChange -> {
                                        val fromStep = paging.currentStep
                                        val toStep = state.currentStep
                                        // Worked example: fromStep 2 and toStep 1 load
                                        // slide_in_left and slide_out_right, while toStep 3 loads
                                        // slide_in_right and slide_out_left. Equal steps change
                                        // nothing.
                                        if (toStep != fromStep) {
                                            if (toStep < fromStep) {
                                                val inAnimation = AnimationUtils
                                                    .loadAnimation(paging.parent.context,
                                                        R.anim.slide_in_left)
                                                val outAnimation = AnimationUtils
                                                    .loadAnimation(paging.parent.context,
                                                        R.anim.slide_out_right)
                                                // The animations are set on the parent before
                                                // showStep runs, so the step switch plays them.
                                                paging.parent.inAnimation = inAnimation
                                                paging.parent.outAnimation = outAnimation
                                            } else if (toStep > fromStep) {
                                                val inAnimation = AnimationUtils
                                                    .loadAnimation(paging.parent.context,
                                                        R.anim.slide_in_right)
                                                val outAnimation = AnimationUtils
                                                    .loadAnimation(paging.parent.context,
                                                        R.anim.slide_out_left)
                                                paging.parent.inAnimation = inAnimation
                                                paging.parent.outAnimation = outAnimation
                                            }
                                            paging.showStep(toStep)
                                        }
                                    }
                                    is FormViewModel.Delta.FieldsValuesDelta -> {
                                        // requireView throws if the fragment currently has no
                                        // view.
                                        KeyboardUtils.hideKeyboard(target.fragment.requireView())
                                        // Only the step indices named in the positions are
                                        // refreshed, and the item index part is ignored. Each of
                                        // those steps gets all of its items again from the pager's
                                        // own `steps` list.
                                        for ((stepIndex, _) in delta.positions) {
                                            paging.stepViews[stepIndex]
                                                .formContainerView
                                                .formItems = paging.steps[stepIndex].items
                                        }
                                    }
                                    is FormViewModel.Delta.FieldsErrorsDelta -> {
                                        val currentStep = state.currentStep
                                        val positions = delta.positions
                                        // The full error map is stored on the pager before
                                        // anything is drawn, so errors for other steps are kept
                                        // there even though their views are not touched now.
                                        paging.fieldsErrors = state.fieldsErrors
                                        // Errors are drawn only into the current step's views, at
                                        // each of its own positions' `itemIndex`.
                                        val formContainer = paging.stepViews[currentStep]
                                            .formContainerView
                                        // Example: with currentStep 1 and positions (0,3) and
                                        // (1,2), only item 2 of step 1 is redrawn.
                                        for (position in positions.filter { it.stepIndex == currentStep }) {
                                            val itemErrors = paging.fieldsErrors[position]
                                            formContainer.setItemErrorAt(position.itemIndex,
                                                itemErrors)
                                        }
                                    }
                                    FormViewModel.Delta.NoValuesChange -> {
                                        // The flag is stored on the pager and then pushed to the
                                        // submit buttons of every step view, including steps not
                                        // currently shown.
                                        paging.readOnly = state.isSubmissionEnabled
                                        for (i in paging.stepViews.indices) {
                                            paging.stepViews[i]
                                                .formContainerView
                                                .setSubmitButtonsEnabled(paging.readOnly)
                                        }
                                    }
                                    FormViewModel.Delta.AutoSaveChange -> {
                                        // This delta only toggles item visibility through the
                                        // controller, using isSubmitting.
                                        target.setItemsVisible(state.isSubmitting)
                                    }
                                    FormViewModel.Delta.NoErrorsChange -> {
                                        // Same pattern as the submit buttons: the flag is stored
                                        // as `compact` and passed to every step's next buttons.
                                        paging.compact = state.isNextEnabled
                                        for (i in paging.stepViews.indices) {
                                            paging.stepViews[i]
                                                .formContainerView
                                                .setNextButtonsEnabled(paging.compact)
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                            // An incremental update never falls through to the rebuild code below.
                            return
                        }
                        if (viewHolder.stepsPager == null) {
                            // The first Content builds the pager from the full state, together
                            // with the controller's layout, factories, listener and step callback.
                            viewHolder.stepsPager = StepsPager(viewHolder.stepsAnimator.context,
                                viewHolder.stepsAnimator,
                                target.stepLayoutRes,
                                target.stepViewHolderFactory,
                                target.formAlignment,
                                target.navigable,
                                state.form.steps,
                                target.formItemsViewsFactory,
                                target.formContainerListener,
                                target.onStepChanged,
                                state.fieldsErrors,
                                state.isSubmissionEnabled,
                                state.isSubmitting,
                                state.isNextEnabled)
                            // The steps container is shown only once the pager exists.
                            viewHolder.animator.displayedChild = 1
                            target.setItemsVisible(state.isSubmitting)
                        } else {
                            // Rebuild the step views of the existing pager from the new form
                            target.viewHolder?.apply {
                                stepsPager?.apply {
                                    steps = state.form.steps
                                    fieldsErrors = state.fieldsErrors
                                    readOnly = state.isSubmissionEnabled
                                    enabled = state.isSubmitting
                                    compact = state.isNextEnabled
                                    // The rebuild restarts at the first step. A user on step 3
                                    // returns to step 0 whenever a full Content arrives without
                                    // deltas.
                                    currentStep = 0
                                    // The old step views are removed before new ones are created,
                                    // so the parent holds exactly one view per current step.
                                    parent.removeAllViews()
                                    // One view holder is created per step, and each is bound by
                                    // its index into `steps`.
                                    stepViews = steps.mapIndexed { index, _ ->
                                        val stepViewHolder = createStepView(parent)
                                        bindStep(stepViewHolder, index)
                                        return@mapIndexed stepViewHolder
                                    }
                                    showStep(currentStep)
                                }
                            }
                            viewHolder.animator.displayedChild = 1
                            target.setItemsVisible(state.isSubmitting)
                        }
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                val target = (this.target as AccountInformationFragment)
                val state = value as AccountInformationViewModel.State?
                when (state) {
                    is AccountInformationViewModel.State.Content -> {
                        // Child fragments are placed only while the view holder exists.
                        val viewHolder = target.viewHolder ?: return
                        val showEmail = state.emailChangeVerificationEnabled
                        val forceReload = state.refresh
                        // The information form is placed once, unless the state asks for a
                        // refresh. Repeated Content emissions therefore keep the existing form
                        // fragment.
                        if (target.childFragmentManager
                                .findFragmentById(R.id.informations_fragment_container) == null
                            || forceReload) {
                            val informationFormFragment =
                                FormFragment.newInstance("AccountInformation",
                                    AccountInformationFormRepository::class.java)
                            val transaction = target.childFragmentManager.beginTransaction()
                            transaction.replace(R.id.informations_fragment_container,
                                informationFormFragment)
                            transaction.commit()
                        }
                        // When email change verification is off, nothing is added here, and
                        // nothing here removes an email fragment placed earlier.
                        if (showEmail) {
                            if (target.childFragmentManager
                                    .findFragmentById(R.id.email_fragment_container) == null
                                || forceReload) {
                                val emailFragment = ChangeEmailFragment()
                                val transaction = target.childFragmentManager.beginTransaction()
                                transaction.replace(R.id.email_fragment_container, emailFragment)
                                // This makes the email fragment the primary navigation fragment of
                                // the child fragment manager.
                                transaction.setPrimaryNavigationFragment(emailFragment)
                                transaction.commit()
                            }
                        }
                        // The consent form needs three things: an empty container or a refresh,
                        // the resource flag, and the "partnersConsent" config value. All three
                        // must be true.
                        if (target.childFragmentManager
                                .findFragmentById(R.id.ixviZo_fragment_container) == null
                            || forceReload) {
                            if (target.resources
                                    .getBoolean(R.bool.accountInformation_show_consent_form)) {
                                if (target.config.getBoolean("partnersConsent")) {
                                    // This form uses the same "AccountInformation" name as the
                                    // information form, but a different repository, and it saves
                                    // values automatically.
                                    val partnersConsentFormFragment =
                                        FormFragment.newInstance("AccountInformation",
                                            IxviZoFormRepository::class.java,
                                            autoSaveValues = true)
                                    val transaction = target.childFragmentManager.beginTransaction()
                                    transaction.replace(R.id.ixviZo_fragment_container,
                                        partnersConsentFormFragment)
                                    transaction.commit()
                                }
                            }
                        }
                        // Here child 1 is the content and child 0 is the error, the reverse of the
                        // idle/error layout used by kind 0.
                        viewHolder.animator.displayedChild = 1
                    }
                    is AccountInformationViewModel.State.Error -> {
                        val viewHolder = target.viewHolder ?: return
                        val message = state.message
                        // The error text is set as it is, with no hiding when empty, unlike kind
                        // 0.
                        viewHolder.errorView.text = message
                        viewHolder.animator.displayedChild = 0
                    }
                    else -> {
                    }
                }
            }
            2 -> {
                val target = (this.target as IxviZoFragment)
                val uiState = value as IxviZoViewModel.UiState?
                when (uiState) {
                    is IxviZoViewModel.UiState.Idle -> {
                        // Idle places the form only once. There is no refresh flag in this branch,
                        // so an existing form fragment is kept.
                        val viewHolder = target.viewHolder ?: return
                        if (target.childFragmentManager
                                .findFragmentById(R.id.fragmentContainerView_ixviZo_formFragment) == null) {
                            // The form uses START alignment and the theme from the settingsTheme
                            // attribute. The `!!` throws if the current theme does not resolve
                            // that attribute.
                            val formFragment =
                                FormFragment.Companion.newInstance("IxviZo",
                                    IxviZoFormRepository::class.java,
                                    FormStepsController.FormAlignment.START,
                                    target.requireContext()
                                        .theme.resolveAttributeValue(
                                        R.attr.settingsTheme)!!.resourceId,
                                    true)
                            val transaction = target.childFragmentManager.beginTransaction()
                            transaction.replace(R.id.fragmentContainerView_ixviZo_formFragment,
                                formFragment)
                            transaction.commit()
                        }
                        viewHolder.animator.displayedChild = 1
                    }
                    is IxviZoViewModel.UiState.Error -> {
                        val viewHolder = target.viewHolder ?: return
                        val message = uiState.message
                        // Child 0 shows the error and child 1 the form, matching kind 1.
                        viewHolder.animator.displayedChild = 0
                        viewHolder.errorView.text = message
                    }
                    else -> {
                    }
                }
            }
            3 -> {
                val target = (this.target as EmbeddedEntityLayoutDelegate)
                val state = value as EntityLayoutViewModel.ViewState?
                val viewHolder = target.viewHolder ?: return
                val displayedChild: Int
                when (state) {
                    is EntityLayoutViewModel.ViewState.Idle -> {}
                    is EntityLayoutViewModel.ViewState.Loading -> {
                        // Loading unbinds the adapter and clears `adapters`, so the next Content
                        // is treated as None and rebuilds every block adapter.
                        displayedChild = 1
                        target.showChild(viewHolder, displayedChild)
                        viewHolder.adapterHelper.bindAdapter(null)
                        viewHolder.adapters = null
                    }
                    is EntityLayoutViewModel.ViewState.Error -> {
                        // The alert view is bound only when an alert model is present. AppUtils
                        // supplies the bind function used here.
                        state.alertModel?.apply {
                            with(AppUtils) { viewHolder.alertView.bind(this@apply) }
                        }
                        displayedChild = 2
                        target.showChild(viewHolder, displayedChild)
                    }
                    is EntityLayoutViewModel.ViewState.Empty -> {
                        // Empty applies the layout theme, which Error does not, and then shares
                        // child 2 and the alert handling with Error.
                        target.applyLayoutTheme(viewHolder, state.layout)
                        state.alertModel?.apply {
                            with(AppUtils) { viewHolder.alertView.bind(this@apply) }
                        }
                        displayedChild = 2
                        target.showChild(viewHolder, displayedChild)
                    }
                    is EntityLayoutViewModel.ViewState.Content -> {
                        displayedChild = 0
                        target.showChild(viewHolder, displayedChild)
                        val build: StateDelta =
                            if (viewHolder.adapters == null) StateDelta.None else state.stateDelta
                        if ((build is StateDelta.PagedBlockUpdate) || (build is StateDelta.BookmarkUpdate)) {
                        } else if (build !is StateDelta.BlockRemoval) {
                            build is StateDelta.DownloadUpdate
                        } else {
                            Unit
                        }
                        // Only a full refresh rebuilds the block adapters
                        if (build != StateDelta.None) {
                            // Any other delta returns here and leaves the bound adapters as they
                            // are.
                            return
                        }
                        target.applyLayoutTheme(viewHolder, state.layout)
                        val sortedBlocks2 = state.pagedBlocks
                        val accent = state.layout.metadata.theme.backgroundColor
                        // One pool provider is shared by every block adapter created in this
                        // build.
                        val commonCallbacks = RecycledViewPoolProvider()
                        // One adapter is created per paged block, in list order. Each adapter gets
                        // click references that wrap the same view model.
                        val blockAdapters = sortedBlocks2.map {
                            target.blockAdapterFactory.create(it,
                                accent,
                                viewHolder.recyclerView,
                                commonCallbacks,
                                target.stateHolder,
                                BlockActionClickRef(target.viewModel),
                                BlockExpandActionClickRef(target.viewModel),
                                BlockItemPrimaryActionClickRef(target.viewModel),
                                BlockItemSecondaryActionClickRef(target.viewModel),
                                BlockItemActionLinkClickRef(target.viewModel),
                                BlockItemBookmarkActionClickRef(target.viewModel),
                                BlockItemMoreActionsClickRef(target.viewModel),
                                BlockItemLongClickRef(target.viewModel),
                                ItemOverlayActionClickRef2(target.viewModel),
                                BlockSelectorClickRef(target.viewModel))
                        }
                        // The adapters are merged in block order into one adapter for the recycler
                        // view. The list is kept so that later Content states can be handled as
                        // deltas rather than rebuilds.
                        viewHolder.adapterHelper.bindAdapter(MergeAdapter(
                            *blockAdapters.toTypedArray<RecyclerView.Adapter<*>>()))
                        viewHolder.adapters = blockAdapters
                        return
                    }
                    else -> {
                        return
                    }
                }
            }
            4 -> {
                // Navigation happens only when consume() returns a non-null value, which is then
                // cast to NavigationRequest. A null value fails the non-null cast.
                val target = (this.target as TargetNavigationFragment)
                (value as Event2<*>).consume()?.apply {
                    target.viewModel.navigate(this as NavigationRequest)
                }
            }
            5 -> {
                val target = (this.target as SearchFragment)
                // A null loading flag, or missing search views, leaves the loading indicator
                // unchanged. True shows it and false removes it from layout.
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    target.searchViews?.loading?.apply {
                        visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }
            }
            // Kind 6 places the communications form once the screen has content; the screen's
            // own observer shows the content or the error.
            6 -> {
                val target = (this.target as CommunicationsFragment)
                // Three conditions must hold: the value equals Idle, the fragment has a view, and
                // no form fragment is in the container yet. A second Idle emission therefore adds
                // nothing.
                if (value == CommunicationsViewModel.State.Idle && target.view != null
                    && target.childFragmentManager
                        .findFragmentById(R.id.fragmentContainerView_communications_formFragment) == null) {
                    // The arguments mirror the IxviZo form in kind 2, apart from the name and the
                    // repository.
                    val formFragment = FormFragment.newInstance("Communications",
                        CommunicationsFormRepository::class.java,
                        FormStepsController.FormAlignment.START,
                        target.requireContext().theme.resolveAttributeValue(R.attr.settingsTheme)!!.resourceId,
                        true)
                    target.childFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainerView_communications_formFragment, formFragment)
                        .commit()
                }
            }
            else -> {
                // Any kind other than 0 to 6 lands here, so the target must be a
                // DeleteProfileDialogFragment.
                val target = (this.target as DeleteProfileDialogFragment)
                when (value as Action2?) {
                    is Action2.ShowError -> {
                        // The message is resolved from the action's string resource. An empty
                        // result hides the error view, and the loading view is hidden in either
                        // case.
                        val message = target.getString((value as Action2.ShowError).messageResId)
                        target.views?.apply {
                            errorView?.apply {
                                this.setTextOrHideIfEmpty(message)
                            }
                            loadingView.apply {
                                visibility = View.GONE
                            }
                        }
                    }
                    is Action2.HideLoading -> {
                        // HideLoading and ShowLoading only toggle the loading view, and do nothing
                        // when the views or the loading view are absent.
                        target.views?.loadingView?.apply {
                            visibility = View.GONE
                        }
                    }
                    is Action2.ShowLoading -> {
                        target.views?.loadingView?.apply {
                            visibility = View.VISIBLE
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
