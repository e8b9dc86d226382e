package app.cast

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.cast6.CastDialogAction
import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.m6replay.viewmodel.Event
import app.premium.restriction.FormActionHandler
import app.premium.restriction.HorizontalOfferCardListener
import app.premium.restriction.OfferCardListener
import app.util5.dispatchCastabilityNavigation
import app.norremex.NorreMexFragment
import app.ui.misc.QualityImprovementFragment
import app.ui3.ProfileFragment
import cast.dialog.ActionClickListener
import cast.dialog.CastabilityLayoutDialog
import cast.dialog.ContentClickListener
import com.obnomex.feature.form.presentation.factory.NoFactoryFoundException
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersViewModel
import fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel
import fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel
import fr.m6.tornado.molecule.HorizontalOfferCardView
import fr.m6.tornado.molecule.OfferCardView
import fr.evradex.app.R
import prilelor.PrileLorController
import androidx.core.view.isVisible

/**
 * One observer serves several screens: tag decides the branch and what observable and value are
 * cast to. Tags without their own branch fall to the parental filter branch.
 */
class LiveDataObserver(val observable: Any, val tag: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> (observable as MutableLiveData<Any?>).setValue(value)
            1 -> {
                val instance = observable as CastabilityLayoutDialog
                // A null from consume() dispatches nothing.
                val action = (value as Event<CastDialogAction>).consume()
                action?.let { instance.dispatchCastabilityNavigation(it) }
            }
            2 -> {
                val profileFragment = observable as ProfileFragment
                val isVisible = value as Boolean
                val visibility = if (isVisible) View.VISIBLE else View.GONE

                // The visibility is stored even while visibilityLocked is set; the button itself
                // is only updated while unlocked.
                profileFragment.switchVisibility = visibility
                if (!profileFragment.visibilityLocked) {
                    profileFragment.updateSwitchButtonVisibility(visibility)
                }
            }
            3 -> {
                val controller = observable as PrileLorController
                val state = value as PrileLorViewModel.State
                // Idle renders nothing; every other state either shows loading or is bound as a
                // Displayable.
                if (state != PrileLorViewModel.State.Idle) {
                    when (state) {
                        is PrileLorViewModel.State.Loading -> controller.stateView.showLoading()
                        is PrileLorViewModel.State.Success,
                        is PrileLorViewModel.State.Failure,
                        is PrileLorViewModel.State.Pending,
                        is PrileLorViewModel.State.Unavailable ->
                            controller.bind(state as PrileLorViewModel.Displayable)
                    }
                }
            }
            4 -> {
                val fragment = observable as DefaultPremiumOffersFragment
                val state = value as DefaultPremiumOffersViewModel.State
                // With no view holder the state is dropped, not kept for later.
                val viewHolder = fragment.viewHolder
                if (viewHolder != null) {
                    // The header is bound on every state, including ones skipped below.
                    viewHolder.statusView.bind(state.header)
                    // After the first state, only refresh requests update the page.
                    if (!viewHolder.initialStateHandled || state.request is DefaultPremiumOffersViewModel.Request.Refresh) {
                        // Set before rendering, so every later non-refresh state skips the block
                        // below.
                        viewHolder.initialStateHandled = true
                        when (state) {
                            is DefaultPremiumOffersViewModel.State.Idle -> Unit
                            is DefaultPremiumOffersViewModel.State.Content -> {
                                val content = state.content
                                val holder = fragment.viewHolder
                                if (holder != null) {
                                    // An empty offer list shows the content's error in place of
                                    // cards; the footer rule below still applies.
                                    if (content.offers.isEmpty()) {
                                        fragment.showError(content.errorTitle, content.errorMessage)
                                    } else {
                                        holder.statusView.hide()
                                        holder.viewAnimator.displayedChild = 0
                                        val inflater = LayoutInflater.from(holder.container.context)
                                        val title = content.title
                                        fragment.viewHolder?.statusView?.setHeader(null, title, null, null, null, true)

                                        val featuresLayout = holder.featuresLayout
                                        // Cleared first so a re-render replaces features rather
                                        // than appending to them.
                                        featuresLayout.removeAllViews()
                                        content.features.forEach { feature ->
                                            featuresLayout.addView(
                                                fragment.featuresItemViewBuilder.create(featuresLayout, feature, inflater)
                                            )
                                        }

                                        val offersLayout = holder.offersLayout
                                        // Cleared first so re-rendered offers do not stack on
                                        // earlier ones.
                                        offersLayout.removeAllViews()
                                        // The config flag chooses between OfferCardView, which has
                                        // feature lists, and the legacy HorizontalOfferCardView,
                                        // which has a logo and subtitle.
                                        if (fragment.config.getBoolean("newOfferPageEnabled")) {
                                            for (offer in content.offers) {
                                                val offerView = inflater.inflate(
                                                    R.layout.default_premium_offers_item, offersLayout, false
                                                ) as OfferCardView
                                                // Any additional feature is appended after the
                                                // regular ones; for example, 3 features plus one
                                                // gives 4 entries.
                                                val features = buildList {
                                                    addAll(offer.features)
                                                    offer.additionalFeature?.let { add(it) }
                                                }
                                                offerView.setTitle(offer.title)
                                                offerView.setPrice(offer.price)
                                                offerView.setPeriodicity(offer.periodicity)
                                                offerView.setDuration(offer.duration)
                                                offerView.setFeatures(features)
                                                offerView.setButtonText(offer.buttonText)
                                                offerView.actionButton.isEnabled = offer.enabled
                                                // Disabled offers get a disabled button, and no
                                                // callbacks or click listener are attached.
                                                if (offer.enabled) {
                                                    offerView.setCallbacks(OfferCardListener(fragment, offer))
                                                    offerView.setOnClickListener(ActionClickListener(fragment, offer, 1))
                                                }
                                                offersLayout.addView(offerView)
                                            }
                                        } else {
                                            for (offer in content.offers) {
                                                val offerView = inflater.inflate(
                                                    R.layout.default_premium_offers_item_legacy, offersLayout, false
                                                ) as HorizontalOfferCardView
                                                offerView.setTitle(offer.title)
                                                offerView.setSubtitle(offer.subtitle)
                                                offerView.setButtonText(offer.buttonText)
                                                offerView.setButtonEnabled(offer.enabled)
                                                ImageLoader.load(offerView.logoView, offer.logo)
                                                offerView.setPrice(offer.price)
                                                offerView.setPeriodicity(offer.periodicity)
                                                // As with the newer cards, only enabled offers
                                                // receive callbacks and a click listener.
                                                if (offer.enabled) {
                                                    offerView.setCallbacks(HorizontalOfferCardListener(fragment, offer))
                                                    offerView.setOnClickListener(ContentClickListener(fragment, offer, 2))
                                                }
                                                offersLayout.addView(offerView)
                                            }
                                        }

                                        val formItemsLayout = holder.formItemsLayout
                                        // Cleared first so form items from an earlier state are
                                        // removed.
                                        formItemsLayout.removeAllViews()
                                        content.formItems.forEach { item ->
                                            try {
                                                formItemsLayout.addView(
                                                    fragment.formItemsViewsFactory.create(
                                                        formItemsLayout, item, FormActionHandler(fragment)
                                                    )
                                                )
                                            } catch (e: NoFactoryFoundException) {
                                                // Items without a matching factory are skipped.
                                            }
                                        }
                                    }
                                    // Footer visibility follows showFooter whether offers or the
                                    // error were shown.
                                    holder.footerView.visibility = if (content.showFooter) View.VISIBLE else View.GONE
                                }
                            }
                            is DefaultPremiumOffersViewModel.State.Loading -> fragment.viewHolder?.statusView?.showLoading()
                            is DefaultPremiumOffersViewModel.State.Error -> fragment.showError(state.title, state.message)
                        }
                    }
                }
            }
            5 -> {
                val fragment = observable as QualityImprovementFragment
                val state = value as QualityImprovementViewModel.State
                val viewHolder = fragment.viewHolder
                if (viewHolder != null) {
                    // States other than Form and Sent leave the screen unchanged.
                    if (state is QualityImprovementViewModel.State.Form) {
                        viewHolder.viewAnimator.displayedChild = 0
                        viewHolder.submitButton.isEnabled = state.canSubmit
                    } else if (state is QualityImprovementViewModel.State.Sent) {
                        viewHolder.viewAnimator.displayedChild = 1
                    }
                }
            }
            else -> {
                val viewHolder = observable as NorreMexFragment.ViewHolder
                val state = value as NorreMexViewModel.State
                // Idle changes nothing; Loading, Content and Error pass indexes 0, 1 and 2 with
                // viewAnimator.
                if (state != NorreMexViewModel.State.Idle) {
                    if (state is NorreMexViewModel.State.Loading) {
                        viewHolder.viewAnimator.displayedChild = 0
                    } else if (state is NorreMexViewModel.State.Content) {
                        viewHolder.viewAnimator.displayedChild = 1
                        viewHolder.filterSwitch.isChecked = state.checked
                        viewHolder.filterSwitch.isEnabled = state.enabled
                    } else if (state is NorreMexViewModel.State.Error) {
                        viewHolder.viewAnimator.displayedChild = 2
                        viewHolder.errorTextView.setText(state.message)
                    }
                }
            }
        }
    }
}
