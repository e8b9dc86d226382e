/*
 * Handles the manage-subscription click for one item in a settings section. It looks up the user's
 * subscription for the item's offer code through the fragment's premium provider, reports the
 * click for tagging, then branches on the current contract's payment method. For Google Play, it
 * opens the Play Store SKU screen when style.isPurchasedFromUserPlayStore returns true, and
 * otherwise shows a message dialog. Apple Pay and every other method get a store-specific message
 * dialog. Dialogs are shown in the fragment's child fragment manager with the
 * prefer-parent-listener flag set.
 */
package fr.m6.m6replay.adapter

import android.os.Bundle
import android.view.View
import fr.m6.m6replay.R.style
import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.premium.data.model.SubscriptionContract
import fr.m6.m6replay.fragment.M6DialogFragment
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment
import fr.m6.m6replay.media.startApplicationPlayStoreSkuActivity
import fr.evradex.app.R

class ManageSubscriptionClickListener constructor(private val adapter: SettingsSubscriptionsAdapter, private val section: Int, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val callbacks = adapter.mCallbacks
        if (callbacks != null) {
            val fragment = callbacks as SettingsSubscriptionsFragment
            if (fragment.mSections != null) {
                val itemData = fragment.mSections!![section].mItems[position]
                val query = itemData.offerData
                // With no subscription for the offer code nothing happens, not even the tagging
                // report.
                val subscription = fragment.mPremiumProvider.getUserSubscription(query.offer.code)
                if (subscription != null) {
                    TaggingPlanSet.reportSettingsSubscriptionsManageClick(query.offer)
                    // A null contract or payment method is not Google Play or Apple Pay, so it
                    // ends in the unknown-store message.
                    val paymentMethod = subscription.currentContract?.paymentMethod
                    if (paymentMethod is SubscriptionContract.PaymentMethod.GooglePlay) {
                        if (style.isPurchasedFromUserPlayStore(query, fragment.mPremiumProvider)) {
                            startApplicationPlayStoreSkuActivity(fragment.context, null)
                        } else {
                            // The app display name is passed as the message's format argument.
                            val message = fragment.getString(R.string.settings_subscriptionsOtherGoogleAccount_message_android,
                                    fragment.getString(R.string.all_appDisplayName))
                            val args = Bundle()
                            args.putString("ARGS_MESSAGE", message)
                            args.putInt("ARGS_POSITIVE_BUTTON_TEXT_RES_ID", R.string.all_ok)
                            args.putBoolean("ARGS_PREFER_PARENT_FRAGMENT_LISTENER", true)
                            newDialogFragment(args).show(fragment.childFragmentManager, "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT")
                        }
                    } else {
                        val messageRes =
                                if (paymentMethod is SubscriptionContract.PaymentMethod.ApplePay)
                                    R.string.settings_subscriptionsStoreApple_message_android
                                else
                                    R.string.settings_subscriptionsStoreUnknown_message

                        val args = Bundle()
                        args.putInt("ARGS_MESSAGE_RES_ID", messageRes)
                        args.putInt("ARGS_POSITIVE_BUTTON_TEXT_RES_ID", R.string.all_ok)
                        args.putBoolean("ARGS_PREFER_PARENT_FRAGMENT_LISTENER", true)
                        newDialogFragment(args).show(fragment.childFragmentManager, "TAG_MANAGE_NOT_PLAY_STORE")
                    }
                }
            }
        }
    }

    // Instantiates the dialog reflectively and hands it a copy of the arguments
    private fun newDialogFragment(args: Bundle): M6DialogFragment {
        try {
            // Class.newInstance needs an accessible no-argument constructor; its checked failures
            // are wrapped in a RuntimeException, so the click crashes rather than silently showing
            // nothing.
            val dialog = M6DialogFragment::class.java.newInstance()
            dialog.arguments = Bundle(args)
            return dialog
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
    }
}
