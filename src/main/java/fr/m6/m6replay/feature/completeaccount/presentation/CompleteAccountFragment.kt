/*
 * Hosts the complete-account flow: on first creation it embeds a FormFragment driven by
 * CompleteAccountFormRepository, and it inflates toolbar, top, logo and form sections into an
 * animated toolbar-and-logo view. It listens to the shared form view model for navigation
 * requests. A request for the next step runs the view model's next-step supplier and posts the
 * resulting AccountUpdate as an event. An open-URL request posts a web-auth update instead. Those
 * events reach the inherited accountObserver. Both view models come from scoped injected
 * factories.
 */
package fr.m6.m6replay.feature.completeaccount.presentation

import app.navigation6.AccountFragmentDelegate
import account.AccountUpdate
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.obnomex.feature.form.domain.model.CompleteAccountFormDestination
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import app.dispatch7.FormStepsController
import app.feature.form.FormFragment
import fr.m6.m6replay.feature.completeaccount.data.CompleteAccountFormRepository
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.util4.ThemeUtils

internal class CompleteAccountFragment : AccountFragmentDelegate() {
    private val formSharedViewModel: FormSharedViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    private val viewModel: CompleteAccountViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation: after a restore, the child fragment manager already holds the
        // form fragment, and replacing it again would discard its restored state.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(
                    R.id.fragmentContainerView_completeAccount,
                    FormFragment.newInstance(
                        "CompleteAccount",
                        CompleteAccountFormRepository::class.java,
                        FormStepsController.FormAlignment.CENTER_HORIZONTAL
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get the root view
        val view = inflater.inflate(R.layout.fragment_completeaccount, container, false)

        // Customize the view
        view.findViewById<AnimatedToolbarLogoView>(R.id.scrollableview_completeAccount).apply {
            // Toolbar
            toolbarContainer.let { viewGroup ->
                val toolbarContent = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_completeaccount_toolbar, viewGroup, false)

                setToolbarContentOrHide(toolbarContent)

                // Set a completely transparent color to the toolbar
                viewGroup.background?.mutate()?.alpha = 0
            }

            // Top content
            topContainer.let { viewGroup ->
                val topContent = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_completeaccount_top, viewGroup, false)
                setTopContent(topContent)
            }

            // Logo
            smallLogoContainer.let { viewGroup ->
                val logoContent = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_completeaccount_logo, viewGroup, false)
                setSmallContentOrHide(logoContent)
            }

            // Form
            bottomContainer.let { viewGroup ->
                val formContent = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_completeaccount_form, viewGroup, false)

                // Apply a tertiary tint to the form container background
                val tertiaryColor =
                    ThemeUtils.getTertiaryColor(formContent.context.theme)
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same drawable. SRC_IN keeps the background's shape and
                // alpha but paints it in the tertiary color.
                formContent.background?.mutate()?.setColorFilter(
                    tertiaryColor, PorterDuff.Mode.SRC_IN
                )

                setBottomContent(formContent)
            }
        }

        return view
    }

    /**
     * Both observers use the view lifecycle, so they stop when the view is destroyed and are
     * registered again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribe to the navigation requested by the Form
        formSharedViewModel.state.observe(viewLifecycleOwner, EventObserver<FormNavigationRequest> {
            // Only action navigation requests are handled here; any other request type is ignored.
            if (it is FormNavigationRequest.ActionNavigation) {
                when (val action = it.action) {
                    is FormNavigation.NavigateToScreen -> {
                        // Only the destinations of this Form are handled here
                        val destination = action.destinationScreen as? CompleteAccountFormDestination
                        // A destination that belongs to another form fails the safe cast and is
                        // dropped.
                        if (destination != null) {
                            when (destination) {
                                CompleteAccountFormDestination.CompleteAccountNextStep -> {
                                    // Get the next step and keep the subscription in the ViewModel
                                    val nextStep = viewModel.getNextStepUseCase.invoke()
                                        .observeOn(AndroidSchedulers.mainThread())
                                    // observeOn(mainThread) makes the success callback run on the
                                    // main thread, which setting LiveData.value requires. The
                                    // error consumer is empty, so a failed next-step call posts no
                                    // account update.
                                    val observer = ConsumerSingleObserver<AccountUpdate>(
                                        { accountUpdate ->
                                            viewModel.mutableAccountUpdate.value = Event(accountUpdate)
                                        },
                                        { }
                                    )
                                    nextStep.subscribe(observer)
                                    // The observer goes into the view model's container rather
                                    // than the fragment's, so the request outlives view recreation
                                    // and is disposed only in the view model's onCleared.
                                    viewModel.compositeDisposable.add(observer)
                                }
                            }
                        }
                    }
                    is FormNavigation.OpenUrl -> viewModel.mutableAccountUpdate.value =
                        Event(AccountUpdate.WebAuth(Uri.parse(action.url)))
                    is FormNavigation.NavigateToTarget -> Unit
                }
            }
        })

        // Subscribe to the account update navigation
        viewModel.accountUpdate.observe(viewLifecycleOwner, accountObserver)
    }
}
