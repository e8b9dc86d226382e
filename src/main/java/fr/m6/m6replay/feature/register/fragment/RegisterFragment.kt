/*
 * Builds the registration screen from a form child fragment, an animated toolbar layout and either
 * a carousel or a header logo. On first creation, onCreate adds a FormFragment backed by
 * RegistrationFormRepository and passes it the offer fields and initial email from the navigation
 * args. onViewCreated then turns navigation requests from the shared form view model into updates
 * on the register view model: login, next step, social login or web pages. It also observes the
 * register view model's results and messages for as long as the view lives.
 */
package fr.m6.m6replay.feature.register.fragment

import app.navigation6.AccountFragmentDelegate
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obnomex.feature.account.data.register.RegistrationFormRepository
import com.obnomex.feature.form.domain.model.RegisterFormDestination
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.google.android.material.snackbar.Snackbar
import com.obnomex.utils.toothpick.injectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import app.feature.form.FormFragment
import app.dispatch7.FormStepsController
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import fr.m6.m6replay.feature.register.RegisterViewModel
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.m6.tornado.molecule.Carousel
import fr.m6.tornado.widget.HeaderLogoImageView
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import account.AccountUpdate
import app.register.navigation.RegisterFragmentArgs
import app.util4.tertiaryColor
import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.feature.register.RegisterLegalResourceManager
import javax.inject.Inject

class RegisterFragment : AccountFragmentDelegate() {
    companion object {
        /**
         * This one length is used by both the generic error snackbar and the ShowMessage snackbar.
         */
        private val DEFAULT_DURATION = Snackbar.LENGTH_LONG
    }

    /**
     * Both view models are scoped to this fragment and built by the injected factory, so they
     * survive configuration changes along with it.
     */
    private val registerViewModel: RegisterViewModel by viewModels(
        factoryProducer = injectedFactoryProducer
    )
    val formSharedViewModel: FormSharedViewModel by viewModels(
        factoryProducer = injectedFactoryProducer
    )

    val args: RegisterFragmentArgs by navArgs()

    /** Set by the screen's Toothpick member injector, when the screen is built by Toothpick. */
    @Inject
    lateinit var formFactory: FormFactory

    @Inject
    lateinit var registerLegalResourceManager: RegisterLegalResourceManager

    /**
     * The list is rebuilt on every read, and onCreateView reads it twice. Label i is paired with
     * image i of the typed array, and 0 is used when an index has no image, so three labels and
     * two images give three pages, the last with resource id 0. Recycling is safe right after
     * mapIndexed because that call builds the whole list eagerly.
     */
    @get:SuppressLint("Recycle")
    private val carouselPages: List<Carousel.Page>
        get() {
            val labels = resources.getTextArray(R.array.register_carousel_labels)
            val imageIds = resources.obtainTypedArray(R.array.register_carousel_images)
            val carouselPages = labels.mapIndexed { index, label ->
                Carousel.Page(label.toString(), imageIds.getResourceId(index, 0))
            }
            imageIds.recycle()
            return carouselPages
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a recreation the child fragment manager restores the FormFragment by itself, so
        // adding it again would stack a second form in the same container.
        if (savedInstanceState == null) {
            val additionalFields = args.argOfferFields
            val initialEmail = args.argInitialEmail
            // With allowStateLoss false, the commit throws if it runs after the fragment's state
            // has been saved.
            childFragmentManager.commit(allowStateLoss = false) {
                add(
                    R.id.fragmentContainerView_register, FormFragment.newInstance(
                        "RegisterFragment",
                        RegistrationFormRepository::class.java,
                        alignment = FormStepsController.FormAlignment.CENTER_HORIZONTAL,
                        params = Bundle().apply {
                            // The offer fields and initial email from the navigation args travel
                            // to the form only through this params bundle.
                            putParcelable("ARGS_ADDITIONAL_FIELDS", additionalFields)
                            putString("ARGS_INITIAL_EMAIL", initialEmail)
                        }
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_register, container, false)

        // Set inside the apply block below. The carousel and logo stand in the small logo content.
        val topView: ViewGroup
        // Each container inflates its own layout with the container as parent and attachToRoot
        // false, so the layout params resolve against it. The container's setter then does the
        // actual adding.
        rootView.findViewById<AnimatedToolbarLogoView>(R.id.animatedToolbar_register).apply {
            toolbarContainer.apply {
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.view_register_toolbar, this, false)
                setToolbarContentOrHide(contentView)
                // Calling mutate first gives this toolbar its own drawable state, so setting alpha
                // to 0 does not change other views that share the same drawable.
                background?.mutate()?.alpha = 0
            }
            topView = topContainer.apply {
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.view_register_top, this, false)
                setTopContent(contentView)
            }
            bottomContainer.apply {
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.view_register_form, this, false)

                val theme = contentView.context.theme
                // SRC_IN keeps the background's shape and replaces its colours with the theme's
                // tertiary colour.
                val brandedColor = theme.tertiaryColor
                contentView.background?.mutate()
                    ?.setColorFilter(brandedColor, PorterDuff.Mode.SRC_IN)

                setBottomContent(contentView)
            }

            smallLogoContainer.apply {
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.view_register_logo, this, false)
                setSmallContentOrHide(contentView)
            }

            // Hide the toolbar content
            setToolbarContentOrHide(null)
        }

        val headerLogo: HeaderLogoImageView = rootView.findViewById(R.id.header_logo)
        val carousel: Carousel = rootView.findViewById(R.id.carousel_register)
        // An empty label array falls back to the static header logo. Otherwise the carousel shows
        // the pages and moves to the next one every 4000 ms.
        if (carouselPages.isEmpty()) {
            headerLogo.visibility = View.VISIBLE
            carousel.visibility = View.GONE
        } else {
            headerLogo.visibility = View.GONE
            carousel.apply {
                visibility = View.VISIBLE
                autoScrollInterval = 4000L
                pages = carouselPages
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only ActionNavigation requests are acted on, and every other request type is ignored.
        formSharedViewModel.state.observe(viewLifecycleOwner, EventObserver { navigationChange ->
            when (navigationChange) {
                is FormNavigationRequest.ActionNavigation -> {
                    val viewModel = registerViewModel
                    when (val action = navigationChange.action) {
                        is FormNavigation.NavigateToScreen -> {
                            // The safe cast drops any destination that is not a
                            // RegisterFormDestination instead of throwing.
                            val destination = action.destinationScreen as? RegisterFormDestination
                            if (destination != null) {
                                when (destination) {
                                    RegisterFormDestination.Login -> {
                                        TaggingPlanSet.reportRegisterGoToLoginClick()
                                        // The click is tagged before the Login update is posted,
                                        // so the report is sent even if the navigation is consumed
                                        // at once.
                                        viewModel.navigation.value = Event(AccountUpdate.Login)
                                    }
                                    RegisterFormDestination.RegisterNextStep -> {
                                        // The result is moved to the main thread because it is
                                        // written through navigation.value, which must be set on
                                        // the main thread. On failure the snackbar is shown only
                                        // while the fragment still has a view. Otherwise the error
                                        // is dropped silently.
                                        val disposable = viewModel.nextStepUseCase()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ viewModel.navigation.value = Event(it) }, {
                                                view?.let {
                                                    Snackbar.make(
                                                        it,
                                                        getString(R.string.all_genericError_message),
                                                        DEFAULT_DURATION
                                                    ).show()
                                                }
                                            })
                                        // The subscription is held by the view model's composite
                                        // disposable rather than by the fragment or its view
                                        // lifecycle.
                                        viewModel.compositeDisposable.add(disposable)
                                    }
                                    is RegisterFormDestination.SocialLogin -> {
                                        // The provider and the extra fields carried by the
                                        // destination go to the use case, and the outcome is
                                        // handled by the view model's own consumer.
                                        val disposable = viewModel.socialLoginUseCase
                                            .execute(destination.socialProvider, destination.additionalFields)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(viewModel.socialLoginResultConsumer)
                                        viewModel.compositeDisposable.add(disposable)
                                    }
                                }
                            }
                        }
                        is FormNavigation.OpenUrl -> {
                            // Opening the privacy policy is tracked separately
                            if (action.url == viewModel.config.getStringValue("accountPrivacyUrl")) {
                                TaggingPlanSet.reportRegisterPrivacyTermsClick()
                            }
                            // Every URL, the privacy one included, opens as a WebAuth update with
                            // the URL string parsed into a Uri.
                            viewModel.navigation.value =
                                Event(AccountUpdate.WebAuth(Uri.parse(action.url)))
                        }
                        is FormNavigation.NavigateToTarget -> {
                        }
                    }
                }
                else -> {
                }
            }
        })

        val viewModel = registerViewModel
        // accountObserver comes from the base class and receives the register results.
        viewModel.result.observe(viewLifecycleOwner, accountObserver)
        // requireView is safe here because the observer is tied to viewLifecycleOwner, which only
        // delivers events while the view exists.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is RegisterViewModel.Event.ShowMessage -> Snackbar.make(
                    requireView(),
                    event.message,
                    DEFAULT_DURATION
                ).show()
            }
        })

        // This runs every time the view is created, so returning to a recreated view reports the
        // page again.
        TaggingPlanSet.reportRegisterPageOpen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
