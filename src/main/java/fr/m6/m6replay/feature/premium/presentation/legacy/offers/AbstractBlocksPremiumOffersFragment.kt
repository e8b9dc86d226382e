/*
 * An abstract fragment shows premium offers inside a subscription-flow decoration and passes what
 * the user does on to a view model and to a parent or target listener. onCreate injects
 * dependencies through a fragment scope, then asks the view model to refresh with the arguments a
 * subclass supplies. onCreateView inflates the layout and builds a PackInformationViews holder
 * whose presenter calls back into the view model. onViewCreated turns one-shot view model events
 * into navigation, URL launches or error dialogs. Error dialogs carry offer, variant and PSP codes
 * in their extras, and a positive or neutral answer hands those codes to a PremiumOfferRunnable.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.deeplink2.UriFactory
import app.deeplink2.UriOpener
import app.listeners3.FormFactoryRegistry
import fr.m6.m6replay.feature.fields.model.FormFlow
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.legacy.PremiumSubscriptionFlowLegacyDecoration
import fr.m6.m6replay.feature.premium.presentation.offer.ShowtimeTemplateBinder
import fr.m6.m6replay.feature.premium.presentation.offer.SidePictureTemplateBinder
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.fragment.AnimatedFragment
import fr.m6.m6replay.fragment.SimpleDialogFragment
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import fr.m6.m6replay.viewmodel.EventObserver
import app.bellavio.animation.FragmentObserver
import subscription3.PremiumSubscriptionListener
import app.premium.offers.AlreadyPurchasedClickReference
import app.premium.offers.OfferScreenConfig
import app.premium.offers.PremiumOfferRunnable
import app.premium.offers.SubscribeClickReference
import premium.request.PremiumQuitRequest
import ui.status.ErrorViewListener
import app.premium.subscribe.PremiumSubscribeListener
import app.premium.restriction.SubscriptionBaseViewModel
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import javax.inject.Inject

/**
 * Subclasses only supply getOffersArguments. The fragment also receives subscription confirmation
 * and the button callbacks of the dialogs it shows.
 */
abstract class AbstractBlocksPremiumOffersFragment : AnimatedFragment(), PremiumSubscribeListener, SimpleDialogFragment.Listener {
    /*
     * The subscription flow decoration
     */
    val subscriptionFlowDecoration = PremiumSubscriptionFlowLegacyDecoration()

    /**
     * Created lazily. It is first read in onCreate, after Toothpick.inject has opened the fragment
     * scope.
     */
    val viewModel: LegacyPremiumOffersViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /*
     * Other fields
     */
    var viewHolder: PackInformationViews? = null

    /**
     * The three lateinit fields are filled by Toothpick.inject in onCreate. Reading them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var uriLauncher: UriOpener

    @Inject
    lateinit var deepLinkCreator: UriFactory

    @Inject
    lateinit var formItemsViewsFactory: FormFactoryRegistry

    /**
     * Both binders are handed unchanged to every new PackInformationViews presenter.
     */
    private val showtimeTemplateBinder: ShowtimeTemplateBinder by EagerDelegateProvider(ShowtimeTemplateBinder::class.java)

    private val sidePictureTemplateBinder: SidePictureTemplateBinder by EagerDelegateProvider(SidePictureTemplateBinder::class.java)

    /**
     * Holds references into one inflated layout plus its presenter. A new holder is built on each
     * onCreateView and dropped in onDestroyView. A layout that lacks any of these ids makes
     * construction fail.
     */
    class PackInformationViews(
        rootView: View,
        inflater: LayoutInflater,
        deepLinkCreator: UriFactory,
        uriLauncher: UriOpener,
        formItemsViewsFactory: FormFactoryRegistry,
        showtimeTemplateBinder: ShowtimeTemplateBinder,
        sidePictureTemplateBinder: SidePictureTemplateBinder,
        onPrimaryAction: (String?, String, String) -> Unit,
        onSecondaryAction: (String?, String, String) -> Unit
    ) {
        val viewAnimator: ViewAnimator = rootView.findViewById(R.id.viewAnimator_packInformation)
        // Cleared when the view is destroyed.
        val items = ArrayList<Any>()

        val footer: ViewGroup = rootView.findViewById(R.id.layout_packInformation_footer)

        val errorView: TextView = rootView.findViewById(R.id.textView_packInformation_error)

        val okButton: TextView = rootView.findViewById(R.id.button_packInformation_ok)
        // The presenter uses the footer's context and gets the root view and both action
        // callbacks, each taking three strings. The fragment passes subscribe and
        // already-purchased references that wrap the view model.
        val presenter = OfferScreenConfig(
            footer.context,
            inflater,
            footer,
            deepLinkCreator,
            uriLauncher,
            rootView,
            formItemsViewsFactory,
            showtimeTemplateBinder,
            sidePictureTemplateBinder,
            onPrimaryAction,
            onSecondaryAction
        )

    }

    /**
     * Supplies the three values that onCreate passes to the view model refresh.
     */
    data class OffersArguments(
        val requestedOffers: RequestedOffers,
        val legacyOrigin: Origin,
        val legacyMedia: LegacyMedia?
    ) {
        /**
         * Defaults the origin to DEEPLINK and the media to null, so OffersArguments(r) equals
         * OffersArguments(r, Origin.DEEPLINK, null).
         */
        constructor(requestedOffers: RequestedOffers) :
            this(requestedOffers, Origin.DEEPLINK, null)

        /**
         * Replaces the data class default, which would print "OffersArguments(...)", with the
         * fragment-prefixed name.
         */
        override fun toString(): String =
            "AbstractBlocksPremiumOffersFragmentArguments(requestedOffers=$requestedOffers, legacyOrigin=$legacyOrigin, legacyMedia=$legacyMedia)"
    }

    /**
     * Called from onCreate, before any view exists, so it must not depend on the view.
     */
    abstract fun getOffersArguments(): OffersArguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the viewModel access below, whose factory comes from the injected
        // scope.
        Toothpick.inject(this, openFragmentScope())
        // getOffersArguments is called once per field, three times in all. The refresh takes media
        // before origin, unlike the order in OffersArguments.
        viewModel.refresh(SubscriptionBaseViewModel.Arguments(
            getOffersArguments().requestedOffers,
            getOffersArguments().legacyMedia,
            getOffersArguments().legacyOrigin,
            FormFlow.OFFERS
        ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The decoration wraps the content. The lambda inflates with attachToRoot false and leaves
        // attaching to the decoration.
        return subscriptionFlowDecoration.createView(inflater, container, { layoutInflater, viewGroup ->
            layoutInflater.inflate(R.layout.legacy_premium_offers_fragment, viewGroup, false).apply {
                viewHolder = PackInformationViews(
                    this,
                    layoutInflater,
                    deepLinkCreator,
                    uriLauncher,
                    formItemsViewsFactory,
                    showtimeTemplateBinder,
                    sidePictureTemplateBinder,
                    SubscribeClickReference(viewModel),
                    AlreadyPurchasedClickReference(viewModel)
                ).also { views ->
                    views.okButton.setOnClickListener {
                        // When no listener is found, the tap does nothing.
                        findListener(this@AbstractBlocksPremiumOffersFragment)?.dismiss()
                    }
                }
            }
        }, object : ErrorViewListener {
            // Retry is deliberately a no-op here.
            override fun onRetry() {}

            override fun onConfirm() {
                // Confirming the error view asks the view model to check the connection again.
                viewModel.checkConnection()
            }

            override fun onDismiss() {
                // Dismissing the error view leaves the flow through the listener with
                // PremiumQuitRequest(false, null).
                findListener(this@AbstractBlocksPremiumOffersFragment)?.navigateToPayment(PremiumQuitRequest(false, null))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs after super so the fragment keeps no references to the destroyed view hierarchy.
        subscriptionFlowDecoration.views = null
        viewHolder?.items?.clear()
        viewHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop after onDestroyView. When findListener
        // returns null, the matching event is dropped.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is SubscriptionBaseViewModel.Event2.ShowOffer -> findListener(this)?.navigateToPayment(event.offer)
                is SubscriptionBaseViewModel.Event2.ShowError -> {
                    // The codes stored in the extras, and the tag, come back through
                    // onDialogNeutral when the user answers the dialog.
                    val dialog = event.error
                    val bundle = Bundle()
                    bundle.putString(EXTRA_OFFER_CODE, dialog.offerCode)
                    bundle.putString(EXTRA_VARIANT_ID, dialog.variantId)
                    bundle.putString(EXTRA_PSP_CODE, dialog.pspCode)
                    val builder = SimpleDialogFragment.Builder()
                    builder.setTitle(dialog.title)
                    builder.setMessage(dialog.message)
                    builder.setPositiveButtonText(dialog.positiveButtonText)
                    builder.setNegativeButtonText(dialog.negativeButtonText)
                    // Setting the target fragment lets the dialog deliver its button callbacks to
                    // this fragment.
                    builder.targetFragment = this
                    builder.setExtras(bundle)
                    builder.build().show(parentFragmentManager, dialog.tag)
                }
                is SubscriptionBaseViewModel.Event2.OpenUrl -> {
                    // With no attached context, the URL is skipped.
                    val context = context ?: return@EventObserver
                    uriLauncher.launch(context, Uri.parse(event.url))
                }
                is SubscriptionBaseViewModel.Event2.Subscribe -> findListener(this)?.subscribe(event.request)
                is SubscriptionBaseViewModel.Event2.Idle -> findListener(this)?.dismiss()
                is SubscriptionBaseViewModel.Event2.StartPurchase -> findListener(this)?.navigateToConfirmation(event.purchase)
                is SubscriptionBaseViewModel.Event2.ShowDialog -> findListener(this)?.navigateToOffers(event.dialog)
                else -> {}
            }
        })

        viewModel.state.observe(viewLifecycleOwner, FragmentObserver(this, 3))
    }

    /**
     * Positive and neutral answers take the same path.
     */
    override fun onDialogPositive(dialog: DialogFragment, arguments: Bundle?) = onDialogNeutral(dialog, arguments)

    /**
     * Dismisses first, then posts the runnable only when all four values are present. For example,
     * a missing PSP code posts nothing. Posting to a Handler defers the work until after the
     * current message.
     */
    override fun onDialogNeutral(dialog: DialogFragment?, arguments: Bundle?) {
        dialog?.dismissAllowingStateLoss()
        val offerCode = arguments?.getString(EXTRA_OFFER_CODE)
        val variantId = arguments?.getString(EXTRA_VARIANT_ID)
        val pspCode = arguments?.getString(EXTRA_PSP_CODE)
        val tag = dialog?.tag
        if (offerCode != null && tag != null && variantId != null && pspCode != null) {
            Handler().post(PremiumOfferRunnable(this, tag, offerCode, variantId, pspCode))
        }
    }

    /**
     * Cancelling or dismissing the dialog triggers no action.
     */
    override fun onDialogCancel(dialog: DialogFragment, arguments: Bundle?) {}

    override fun onDialogDismiss(dialog: DialogFragment) {}

    override fun onSubscriptionConfirmed() {
        // Forwards the confirmation to the view model's onResume.
        viewModel.onResume()
    }

    companion object {
        /**
         * These keys are written when the error dialog is built and read back in onDialogNeutral,
         * so both sides must use the same constants.
         */
        private const val EXTRA_OFFER_CODE = "EXTRA_OFFER_CODE"
        private const val EXTRA_VARIANT_ID = "EXTRA_VARIANT_ID"
        private const val EXTRA_PSP_CODE = "EXTRA_PSP_CODE"

        @JvmStatic
        fun findListener(fragment: AbstractBlocksPremiumOffersFragment): PremiumSubscriptionListener? {
            return fragment.findParentOrTarget(PremiumSubscriptionListener::class.java)
        }
    }
}
