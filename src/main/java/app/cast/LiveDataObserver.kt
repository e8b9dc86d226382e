/*
 * Serves as one Observer that several screens share, using the integer tag to choose what a new
 * value does. Tag 0 copies the value into another LiveData. Tags 1 to 5 and the else branch each
 * cast the observable to a different screen object and apply the value to it: cast navigation, the
 * profile switch, the PrileLor controller, the premium offers page, quality improvement, and the
 * NorreMex view holder. Every branch casts both the observable and the value without checking. The
 * code that creates the observer must therefore pair each tag with the matching types, or the
 * casts throw ClassCastException.
 */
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
 * observable is the object the value is pushed into, not the LiveData being watched; tag is fixed
 * at construction, so one instance always takes the same branch.
 */
class LiveDataObserver(val observable: Any, val tag: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            // Relays each emission unchanged; setValue must run on the main thread, which holds
            // when this observer is attached with observe.
            0 -> (observable as MutableLiveData<Any?>).setValue(value)
            1 -> {
                val instance = observable as CastabilityLayoutDialog
                // When consume returns null, the let block is skipped and no navigation happens
                // for this emission.
                val action = (value as Event<CastDialogAction>).consume()
                action?.let { instance.dispatchCastabilityNavigation(it) }
            }
            2 -> {
                val profileFragment = observable as ProfileFragment
                val isVisible = value as Boolean
                // true maps to VISIBLE and false to GONE, so a hidden button also gives up its
                // layout space rather than leaving a gap.
                val visibility = if (isVisible) View.VISIBLE else View.GONE

                // The fragment records the visibility on every change, but the button itself is
                // only updated immediately when transitioning is false.
                profileFragment.switchVisibility = visibility
                if (!profileFragment.transitioning) {
                    profileFragment.updateSwitchButtonVisibility(visibility)
                }
            }
            3 -> {
                val controller = observable as PrileLorController
                val state = value as PrileLorViewModel.ViewState
                // Idle renders nothing; every other state, Loading included, reaches the same
                // renderState call.
                if (state != PrileLorViewModel.ViewState.Idle) {
                    when (state) {
                        is PrileLorViewModel.ViewState.Loading -> controller.renderState(state)
                        is PrileLorViewModel.ViewState.Error,
                        is PrileLorViewModel.ViewState.NotConnected,
                        is PrileLorViewModel.ViewState.SuccessGeneric,
                        is PrileLorViewModel.ViewState.SuccessSpecific ->
                            controller.renderState(state)
                        // Excluded by the check above; listed so the when stays exhaustive.
                        PrileLorViewModel.ViewState.Idle -> Unit
                    }
                }
            }
            4 -> {
                val fragment = observable as DefaultPremiumOffersFragment
                val state = value as DefaultPremiumOffersViewModel.ViewState
                // When views is null, the whole state is dropped, including the account button
                // text.
                val viewHolder = fragment.views
                if (viewHolder != null) {
                    // The account button text is bound on every state.
                    viewHolder.decoration.showMessage(state.accountButtonText)
                    when (state) {
                        is DefaultPremiumOffersViewModel.ViewState.NotInitialized -> Unit
                        is DefaultPremiumOffersViewModel.ViewState.Success -> {
                            val content = state.model
                            val holder = fragment.views
                            if (holder != null) {
                                // An empty offer list shows the empty-offers message and action
                                // through showError and builds no features, offers or form rows.
                                if (content.items.isEmpty()) {
                                    fragment.showError(content.emptyOffersMessage, content.emptyOffersAction)
                                } else {
                                    // hideContent followed by displayedChild 0 puts the first
                                    // child of the animator on screen, where the rows built below
                                    // appear.
                                    holder.decoration.hideContent()
                                    holder.viewAnimator.displayedChild = 0
                                    val inflater = LayoutInflater.from(holder.contentLayout.context)
                                    val title = content.headerTitle
                                    // The header title goes through decoration.showError with
                                    // every other argument null and the last set to true.
                                    fragment.views?.decoration?.showError(null, title, null, null, null, true)

                                    val featuresLayout = holder.featuresLayout
                                    // Each container is cleared before it is filled, so a second
                                    // Success state replaces the rows instead of adding to them.
                                    featuresLayout.removeAllViews()
                                    content.commonFeatures.forEach { feature ->
                                        featuresLayout.addView(
                                            fragment.featuresItemViewBuilder.createTextView(featuresLayout, feature, inflater)
                                        )
                                    }

                                    val offersLayout = holder.itemsLayout
                                    offersLayout.removeAllViews()
                                    // This flag picks the card type: OfferCardView from the
                                    // default item layout, or the legacy layout's
                                    // HorizontalOfferCardView with a logo and subtitle.
                                    if (fragment.offersViewModel.isNewOfferPageEnabled) {
                                        for (offer in content.items) {
                                            val offerView = inflater.inflate(
                                                R.layout.default_premium_offers_item, offersLayout, false
                                            ) as OfferCardView
                                            // The card's feature list is the offer's own features
                                            // with additionalInfo appended last when it is not
                                            // null: ["A", "B"] plus "C" gives ["A", "B", "C"], and
                                            // null info gives ["A", "B"].
                                            val features = buildList<String> {
                                                addAll(offer.offerFeatures)
                                                offer.additionalInfo?.let { add(it) }
                                            }
                                            offerView.setTitle(offer.title)
                                            offerView.setPrice(offer.price)
                                            offerView.setPeriodicity(offer.periodicity)
                                            offerView.setDuration(offer.duration)
                                            offerView.setFeatures(features)
                                            offerView.setButtonText(offer.actionText)
                                            // A disabled offer still shows, but its button is off
                                            // and it gets neither callbacks nor a click listener.
                                            offerView.button.isEnabled = offer.actionEnabled
                                            if (offer.actionEnabled) {
                                                offerView.callbacks = OfferCardListener(fragment, offer)
                                                // ActionClickListener's kind 1 is the free coupon
                                                // screen's; any later kind is this fragment's.
                                                offerView.setOnClickListener(ActionClickListener(fragment, offer, 2))
                                            }
                                            offersLayout.addView(offerView)
                                        }
                                    } else {
                                        for (offer in content.items) {
                                            val offerView = inflater.inflate(
                                                R.layout.default_premium_offers_item_legacy, offersLayout, false
                                            ) as HorizontalOfferCardView
                                            offerView.title = offer.title
                                            offerView.subtitle = offer.subTitle
                                            offerView.buttonText = offer.actionText
                                            offerView.buttonEnabled = offer.actionEnabled
                                            // The legacy card loads the offer image into its logo
                                            // view; the new card skips the image.
                                            ImageLoader.load(offerView.logoView, offer.image)
                                            offerView.price = offer.price
                                            offerView.periodicity = offer.periodicity
                                            if (offer.actionEnabled) {
                                                offerView.callbacks = HorizontalOfferCardListener(fragment, offer)
                                                // Legacy cards use ContentClickListener, new cards
                                                // ActionClickListener, with the same kind 2.
                                                offerView.setOnClickListener(ContentClickListener(fragment, offer, 2))
                                            }
                                            offersLayout.addView(offerView)
                                        }
                                    }

                                    val formItemsLayout = holder.fieldsLayout
                                    formItemsLayout.removeAllViews()
                                    // Each form row gets its own FormActionHandler bound to the
                                    // fragment.
                                    content.formItems.forEach { item ->
                                        try {
                                            formItemsLayout.addView(
                                                fragment.formItemsViewsFactory.createDefaultView(
                                                    formItemsLayout, item, FormActionHandler(fragment)
                                                )
                                            )
                                        } catch (e: NoFactoryFoundException) {
                                            // Items without a matching factory are skipped.
                                        }
                                    }
                                }
                                // The free coupon footer follows hasFreeCoupon whether offers or
                                // the error were shown.
                                holder.freeCouponButton.visibility = if (content.hasFreeCoupon) View.VISIBLE else View.GONE
                            }
                        }
                        is DefaultPremiumOffersViewModel.ViewState.Loading -> fragment.views?.decoration?.showLoading()
                        is DefaultPremiumOffersViewModel.ViewState.Error -> fragment.showError(state.message, state.action)
                    }
                }
            }
            5 -> {
                val fragment = observable as QualityImprovementFragment
                val state = value as QualityImprovementViewModel.ViewState
                val viewHolder = fragment.binding
                if (viewHolder != null) {
                    // Editing shows the first child and takes the button's enabled flag from the
                    // state.
                    if (state is QualityImprovementViewModel.ViewState.Editing) {
                        viewHolder.viewAnimator.displayedChild = 0
                        viewHolder.actionButton.isEnabled = state.isButtonEnabled
                    } else if (state is QualityImprovementViewModel.ViewState.Idle) {
                        // Idle switches to the second child; any other state leaves both the
                        // animator and the button as they were.
                        viewHolder.viewAnimator.displayedChild = 1
                    }
                }
            }
            else -> {
                val viewHolder = observable as NorreMexFragment.ViewHolder
                val state = value as NorreMexViewModel.ContentState
                // Hidden makes no change, and so does any state not matched below; the switcher's
                // children follow the state order: Loading 0, Content 1, Error 2.
                if (state != NorreMexViewModel.ContentState.Hidden) {
                    if (state is NorreMexViewModel.ContentState.Loading) {
                        viewHolder.switcher.displayedChild = 0
                    } else if (state is NorreMexViewModel.ContentState.Content) {
                        viewHolder.switcher.displayedChild = 1
                        // The switch's checked and enabled flags are both taken from the state
                        // each time Content arrives.
                        viewHolder.extendedSwitch.isChecked = state.isChecked
                        viewHolder.extendedSwitch.isEnabled = state.isEnabled
                    } else if (state is NorreMexViewModel.ContentState.Error) {
                        viewHolder.switcher.displayedChild = 2
                        viewHolder.errorMessage.setText(state.errorMessage)
                    }
                }
            }
        }
    }
}
