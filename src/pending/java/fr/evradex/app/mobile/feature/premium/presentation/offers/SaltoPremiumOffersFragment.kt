/*
 * Shows premium offers inside a subscription-flow decoration and passes user actions to a view
 * model and to a parent that implements PremiumFragmentCallbacks. onCreate injects dependencies
 * and sends one Refresh effect built from the navigation arguments. onCreateView picks a
 * decoration, inflates the layout into it and stores a ViewHolder. onViewCreated turns navigation
 * events into parent callbacks or a warning dialog, and turns state into rebuilt feature, offer
 * and form rows. The ViewHolder lives only from onCreateView to onDestroyView, and the state
 * observer ignores emissions while it is null.
 */
package fr.evradex.app.mobile.feature.premium.presentation.offers

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import fr.m6.m6replay.R.style
import fr.m6.m6replay.common.inject.getInjectedFactoryProducer
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.feature.freemium.presentation.Callbacks
import fr.m6.m6replay.feature.freemium.presentation.PremiumSubscriptionFlowDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.model.PremiumQuitRequest
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel
import fr.m6.m6replay.feature.premium.presentation.parent.PremiumFragmentCallbacks
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.feature.profile.factory.NoFactoryFoundException
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.fragment.BaseAnimationFragment
import fr.m6.m6replay.fragment.SimpleDialogFragment
import fr.m6.m6replay.fragment.getCallback
import fr.m6.m6replay.viewmodel.EventObserver
import fr.evradex.app.R
import fr.evradex.app.feature.premium.presentation.offers.SaltoPremiumOffersViewModel
import fr.evradex.app.feature.premium.presentation.offers.SaltoPremiumOffersViewModel.SaltoState
import fr.evradex.app.feature.premium.presentation.offers.SaltoPremiumOffersViewModel.StateDelta
import fr.evradex.app.mobile.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.evradex.app.mobile.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Hosts the offers screen, receives account results through AccountListener, and receives
 * warning-dialog button clicks through SimpleDialogFragment.Listener, since it registers itself as
 * the dialog's target fragment.
 */
class SaltoPremiumOffersFragment : BaseAnimationFragment(), AccountListener,
    SimpleDialogFragment.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view reference and the per-view
     * hasState flag go away with the view, not with the fragment.
     */
    private var holder: ViewHolder? = null

    /**
     * Filled by the injection in onCreate; the state observer uses it only later, to build form
     * field views.
     */
    @Inject
    lateinit var formFactory: FormFactory

    /**
     * Built through the injected factory producer and scoped to this fragment, so it outlives view
     * recreation and keeps its state across it.
     */
    private val viewModel: SaltoPremiumOffersViewModel by viewModels(
        factoryProducer = getInjectedFactoryProducer()
    )

    /**
     * Origin and requested offers come from navigation; origin chooses both the decoration and the
     * profile screen sent in the Refresh effect.
     */
    private val args: SaltoPremiumOffersFragmentArgs by navArgs()

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class runs first, and only then are dependencies injected and the view model
        // asked to refresh.
        super.onCreate(savedInstanceState)

        // Inject dependencies
        Toothpick.inject(this, getScope())

        // Sent from onCreate rather than from a view callback, so a recreated view, as after
        // rotation, does not request the offers again. SETTINGS maps to CHANGE_OFFER; every other
        // origin, ON_BOARDING included, maps to OFFERS.
        viewModel.effectSubject.onNext(
            AbstractPremiumOffersViewModel.Effect.Refresh(
                AbstractPremiumOffersViewModel.Arguments(
                    args.argRequestedOffers,
                    null,
                    null,
                    args.argLegacyOrigin,
                    if (args.argOrigin == PremiumSubscriptionOrigin.SETTINGS)
                        ProfileScreen.CHANGE_OFFER else ProfileScreen.OFFERS
                )
            )
        )
    }

    /**
     * Keeps the platform's nullable return signature even though the warning flags it as
     * redundant.
     */
    @Suppress("RedundantNullableReturnType")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Only ON_BOARDING gets the onboarding decoration; SETTINGS and every other origin get the
        // standalone one.
        val decoration = if (args.argOrigin == PremiumSubscriptionOrigin.ON_BOARDING) {
            PremiumSubscriptionFlowOnboardingDecoration()
        } else {
            PremiumSubscriptionFlowStandaloneDecoration()
        }
        // The decoration builds the outer frame and calls the lambda to inflate this screen's
        // layout into its container; with attachToRoot false, inflate returns the screen layout
        // itself.
        return decoration.onCreateView(
            inflater,
            container,
            { fragmentInflater, decorationContainer ->
                fragmentInflater.inflate(
                    R.layout.salto_premium_offers_fragment,
                    decorationContainer,
                    false
                ).apply {
                    // The holder keeps the decoration so the state observer can later switch it
                    // between loading, content and header states.
                    val newHolder = ViewHolder(this, decoration)
                    // The error OK button quits the flow with the same request as the skip action.
                    newHolder.errorOkButton.setOnClickListener {
                        this@SaltoPremiumOffersFragment.getCallback(PremiumFragmentCallbacks::class.java)
                            ?.requestQuit(PremiumQuitRequest(false, false, null))
                    }
                    // Published only after the listener is wired, so the state observer never sees
                    // a half-built holder.
                    holder = newHolder
                }
            },
            object : Callbacks {
                // Account taps go to the view model, which may answer with a Login or Logout
                // navigation event.
                override fun onAccountClicked() {
                    viewModel.onAccountClick()
                }

                // No help to display.
                override fun onHelpClicked() {
                    // No help to display
                }

                // If no parent implements PremiumFragmentCallbacks, getCallback yields null and
                // the quit request is dropped.
                override fun onSkipClicked() {
                    this@SaltoPremiumOffersFragment.getCallback(PremiumFragmentCallbacks::class.java)
                        ?.requestQuit(PremiumQuitRequest(false, false, null))
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each navigation event type maps to one PremiumFragmentCallbacks call, except
        // DisplayWarning, which shows a dialog from this fragment.
        viewModel.navigationEvents.observe(
            viewLifecycleOwner, EventObserver { event ->
                when (event) {
                    is AbstractPremiumOffersViewModel.NavigationEvent.Login -> {
                        // Login
                        getCallback(PremiumFragmentCallbacks::class.java)
                            ?.requestLogin(event.request)
                    }

                    is AbstractPremiumOffersViewModel.NavigationEvent.Subscribe -> {
                        // Subscribe
                        getCallback(PremiumFragmentCallbacks::class.java)
                            ?.requestSubscribe(event.request)
                    }

                    is AbstractPremiumOffersViewModel.NavigationEvent.NotifySubscribeSuccess -> {
                        // NotifySubscribeSuccess
                        getCallback(PremiumFragmentCallbacks::class.java)
                            ?.notifySubscribeResponse(event.response)
                    }

                    is AbstractPremiumOffersViewModel.NavigationEvent.Logout -> {
                        // Logout
                        getCallback(PremiumFragmentCallbacks::class.java)
                            ?.requestLogout()
                    }

                    is AbstractPremiumOffersViewModel.NavigationEvent.Quit -> {
                        // Quit
                        getCallback(PremiumFragmentCallbacks::class.java)
                            ?.requestQuit(event.request)
                    }

                    is AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning -> {
                        // Display warning message
                        val dialogModel = event.model
                        // The chosen offer's codes travel inside the dialog as extras and come
                        // back unchanged in onDialogPositiveClick.
                        val extras = Bundle().apply {
                            putString(EXTRA_OFFER_CODE, dialogModel.offerCode)
                            putString(EXTRA_VARIANT_ID, dialogModel.variantId)
                            putString(EXTRA_PSP_CODE, dialogModel.pspCode)
                        }
                        // The nested extras Bundle goes under the key ARGS_EXTRAS next to the
                        // texts that are shown.
                        val dialogArguments = Bundle().apply {
                            putString("ARGS_TITLE", dialogModel.title)
                            putString("ARGS_MESSAGE", dialogModel.message)
                            putString("ARGS_POSITIVE_BUTTON_TEXT", dialogModel.positiveButtonText)
                            putString("ARGS_NEGATIVE_BUTTON_TEXT", dialogModel.negativeButtonText)
                            putBundle("ARGS_EXTRAS", extras)
                        }
                        // Targeting this fragment routes the button clicks back here. The model's
                        // tag becomes the dialog tag, which the positive click passes back to the
                        // view model.
                        SimpleDialogFragment().apply {
                            arguments = dialogArguments
                            setTargetFragment(this@SaltoPremiumOffersFragment, 0)
                            show(this@SaltoPremiumOffersFragment.parentFragmentManager, dialogModel.tag)
                        }
                    }
                }
            }
        )

        // State redraws the screen, and the account button text is refreshed on every emission.
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                val holder = holder ?: return@Observer
                // Runs before the delta check, so the text stays current even when the rest of the
                // redraw is skipped.
                holder.decoration.setAccountButtonText(state.accountButtonText)
                // The full redraw runs for the first state after each view creation, because every
                // new holder starts with hasState false, and after that only when the delta is
                // NoDelta. Any other delta on a holder that has already drawn changes only the
                // account text.
                if (!holder.hasState || state.delta is StateDelta.NoDelta) {
                    holder.hasState = true
                    when (state) {
                        is SaltoState.Success -> {
                            val model = state.model
                            // A second null check on the field; if the view was torn down in
                            // between, the observer returns without drawing.
                            val holderV = this.holder ?: return@Observer
                            holderV.decoration.showContent()
                            // Child 0 of the animator holds the content and child 1 holds the
                            // error text.
                            holderV.viewAnimator.displayedChild = 0
                            val inflater = LayoutInflater.from(holderV.contentContainer.context)

                            // Header
                            this.holder?.decoration?.setHeaderContent(
                                null,
                                model.headerTitle,
                                null,
                                null,
                                true
                            )
                            // Common features
                            val featuresContainer = holderV.contentFeaturesContainer
                            // Cleared before rebuilding so that repeated NoDelta redraws do not
                            // stack duplicate rows; the same holds for the offer and field
                            // containers.
                            featuresContainer.removeAllViews()
                            model.commonFeatures.forEach { value ->
                                val textView = inflater.inflate(
                                    R.layout.salto_premium_offers_feature,
                                    featuresContainer,
                                    false
                                ) as TextView
                                textView.text = value
                                featuresContainer.addView(textView)
                            }
                            // Offers
                            val itemsContainer = holderV.contentItemsContainer
                            itemsContainer.removeAllViews()
                            // Each offer gets its own inflated row whose button click captures
                            // that offer's codes.
                            model.items.forEach { value ->
                                val view = inflater.inflate(
                                    R.layout.salto_premium_offers_item,
                                    itemsContainer,
                                    false
                                )
                                val imageView =
                                    view.findViewById<ImageView>(R.id.imageView_offers_avatar)
                                val titleTextView =
                                    view.findViewById<TextView>(R.id.textView_offers_title)
                                val additionalTextView =
                                    view.findViewById<TextView>(R.id.textView_offers_additionalInfo)
                                val subTitleTextView =
                                    view.findViewById<TextView>(R.id.textView_offers_subTitle)
                                val actionButton =
                                    view.findViewById<Button>(R.id.button_offers_subscribe)
                                style.`loadContent$default`(imageView, value.image, false, 0, 6)
                                titleTextView.text = value.title
                                additionalTextView.setTextAndGoneIfNullOrEmpty(value.additionalInfo)
                                subTitleTextView.text = value.subTitle
                                actionButton.text = value.actionText
                                // With actionEnabled false the button shows but is disabled, so
                                // Android does not deliver the click listener below.
                                actionButton.isEnabled = value.actionEnabled
                                actionButton.setOnClickListener {
                                    // The view model decides whether to subscribe at once or to
                                    // emit DisplayWarning first.
                                    viewModel.onSubscribeClick(
                                        value.offerCode,
                                        value.variantId,
                                        value.pspCode
                                    )
                                }
                                itemsContainer.addView(view)
                            }
                            // Form fields
                            val fieldsContainer = holderV.contentFieldsContainer
                            // Each field goes through formFactory, and the empty lambda means
                            // field changes are not reported back.
                            fieldsContainer.removeAllViews()
                            // A field type with no matching factory throws NoFactoryFoundException
                            // and is left out, while the remaining fields are still added.
                            model.fields.forEach { value ->
                                try {
                                    fieldsContainer.addView(
                                        formFactory.create(
                                            fieldsContainer,
                                            value,
                                            {}
                                        )
                                    )
                                } catch (e: NoFactoryFoundException) {
                                    // Skip unknown
                                }
                            }
                        }

                        is SaltoState.Loading -> {
                            // Loading is handled only by the decoration; the animator's displayed
                            // child stays as it was.
                            this.holder?.decoration?.showLoading()
                        }

                        is SaltoState.Error -> {
                            val message = state.message
                            val holderV = this.holder ?: return@Observer
                            holderV.decoration.showContent()
                            // Shows the error child with the state's message; the OK button there
                            // quits the flow.
                            holderV.viewAnimator.displayedChild = 1
                            holderV.errorTextView.text = message
                        }

                        else -> {
                            // nothing to do
                        }
                    }
                }
            }
        )
    }

    /**
     * The decoration releases its views first, then the holder is cleared, so late state emissions
     * find null and return.
     */
    override fun onDestroyView() {
        holder?.decoration?.onDestroyView()
        holder = null

        super.onDestroyView()
    }
    //endregion

    //region Events
    override fun onAccountResult(requestCode: Int, success: Boolean, data: Uri?) {
        // Every account result, whatever its request code or success flag, tells the view model to
        // re-check the login.
        viewModel.onLoginResult()
    }
    //endregion

    //region SimpleDialogFragment.Listener
    override fun onDialogPositiveClick(dialog: DialogFragment, extras: Bundle?) {
        // Allows state loss so the dismissal does not fail if the state was already saved.
        dialog.dismissAllowingStateLoss()

        // Get selected values
        val offerCode = extras?.getString(EXTRA_OFFER_CODE)
        val variantId = extras?.getString(EXTRA_VARIANT_ID)
        val pspCode = extras?.getString(EXTRA_PSP_CODE)
        val tag = dialog.tag
        // The view model is called only when the tag and all three codes are present; otherwise
        // the click just dismisses.
        if (offerCode != null && tag != null && variantId != null && pspCode != null) {
            // Posting runs the view model call on a later pass of the current thread's looper,
            // after this click handling and the dismissal.
            Handler().post {
                viewModel.onDialogPositiveResponse(
                    tag,
                    offerCode,
                    variantId,
                    pspCode
                )
            }
        }
    }

    /**
     * The neutral, negative and cancel actions need nothing beyond the dialog closing itself.
     */
    override fun onDialogNeutralClick(dialog: DialogFragment, extras: Bundle?) {}

    override fun onDialogNegativeClick(dialog: DialogFragment, extras: Bundle?) {}

    override fun onDialogCancel(dialog: DialogFragment, extras: Bundle?) {}
    //endregion

    class ViewHolder(
        view: View,
        val decoration: PremiumSubscriptionFlowDecoration
    ) {
        /**
         * Each view is looked up once per inflated layout, and the state observer reuses these
         * references.
         */
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_offers)
        val contentContainer: LinearLayout = view.findViewById(R.id.linearLayout_offers_content)
        val contentFeaturesContainer: LinearLayout =
            view.findViewById(R.id.linearLayout_offers_contentFeatures)
        val contentItemsContainer: LinearLayout =
            view.findViewById(R.id.linearLayout_offers_contentItems)
        val contentFieldsContainer: LinearLayout =
            view.findViewById(R.id.linearLayout_offers_contentFields)
        val errorTextView: TextView = view.findViewById(R.id.textView_offers_error)
        /**
         * Typed as TextView, which also accepts a Button, since Button extends TextView.
         */
        val errorOkButton: TextView = view.findViewById(R.id.button_offers_error)
        /**
         * False on every new holder, so the first state after view creation always redraws in
         * full.
         */
        var hasState: Boolean = false
    }

    companion object {
        /**
         * These keys write the extras in the DisplayWarning branch and read them back in
         * onDialogPositiveClick, so both sides must use the same constants.
         */
        private const val EXTRA_OFFER_CODE = "EXTRA_OFFER_CODE"
        private const val EXTRA_VARIANT_ID = "EXTRA_VARIANT_ID"
        private const val EXTRA_PSP_CODE = "EXTRA_PSP_CODE"
    }
}
