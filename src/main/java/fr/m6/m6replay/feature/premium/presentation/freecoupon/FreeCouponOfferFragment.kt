/*
 * Shows one free-coupon subscription offer and its form fields, using a view model that gets its
 * arguments once in onCreate. The fragment observes two view-model streams. Events become calls on
 * a parent-or-target PremiumSubscriptionListener, error dialogs or URL launches. View states are
 * drawn into the views held by OfferViewHolder. That holder exists only between onCreateView and
 * onDestroyView, so states that arrive outside that window draw nothing. Error dialogs carry offer
 * data in their extras and the action in their tag, and a positive or neutral click posts those
 * values to the main looper as an OfferActionRunnable.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.config.ConfigStore
import app.deeplink2.UriOpener
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.fields.model.FormFlow
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.fragment.AnimatedFragment
import fr.m6.m6replay.fragment.SimpleDialogFragment
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.tornado.molecule.OfferCardView
import fr.evradex.app.R
import app.premium.freecoupon.FreeCouponOfferFragmentArgs
import app.premium.freecoupon.OfferActionRunnable
import app.premium.freecoupon.FreeCouponOfferFormActionHandler
import com.obnomex.feature.form.presentation.factory.NoFactoryFoundException
import fr.m6.m6replay.helper.image.ImageLoader
import javax.inject.Inject
import app.listeners3.FormFactoryRegistry
import premium2.OfferCardContentItem
import premium.request.PremiumQuitRequest
import app.premium.restriction.SubscriptionBaseViewModel
import app.premium.restriction.SubscriptionBaseViewModel.Event2 as Event
import ui.status.ErrorViewListener
import ui.status.StatusView
import app.premium.subscribe.PremiumSubscribeListener
import subscription3.PremiumSubscriptionListener
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

/**
 * Error dialogs built in the ShowError branch name this fragment as their target, and it handles
 * their clicks as a SimpleDialogFragment.Listener.
 */
class FreeCouponOfferFragment : AnimatedFragment(), SimpleDialogFragment.Listener, PremiumSubscribeListener {

    private val args by navArgs<FreeCouponOfferFragmentArgs>()
    /**
     * The viewModels delegate is lazy, so the view model is created on first access, which
     * onCreate makes only after Toothpick.inject has run.
     */
    val viewModel by viewModels<FreeCouponOfferViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Set inside the layoutCreator lambda and cleared in onDestroyView, so it is non-null only
     * while a view exists.
     */
    private var viewHolder: OfferViewHolder? = null
    private val config by EagerDelegateProvider(ConfigStore::class.java)

    @Inject
    lateinit var formItemsViewsFactory: FormFactoryRegistry

    @Inject
    lateinit var uriLauncher: UriOpener

    /**
     * Resolved again on every access rather than cached; when no listener is found, the safe calls
     * on it below do nothing.
     */
    private val listener: PremiumSubscriptionListener?
        get() = findParentOrTarget(PremiumSubscriptionListener::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the view model is first touched on the next statement.
        Toothpick.inject(this, openFragmentScope())

        // legacyMedia is always null here, and the coupon code and previously filled fields come
        // from the free-coupon request argument. Only the SETTINGS origin maps to OFFER_CHANGE;
        // ON_BOARDING and every other origin map to OFFERS.
        viewModel.refresh(
            arguments = SubscriptionBaseViewModel.Arguments(
                requestedOffers = args.argRequestedOffers,
                legacyMedia = null,
                origin = args.argLegacyOrigin,
                formFlow = if (args.argOrigin == PremiumSubscriptionOrigin.SETTINGS) {
                    FormFlow.OFFER_CHANGE
                } else {
                    FormFlow.OFFERS
                },
                freeCouponCode = args.argFreeCouponOfferRequest.freeCouponCode,
                previouslySetFields = args.argFreeCouponOfferRequest.fields
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Here ON_BOARDING is the only origin that gets the onboarding decoration; SETTINGS and
        // every other origin get the standalone one.
        val decoration: StatusView = if (args.argOrigin == PremiumSubscriptionOrigin.ON_BOARDING) {
            PremiumSubscriptionFlowOnboardingDecoration()
        } else {
            PremiumSubscriptionFlowStandaloneDecoration()
        }
        return decoration.createView(
            layoutInflater = inflater,
            container = container,
            layoutCreator = { inflater: LayoutInflater, container: ViewGroup? ->
                inflater.inflate(R.layout.free_coupon_offer_fragment, container, false).apply {
                    // The holder keeps the decoration so that later state updates and
                    // onDestroyView can reach it.
                    val viewHolder = OfferViewHolder(
                        rootView = this,
                        decoration = decoration
                    )
                    // The inline error button shown by the Error state retries through
                    // checkConnection.
                    viewHolder.errorButton.setOnClickListener {
                        viewModel.checkConnection()
                    }

                    this@FreeCouponOfferFragment.viewHolder = viewHolder
                }
            },
            listener = object : ErrorViewListener {
                // Dismissing the decoration's error view asks the listener to navigate to payment
                // with PremiumQuitRequest(false, null).
                override fun onDismiss() {
                    listener?.navigateToPayment(
                        PremiumQuitRequest(false, null)
                    )
                }

                override fun onConfirm() {
                    viewModel.checkConnection()
                }

                override fun onRetry() {
                    // no-op
                }
            }
        )
    }

    override fun onDestroyView() {
        // The error UI is dismissed before the holder is dropped, because the holder is this
        // fragment's only reference to the decoration.
        viewHolder?.decoration?.dismissError()
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so delivery stops when the view is destroyed and
        // resumes on a new view.
        viewModel.events.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is Event.SubmitFreeCoupon -> Unit
                    is Event.StartPurchase -> listener?.navigateToConfirmation(
                        result = event.purchase
                    )
                    is Event.ShowDialog -> listener?.navigateToOffers(
                        request = event.dialog
                    )
                    is Event.ShowOffer -> listener?.navigateToPayment(
                        request = event.offer
                    )
                    is Event.Subscribe -> listener?.subscribe(
                        request = event.request
                    )
                    is Event.ShowError -> {
                        val error = event.error

                        // The offer code, variant id and PSP code travel with the dialog as
                        // extras. The error tag becomes the dialog's fragment tag, which
                        // onDialogNeutral reads back as the action.
                        val bundle = Bundle().apply {
                            putString("EXTRA_OFFER_CODE", error.offerCode)
                            putString("EXTRA_VARIANT_ID", error.variantId)
                            putString("EXTRA_PSP_CODE", error.pspCode)
                        }

                        SimpleDialogFragment.Builder()
                            .apply {
                                setTitle(error.title)
                                setMessage(error.message)
                                setPositiveButtonText(error.positiveButtonText)
                                setNegativeButtonText(error.negativeButtonText)
                                // The target points the dialog back at this fragment, its
                                // listener.
                                targetFragment = this@FreeCouponOfferFragment
                                setExtras(bundle)
                            }
                            .build()
                            .show(parentFragmentManager, error.tag)
                    }
                    is Event.Idle -> {
                        listener?.dismiss()
                    }
                    is Event.OpenUrl -> {
                        // When the fragment has no context, the URL is not opened.
                        context?.also {
                            uriLauncher.launch(context = it, uri = event.url.toUri())
                        }
                    }
                }
            }
        )

        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                viewHolder?.run {
                    // The account button text is bound on every state.
                    decoration.showMessage(state.accountButtonText)
                    when (state) {
                        is FreeCouponOfferViewModel.ViewState.NotInitialized -> Unit
                        is FreeCouponOfferViewModel.ViewState.Loading -> {
                            decoration.showLoading()
                        }
                        is FreeCouponOfferViewModel.ViewState.Success -> {
                            isHidden = false
                            decoration.hideContent()
                            decoration.showError(null, state.model.headerTitle, null, null, null, true)
                            val item = state.model.item
                            if (item == null) {
                                // No requested offer makes a card: the error child is shown.
                                viewAnimator.displayedChild = 1
                            } else {
                                viewAnimator.displayedChild = 0
                                bindOffer(offerCard, item)
                            }
                            // Old field views are removed before rebuilding, so repeated Success
                            // states do not stack duplicate rows.
                            contentFields.removeAllViews()
                            state.formItems.forEach { formItem ->
                                try {
                                    // Each field view gets its own
                                    // FreeCouponOfferFormActionHandler bound to this fragment, so
                                    // form actions come back here.
                                    contentFields.addView(
                                        formItemsViewsFactory.createDefaultView(
                                            contentFields, formItem, FreeCouponOfferFormActionHandler(this@FreeCouponOfferFragment)
                                        )
                                    )
                                } catch (e: NoFactoryFoundException) {
                                    // Items without a matching factory are skipped.
                                }
                            }
                        }
                        is FreeCouponOfferViewModel.ViewState.Error -> {
                            // Child 1 of the animator is the same error child used by a Success
                            // state with no card, and errorText shows this state's message.
                            decoration.hideContent()
                            viewAnimator.displayedChild = 1
                            errorText.text = state.message
                        }
                    }
                }
            }
        )
    }

    /**
     * Dismisses with state loss allowed, then requires the offer code, variant id, PSP code and
     * dialog tag all to be non-null; if any is missing, nothing else happens.
     */
    override fun onDialogNeutral(dialog: DialogFragment?, bundle: Bundle?) {
        dialog?.dismissAllowingStateLoss()

        val offerCode = bundle?.getString("EXTRA_OFFER_CODE")
        val variantId = bundle?.getString("EXTRA_VARIANT_ID")
        val pspCode = bundle?.getString("EXTRA_PSP_CODE")
        val action = dialog?.tag

        // For example, an error whose pspCode is null stores null under EXTRA_PSP_CODE, getString
        // returns null, and no action is posted. Posting to the main looper queues the action
        // behind the message now running, instead of running it inside this callback.
        if (offerCode != null && action != null && variantId != null && pspCode != null) {
            // Post the action to the main thread
            Handler(Looper.getMainLooper())
                .post(
                    OfferActionRunnable(
                        this@FreeCouponOfferFragment,
                        action,
                        offerCode,
                        variantId,
                        pspCode,
                        0
                    )
                )
        }
    }

    override fun onDialogDismiss(dialog: DialogFragment) {
        // no-op
    }

    override fun onDialogCancel(dialog: DialogFragment, bundle: Bundle?) {
        // no-op
    }

    /**
     * Positive clicks take the same path as neutral ones, while dismiss and cancel do nothing.
     */
    override fun onDialogPositive(dialog: DialogFragment, bundle: Bundle?) {
        onDialogNeutral(dialog, bundle)
    }

    /**
     * A confirmed subscription is forwarded to the view model through onResume.
     */
    override fun onSubscriptionConfirmed() {
        viewModel.onResume()
    }

    /**
     * Copies every display field of the item onto the card and replaces its callbacks. The click
     * handler captures this item, so the button subscribes with the codes of the item bound at
     * that time until the next bind.
     */
    private fun bindOffer(view: OfferCardView, item: OfferCardContentItem) {
        view.setTitle(item.title)
        view.setFreeTrial(item.freeTrial)
        view.setPrice(item.price)
        view.setPeriodicity(item.periodicity)
        view.setFeatures(item.offerFeatures)
        view.setDuration(item.duration)
        view.setButtonText(item.actionText)
        view.button.isEnabled = item.actionEnabled
        view.setMoreInformationLink(item.additionalInfo)
        // The card's image view may be absent; when it exists, the item's image is loaded into it.
        view.image?.let { imageView ->
            ImageLoader.load(
                imageView = imageView,
                image = item.image
            )
        }
        // When the item has no image, the view is hidden so an empty slot does not show; otherwise
        // it is made visible again after a previous hide.
        if (view.image != null) {
            view.image?.visibility = if (item.image == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        view.callbacks = object : OfferCardView.Callbacks {
            override fun onButtonClicked() {
                viewModel.subscribeToOffer(
                    offerCode = item.offerCode,
                    variantId = item.variantId,
                    pspCode = item.pspCode
                )
            }

            // The more-information link opens the privacy policy through the view model, not a URL
            // carried by the item.
            override fun onMoreInfoClicked() {
                viewModel.openPrivacyPolicy()
            }
        }
    }

    /**
     * Finds all its views by id once, when layoutCreator builds it, and lives no longer than the
     * fragment's view.
     */
    private class OfferViewHolder(
        rootView: View,
        val decoration: StatusView
    ) {

        var isHidden = false

        val viewAnimator: ViewAnimator = rootView.findViewById(R.id.viewAnimator_offers)
        val contentFields: LinearLayout =
            rootView.findViewById(R.id.linearLayout_freeCouponOffer_contentFields)
        val offerCard: OfferCardView =
            rootView.findViewById(R.id.offercard_freeCouponOffer)
        val legacyOfferCard: OfferCardView =
            rootView.findViewById(R.id.offercard_freeCouponOffer_legacy)
        val errorText: TextView = rootView.findViewById(R.id.textView_freeCouponOffer_error)
        val errorButton: TextView = rootView.findViewById(R.id.button_freeCouponOffer_error)
    }
}
