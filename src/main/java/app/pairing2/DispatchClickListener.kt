/*
 * Sends clicks from many screens through one listener. kind picks a branch, and that branch casts
 * target to the type it expects before running the matching callback, navigation or dialog action.
 * A kind outside 0 to 11 treats target as a nullable no-argument lambda and invokes it. If
 * target's type does not fit the kind, the cast throws ClassCastException on click.
 */
package app.pairing2

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import tagging.TaggingPlanSet
import app.folder2.FolderItemPresenter
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferFragment
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment
import fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment
import androidx.navigation.fragment.findNavController
import app.profile.ui.ActionEditProfileToDeleteProfile
import fr.m6.m6replay.fragment.FolderListDialogFragment
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.fragment.home.BaseHomeFragment
import fr.m6.m6replay.fragment.home.HomeMobileFragment
import fr.m6.m6replay.media.control.widget.BaseMediaControlView
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl
import fr.m6.tornado.molecule.HorizontalOfferCardView
import fr.m6.tornado.player.control.LargeEndControlView
import fr.evradex.app.R
import app.observer.ServiceHolder
import app.pairing2.ViewCloser
import app.premium.offers.OfferScreenConfig
import premium.request.PremiumQuitRequest
import ui.status.ErrorViewListener
import subscription3.PremiumSubscriptionListener

class DispatchClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> ((target as ServiceHolder).presenterHolder.presenter as UnlinkPresenter).close(ViewCloser.UNLINK_CLOSER)
            1 -> {
                val host = target as FreeCouponOfferFragment
                // Kinds 1 and 4 send a payment request, built from false and null, to the nearest
                // parent or target fragment that implements PremiumSubscriptionListener, and do
                // nothing if none is found.
                host.findParentOrTarget(PremiumSubscriptionListener::class.java)?.navigateToPayment(PremiumQuitRequest(false, null))
            }
            // A null target is allowed here, because the safe call then skips onDismiss.
            2 -> (target as ErrorViewListener?)?.onDismiss()
            3 -> {
                val host = target as OfferScreenConfig
                // The operators link opens the SSO partner choice; the V4 link factory builds it
                // as helpUri.
                DeepLinkHandler.launch(host.context!!, host.offerPresenter?.helpUri())
            }
            4 -> {
                val host = target as DefaultPremiumOffersFragment
                host.findParentOrTarget(PremiumSubscriptionListener::class.java)?.navigateToPayment(PremiumQuitRequest(false, null))
            }
            5 -> {
                val host = target as SuccessfulAppRatingFragment
                (host.parentFragment as SuccessfulAppRatingFragment.Listener).onSuccessfulDismissed()
                host.dismiss()
            }
            6 -> {
                val host = target as EditProfileFragment
                val profile = host.viewModel.profile
                // With no profile loaded on the view model, the click is ignored.
                if (profile != null) {
                    host.findNavController().navigate(ActionEditProfileToDeleteProfile(profile))
                }
            }
            7 -> {
                // Returns without action when the presenter has no host, and a host that is not a
                // HomeMobileFragment makes the cast throw.
                val host = (target as FolderItemPresenter).host ?: return
                val homeFragment = host as HomeMobileFragment
                if (homeFragment.views4 != null && homeFragment.hasMultipleFolders()) {
                    val slidingView = homeFragment.views4
                    // The folder list opens only when the sliding view is neither scrolling nor
                    // over-scrolling and a current folder exists.
                    if (slidingView?.isScrolling != true && slidingView?.isOverScrolling != true && homeFragment.currentFolder() != null) {
                        TaggingPlanSet.reportFolderListOpened()
                        BaseHomeFragment.needsRefresh = false
                        val service = homeFragment.currentService()
                        val folders = homeFragment.folders
                        val selectedId = homeFragment.currentFolder()!!.folderId
                        val fragment: Fragment = FolderListDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("ARG_SERVICE", service)
                        // The folders are copied into an ArrayList because putParcelableArrayList
                        // takes that type, and a null folder list is stored as null.
                        bundle.putParcelableArrayList("ARG_FOLDERS", folders?.let { ArrayList(it) })
                        bundle.putLong("ARG_SELECTED_ID", selectedId)
                        bundle.putBoolean("ARG_USE_SERVICE_LOGO", false)
                        fragment.arguments = bundle
                        val transaction = homeFragment.childFragmentManager.beginTransaction()
                        // replace swaps out whatever fragment sits in the folders_fragment
                        // container, so repeated taps keep a single folder list there instead of
                        // stacking them.
                        transaction.replace(R.id.folders_fragment, fragment, "folders")
                        transaction.commit()
                        // The tutorial button is hidden once the folder list is shown.
                        homeFragment.hideTutorialButton()
                    }
                }
            }
            // A null clicks listener skips onPlayClicked, and a non-null one must be a
            // ResumeListener.
            8 -> ((target as BaseMediaControlView).clicksListener as LegacyTouchClipControl.ResumeListener?)?.onPlayClicked()
            9 -> {
                val control = target as LegacyTouchClipControl
                // Plays the next media with false only when it exists and has a related media.
                if (control.nextMedia?.findRelatedMedia() != null) {
                    control.playNextMedia(false)
                }
            }
            10 -> (target as HorizontalOfferCardView).callbacks?.onSubscribeClick()
            // The view passes itself to onContentClicked, and a null clicks listener skips the
            // call.
            11 -> (target as LargeEndControlView).getClicksListener()?.onContentClicked(target)
            else -> (target as (() -> Unit)?)?.invoke()
        }
    }
}
