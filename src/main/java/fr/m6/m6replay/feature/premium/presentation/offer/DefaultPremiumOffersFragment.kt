/*
 * Hosts the premium offers screen. onCreate injects dependencies and asks the view model to
 * refresh using the navigation arguments. The view comes from a decoration chosen by origin,
 * onboarding or standalone. The view model's one-off events are turned into calls on a parent or
 * target PremiumSubscriptionListener, or into alert dialogs. Dialog button callbacks come back
 * here with the offer data stored in the dialog's extras. Views is held only while the view exists
 * and is cleared in onDestroyView.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavArgsLazy
import fr.m6.m6replay.component.config.Config
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.pairing2.DispatchClickListener
import ui.status.ErrorViewListener
import ui.status.StatusView
import app.listeners3.FormFactoryRegistry
import fr.m6.m6replay.feature.fields.model.FormFlow
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.fragment.AnimatedFragment
import fr.m6.m6replay.fragment.SimpleDialogFragment
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.evradex.app.R
import app.ui.listeners.ViewClickListener
import javax.inject.Inject
import fr.m6.m6replay.viewmodel.EventObserver
import app.premium.freecoupon.OfferActionRunnable
import subscription3.PremiumSubscriptionListener
import app.premium.restriction.DefaultPremiumOffersFragmentArgs
import app.premium.restriction.PremiumOffersDialogModel
import app.premium.restriction.SubscriptionBaseViewModel
import app.premium.restriction.TextViewFactory
import premium.request.PremiumQuitRequest
import app.premium.subscribe.PremiumSubscribeListener
import app.cast.LiveDataObserver
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import app.deeplink2.UriOpener

class DefaultPremiumOffersFragment :
    AnimatedFragment(),
    PremiumSubscribeListener,
    SimpleDialogFragment.Listener
{

    @Inject
    lateinit var formItemsViewsFactory: FormFactoryRegistry

    @Inject
    lateinit var featuresItemViewBuilder: TextViewFactory

    @Inject
    lateinit var uriLauncher: UriOpener

    // Parsed lazily on first access. It throws if the fragment was created without arguments.
    private val offerArguments by NavArgsLazy(DefaultPremiumOffersFragmentArgs::class) {
        arguments ?: error("Fragment $this has null arguments")
    }

    // The view model factory comes from the injection scope, so it relies on onCreate opening that
    // scope before viewModel is first read.
    private val viewModel: DefaultPremiumOffersViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    private val offerArgs get() = offerArguments
    val offersViewModel get() = viewModel
    private val config: Config by EagerDelegateProvider(Config::class.java)

    // Non-null only between onCreateView and onDestroyView. Code that runs outside that window
    // must handle null, as showError does.
    var views: Views? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the refresh below and before any @Inject field is read, since those
        // lateinit fields throw until they are set.
        Toothpick.inject(this, openFragmentScope())

        // An origin of SETTINGS selects the OFFER_CHANGE form flow. Every other origin selects
        // OFFERS.
        offersViewModel.refresh(
            SubscriptionBaseViewModel.Arguments(
                offerArgs.argRequestedOffers,
                null,
                offerArgs.argLegacyOrigin,
                if (offerArgs.argOrigin == PremiumSubscriptionOrigin.SETTINGS) FormFlow.OFFER_CHANGE else FormFlow.OFFERS,
            )
        )
    }

    // A new decoration object is created on every read. That is why onCreateView reads it only
    // once.
    private val decoration: StatusView
        get() = if (offerArgs.argOrigin == PremiumSubscriptionOrigin.ON_BOARDING) {
            PremiumSubscriptionFlowOnboardingDecoration()
        } else {
            PremiumSubscriptionFlowStandaloneDecoration()
        }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Captured once so that the decoration which builds the view is the same instance stored
        // in Views and later used by showError and onDestroyView.
        val decoration = decoration
        return decoration.createView(
            layoutInflater,
            viewGroup,
            { inflater: LayoutInflater, container: ViewGroup? ->
                inflater.inflate(R.layout.default_premium_offers_fragment, container, false).also { root ->
                    views = Views(root, decoration).also {
                        it.errorButton.setOnClickListener(DispatchClickListener(this, 4))
                        it.freeCouponButton.setOnClickListener(ViewClickListener(this, 1))
                    }
                }
            },
            object : ErrorViewListener {
                // Retry does nothing here. Recovery goes through onConfirm or the error button
                // instead.
                override fun onRetry() {
                    // no-op
                }

                override fun onDismiss() {
                    // Leaving from the error state is reported as a quit request toward payment.
                    // If no listener is found, nothing happens.
                    getListener()?.navigateToPayment(
                        PremiumQuitRequest(false, null)
                    )
                }

                override fun onConfirm() {
                    offersViewModel.checkConnection()
                }
            }
        )
    }

    // Any error shown by the decoration is dismissed before the view references are dropped.
    override fun onDestroyView() {
        views?.decoration?.dismissError()
        views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. When no
        // listener is found, the event is dropped.
        offersViewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is SubscriptionBaseViewModel.Event2.ShowDialog -> getListener()?.navigateToOffers(event.dialog)
                is SubscriptionBaseViewModel.Event2.Subscribe -> getListener()?.subscribe(event.request)
                is SubscriptionBaseViewModel.Event2.StartPurchase -> getListener()?.navigateToConfirmation(event.purchase)
                is SubscriptionBaseViewModel.Event2.Idle -> getListener()?.dismiss()
                is SubscriptionBaseViewModel.Event2.ShowOffer -> getListener()?.navigateToPayment(event.offer)
                is SubscriptionBaseViewModel.Event2.SubmitFreeCoupon -> getListener()?.submitFreeCoupon(event.request)
                is SubscriptionBaseViewModel.Event2.ShowError -> event.error.showAlertDialog(this)
                is SubscriptionBaseViewModel.Event2.OpenUrl -> context?.let { context ->
                    uriLauncher.launch(context, Uri.parse(event.url))
                }
            }
        })

        // State updates reach the fragment through LiveDataObserver, which is bound to this
        // fragment and the code 4.
        offersViewModel.state.observe(viewLifecycleOwner, LiveDataObserver(this, 4))
    }

    // The offer code, variant and PSP code are stored in the dialog extras. The dialog's tag is
    // also used when showing it. onDialogNeutral reads all of these back when a button is pressed.
    private fun PremiumOffersDialogModel.showAlertDialog(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putString(EXTRA_OFFER_CODE, offerCode)
        bundle.putString(EXTRA_VARIANT_ID, variantId)
        bundle.putString(EXTRA_PSP_CODE, pspCode)

        SimpleDialogFragment.Builder().apply {
            setTitle(title)
            setMessage(message)
            setPositiveButtonText(positiveButtonText)
            setNegativeButtonText(negativeButtonText)
            // Setting the target fragment routes the dialog's button callbacks to this fragment's
            // SimpleDialogFragment.Listener methods.
            targetFragment = fragment
            setExtras(bundle)
        }.build().show(fragment.parentFragmentManager, tag)
    }

    override fun onSubscriptionConfirmed() {
        // After a subscription is confirmed, the view model's onResume is run again.
        offersViewModel.onResume()
    }

    override fun onDialogNeutral(dialog: DialogFragment?, extras: Bundle?) {
        // The dialog is dismissed with allowing state loss, so the call does not throw if state
        // has already been saved.
        dialog?.dismissAllowingStateLoss()
        val offerCode = extras?.getString(EXTRA_OFFER_CODE)
        val variantId = extras?.getString(EXTRA_VARIANT_ID)
        val pspCode = extras?.getString(EXTRA_PSP_CODE)
        val tag = dialog?.tag

        // The action runs only if the extras hold all three values and the dialog has a tag. If
        // any of them is null, pressing the button only dismisses the dialog.
        if (offerCode != null && tag != null && variantId != null && pspCode != null) {
            // Posting to the main looper defers the offer action until after this dialog callback
            // has returned.
            Handler(Looper.getMainLooper()).post(
                OfferActionRunnable(this, tag, offerCode, variantId, pspCode, 1)
            )
        }
    }

    override fun onDialogPositive(dialog: DialogFragment, extras: Bundle?) {
        // Positive and neutral buttons start the same offer action.
        onDialogNeutral(dialog, extras)
    }

    override fun onDialogDismiss(dialog: DialogFragment) {
        // no-op
    }

    override fun onDialogCancel(dialog: DialogFragment, extras: Bundle?) {
        // no-op
    }

    // Holds the view references from one inflation of the layout, together with the decoration
    // that wrapped it.
    class Views(view: View, val decoration: StatusView) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_offers)
        val contentLayout: LinearLayout = view.findViewById(R.id.linearLayout_offers_content)
        val featuresLayout: LinearLayout = view.findViewById(R.id.linearLayout_offers_contentFeatures)
        val itemsLayout: LinearLayout = view.findViewById(R.id.linearLayout_offers_contentItems)
        val fieldsLayout: LinearLayout = view.findViewById(R.id.linearLayout_offers_contentFields)

        val errorText: TextView = view.findViewById(R.id.textView_offers_error)
        val errorButton: TextView = view.findViewById(R.id.button_offers_error)

        val freeCouponButton: TextView = view.findViewById(R.id.button_offers_freeCoupon)

        /**
         * Mutable flag kept with the views, so it resets whenever the view is recreated.
         */
        var isLoading = false
    }

    private fun getListener(): PremiumSubscriptionListener? {
        // Looks for a PremiumSubscriptionListener among the parents or the target. It returns null
        // if none is found, which turns every listener call in this class into a no-op.
        return findParentOrTarget(PremiumSubscriptionListener::class.java)
    }

    fun showError(message: String, buttonMessage: String) {
        // Returns silently if there is no view, for example after onDestroyView.
        val views = views ?: return
        views.decoration.hideContent()
        // Hides the decoration's content and switches the animator to child 1 before setting the
        // error texts.
        views.viewAnimator.displayedChild = 1
        views.errorText.text = message
        views.errorButton.text = buttonMessage
    }

    // Bundle keys that carry offer data from showAlertDialog to onDialogNeutral.
    companion object {
        private const val EXTRA_OFFER_CODE = "EXTRA_OFFER_CODE"
        private const val EXTRA_VARIANT_ID = "EXTRA_VARIANT_ID"
        private const val EXTRA_PSP_CODE = "EXTRA_PSP_CODE"
    }
}
