/*
 * Shows the paywall screen, builds its toolbar, top, bottom and logo parts inside an
 * AnimatedToolbarLogoView, and sends every click to PayWallViewModel. The view model answers
 * through three LiveData streams: paywallState fills the texts, stateLiveData picks the animator
 * child, and events drive navigation to login, offers, purchase retrieval, logout confirmation or
 * the next step. Results from sibling screens arrive through a FragmentResultViewModel owned by
 * the parent fragment and are passed back into the view model. Views are cached in a ViewHolder
 * that exists only between onCreateView and onDestroyView.
 */
package fr.m6.m6replay.feature.paywall.presentation.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import android.widget.ViewSwitcher
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.deeplink2.UriOpener
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.onboarding.FragmentBackgroundLifecycleObserver
import fr.m6.m6replay.feature.onboarding.FragmentResultViewModel
import fr.m6.m6replay.feature.onboarding.OnBoardingFragmentCallback
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogFragment
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.m6.m6replay.provider.BundleProvider
import fr.evradex.app.R
import javax.inject.Inject
import app.logout.LogoutDialogFragment
import app.navigation.args.PayWallFragmentArgs
import onboarding.callback.OnBoardingChildListener
import paywall.NavigateNext
import paywall.NavigateToLogin
import paywall.NavigateToOffers
import paywall.NavigateToRetrievePurchases
import paywall.PayWallNavigationEvent
import paywall.ShowLogoutConfirmation
import text.SpannableFormatter
import app.util4.resolveAttributeData
import app.util4.tertiaryColor
import toothpick.Toothpick

class PayWallFragment : ThemedFragment(), RetrieveSubscriptionsDialogFragment.DismissListener {

    /**
     * Looks up each view once, each from the container its layout was inflated into, so the ids
     * must exist in those layouts or the lookups fail.
     */
    class ViewHolder(rootView: View, toolbarView: View, topView: View, bottomView: View) {
        val animator: ViewAnimator = rootView.findViewById(R.id.viewAnimator_paywall)

        // Toolbar
        val helpButton: Button = toolbarView.findViewById(R.id.textView_paywallToolbar_help)
        val accountButton: Button =
            toolbarView.findViewById(R.id.textView_paywallToolbar_accountAction)

        // Top part
        val claimTitle: TextView = topView.findViewById(R.id.textView_paywallTop_claimTitle)
        val claimSubtitle: TextView = topView.findViewById(R.id.textView_paywallTop_claimSubtitle)

        // Bottom part
        val infoContainer: ViewSwitcher =
            bottomView.findViewById(R.id.viewSwitcher_paywallBottom_container)
        /**
         * These four views are found inside the ViewSwitcher rather than the whole bottom part, so
         * they must be its descendants.
         */
        val inciterText: TextView = infoContainer.findViewById(R.id.textView_paywallBottom_inciterText)
        val subscribeButton: Button =
            infoContainer.findViewById(R.id.button_paywallBottom_subscribe)
        val retrieveText: TextView = infoContainer.findViewById(R.id.textView_paywallBottom_retrieve)
        val errorText: TextView = infoContainer.findViewById(R.id.textView_paywallBottom_error)
    }

    private companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    @Inject
    var uriLauncher: UriOpener? = null

    /**
     * Scoped to this fragment, with its factory taken from the dependency scope opened in
     * onCreate.
     */
    val viewModel: PayWallViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Owned by the parent fragment, so every child fragment of that parent sees the same instance
     * and the same result stream.
     */
    private val resultViewModel: FragmentResultViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = scopedInjectedFactoryProducer()
    )
    private val user: PayWallFragmentArgs by navArgs<PayWallFragmentArgs>()

    /**
     * Non-null only while the view exists; observers read it and stop early when it is null.
     */
    var binding: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before any view is built, so injected fields are set by the
        // time onCreateView runs.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(
            R.layout.view_premium_subscription_flow_onboarding_decoration,
            container,
            false,
        )

        // The resolved windowBackground attribute data goes to the background observer together
        // with the image URL, tied to the view lifecycle rather than the fragment's.
        val transparentColor = rootView.context.theme.resolveAttributeData(android.R.attr.windowBackground, TypedValue())

        viewLifecycleOwner.lifecycle.addObserver(
            FragmentBackgroundLifecycleObserver(
                this,
                transparentColor,
                BundleProvider.buildContentUrl("images/common/bg_register.jpg")
            )
        )

        val toolbarView = rootView.findViewById<AnimatedToolbarLogoView>(R.id.animatedToolbar_paywall)

        // Feed toolbar part
        toolbarView.setToolbarContentOrHide(
            LayoutInflater.from(toolbarView.toolbarContainer.context)
                .inflate(R.layout.view_paywall_toolbar, toolbarView.toolbarContainer, false)
        )

        // Feed top part
        toolbarView.setTopContent(
            LayoutInflater.from(toolbarView.topContainer.context)
                .inflate(R.layout.view_paywall_top, toolbarView.topContainer, false)
        )

        // Feed bottom part
        val bottomContent =
            LayoutInflater.from(toolbarView.bottomContainer.context)
                .inflate(R.layout.view_paywall_bottom, toolbarView.bottomContainer, false)
        // The bottom part's background is tinted with the theme's tertiary color.
        val tertiary = bottomContent.context.theme.tertiaryColor
        // mutate() keeps the tint from reaching other drawables loaded from the same resource, and
        // SRC_IN swaps the color while keeping the drawable's shape and alpha; if there is no
        // background, nothing happens.
        bottomContent.background?.mutate()?.setColorFilter(tertiary, PorterDuff.Mode.SRC_IN)
        toolbarView.setBottomContent(bottomContent)

        // Feed logo small label
        toolbarView.setSmallContentOrHide(
            LayoutInflater.from(toolbarView.smallLogoContainer.context)
                .inflate(R.layout.view_paywall_logo, toolbarView.smallLogoContainer, false)
        )
        // The toolbar, top and bottom containers already hold the inflated parts, so the
        // ViewHolder lookups find their views.
        val h = ViewHolder(rootView, toolbarView.toolbarContainer, toolbarView.topContainer, toolbarView.bottomContainer)
        binding = h
        // The retrieve label is built with SpannableFormatter rather than set as a plain string
        // resource.
        h.retrieveText.text = SpannableFormatter.format(resources, R.string.paywall_retrievePurchase_action_android)
        h.subscribeButton.setOnClickListener { viewModel.onSubscribeClicked() }
        h.retrieveText.setOnClickListener { viewModel.onRetrievePurchasesClicked() }
        h.helpButton.setOnClickListener { viewModel.onHelpClicked() }
        h.accountButton.setOnClickListener { viewModel.onAccountActionClicked() }
        return rootView
    }

    override fun onDestroyView() {
        // Cleared before super so no later LiveData callback touches views from a destroyed
        // layout.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // The page-open report is sent on each onViewCreated, so recreating the view reports
            // again.
            taggingPlan.reportPayWallPageOpen()
            // Updates the title, subtitle, account label and retrieve visibility in one pass per
            // emitted state.
            paywallState.observe(viewLifecycleOwner) { state ->
                val viewHolder = binding ?: return@observe
                viewHolder.claimTitle.text = state.title
                viewHolder.claimSubtitle.text = state.subtitle
                viewHolder.accountButton.text = state.accountAction
                viewHolder.retrieveText.isVisible = state.canRetrieve
            }
            // displayedChild is an index into the ViewAnimator's children, so the view model's
            // values must match the layout's child order.
            stateLiveData.observe(viewLifecycleOwner) { state ->
                val viewHolder = binding ?: return@observe
                viewHolder.animator.displayedChild = state.displayedChild
            }
            // Each event maps to one action: login and offers go through the
            // OnBoardingFragmentCallback component with the callback from the navigation args,
            // retrieval opens a dialog whose target is this fragment so onDismissed fires here,
            // logout shows a tagged dialog, and NavigateNext registers the callback with the
            // OnBoardingChildListener only when that callback is present. When a component is not
            // found, the safe call skips the action.
            events.observe(viewLifecycleOwner, EventObserver { event: PayWallNavigationEvent ->
                when (event) {
                    is NavigateToLogin -> getComponent(OnBoardingFragmentCallback::class.java)?.openAccount(
                        OnBoardingFragmentCallback.AccountScreen.LOGIN,
                        user.argCallback,
                        true,
                        ArgsFields(emptyList()),
                        false,
                    )

                    is NavigateToOffers -> getComponent(OnBoardingFragmentCallback::class.java)?.openOffers(
                        InitialRequestedOffers.All,
                        user.argCallback
                    )

                    is NavigateToRetrievePurchases ->
                        RetrieveSubscriptionsDialogFragment.newInstance(RequestedOffers.All)
                            .apply { setTargetFragment(this@PayWallFragment, DEFAULT_REQUEST_CODE) }
                            .show(parentFragmentManager, null)

                    is ShowLogoutConfirmation ->
                        LogoutDialogFragment().show(parentFragmentManager, "DIALOG_LOGOUT_CONFIRMATION")

                    is NavigateNext ->
                        user.argCallback?.let { getComponent(OnBoardingChildListener::class.java)?.registerChildCallback(it) }
                }
            })
        }

        // Every result from the shared result view model is passed on for the view model to act
        // on.
        resultViewModel.result.observe(viewLifecycleOwner) { result -> viewModel.onFragmentResult(result) }
    }

    override fun onDismissed(dialog: DialogFragment) {
        // Dismissing the retrieval dialog puts NavigateNext straight into the events stream, so it
        // goes through the same observer as the view model's own events.
        viewModel.events.value = Event(NavigateNext)
    }
}
