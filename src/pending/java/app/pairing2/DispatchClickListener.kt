package app.pairing2

import android.os.Bundle
import android.view.View

import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment

import tagging.TaggingPlanSet
import fr.m6.m6replay.viewmodel.Event
import app.folder2.FolderItemPresenter
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferFragment
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment
import fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel
import fr.m6.m6replay.fragment.FolderListDialogFragment
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.fragment.home.BaseHomeFragment
import fr.m6.m6replay.fragment.home.HomeMobileFragment
import fr.m6.m6replay.media.control.widget.BaseMediaControlView
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl
import fr.m6.tornado.molecule.HorizontalOfferCardView
import fr.m6.tornado.player.control.LargeEndControlView
import fr.evradex.app.R
import observer.CloseListener
import app.observer.ServiceHolder
import app.pairing2.ViewCloser
import app.premium.offers.OfferScreenConfig
import premium.request.PremiumQuitRequest
import ui.status.ErrorViewListener
import subscription3.PremiumSubscriptionListener

/**
 * kind picks the branch and fixes which type target must have. A target of another type fails with
 * ClassCastException.
 */
class DispatchClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any other kind treats target as a nullable function. A null target makes the click do
        // nothing.
        when (kind) {
            0 -> ((target as ServiceHolder).presenter.listener as CloseListener).onClose(ViewCloser.UNLINK_CLOSER)
            1 -> {
                val host = target as FreeCouponOfferFragment
                // If no PremiumSubscriptionListener is found, the click does nothing.
                host.findParentOrTarget(PremiumSubscriptionListener::class.java)?.navigateToPayment(PremiumQuitRequest(false, null))
            }
            2 -> (target as ErrorViewListener).onDismiss()
            3 -> {
                val host = target as OfferScreenConfig
                DeepLinkHandler.launch(host.context, host.offerPresenter.deepLink())
            }
            4 -> {
                val host = target as DefaultPremiumOffersFragment
                host.findParentOrTarget(PremiumSubscriptionListener::class.java)?.navigateToPayment(PremiumQuitRequest(false, null))
            }
            5 -> {
                // The parent fragment must implement Listener. It is told before the dialog is
                // dismissed.
                val host = target as SuccessfulAppRatingFragment
                (host.parentFragment as SuccessfulAppRatingFragment.Listener).onSuccessfulAppRatingClosed()
                host.dismiss()
            }
            6 -> {
                val model = (target as EditProfileFragment).viewModel
                val profile = model.profile
                // There is no navigation until the view model has a profile.
                if (profile != null) {
                    model.navigation.setValue(Event(EditProfileViewModel.Navigation.ProfileScreen(profile)))
                }
            }
            7 -> {
                // Returns when the presenter has no host. A host that is not a HomeMobileFragment
                // throws.
                val host = (target as FolderItemPresenter).host ?: return
                val homeFragment = host as HomeMobileFragment
                if (homeFragment.slidingView != null && homeFragment.hasMultipleFolders()) {
                    val slidingView = homeFragment.slidingView
                    // The list opens only when the sliding view is neither scrolling nor
                    // over-scrolling and a current folder exists. The !! below relies on that
                    // check.
                    if (slidingView?.isScrolling != true && slidingView?.isOverScrolling != true && homeFragment.currentFolder() != null) {
                        TaggingPlanSet.reportFolderListOpened()
                        BaseHomeFragment.showFoldersHint = false
                        val service = homeFragment.currentService()
                        val folders = homeFragment.folderList()
                        val selectedId = homeFragment.currentFolder()!!.id
                        val fragment: Fragment = FolderListDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("ARG_SERVICE", service)
                        // A null folder list is stored as a null argument, not an empty list.
                        bundle.putParcelableArrayList("ARG_FOLDERS", folders?.let { ArrayList(it) })
                        bundle.putLong("ARG_SELECTED_ID", selectedId)
                        bundle.putBoolean("ARG_USE_SERVICE_LOGO", false)
                        fragment.arguments = bundle
                        val transaction = BackStackRecord(homeFragment.childFragmentManager)
                        transaction.i(R.id.folders_fragment, fragment, "folders")
                        transaction.e()
                        homeFragment.onFolderListShown()
                    }
                }
            }
            8 -> (target as BaseMediaControlView).clicksListener?.onResumeClicked()
            9 -> {
                val control = target as LegacyTouchClipControl
                // Only advances when the next media has a related media.
                if (control.nextMedia?.findRelatedMedia() != null) {
                    control.playNextMedia(false)
                }
            }
            10 -> (target as HorizontalOfferCardView).callbacks?.onSubscribeClick()
            // The view passes itself as the clicked view, whichever view was actually tapped.
            11 -> (target as LargeEndControlView).clicksListener?.onClickBelow(target)
            else -> (target as (() -> Unit)?)?.invoke()
        }
    }
}
