/*
 * Models the entries of a settings list as a closed set of types, each of which supplies its
 * display title from a Context. An entry takes one of three forms. It can be a FragmentItem that
 * builds a screen, a DialogItem that builds a dialog, or a LinkItem that carries a Uri and an
 * openInApp flag instead of a fragment. The fragment and dialog entries are singleton objects, but
 * each createFragment call returns a new fragment instance. A caller can switch over the sealed
 * type to decide how to open an entry.
 */
package fr.m6.m6replay.feature.settings.model

import android.content.Context
import android.net.Uri

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import fr.m6.m6replay.feature.accountinformation.view.AccountInformationFragment
import fr.m6.m6replay.feature.communications.CommunicationsFragment
import fr.m6.m6replay.feature.consent.presentation.view.IxviZoFragment
import fr.m6.m6replay.feature.devicesettings.DeviceSettingsFragment
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogFragment
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment
import fr.m6.m6replay.feature.settings.parentalcontrol.ParentalControlFragment
import fr.m6.m6replay.feature.settings.profiles.presentation.ProfilesFragment
import fr.m6.m6replay.feature.settings.subscriptions.presentation.SubscriptionsFragment
import fr.evradex.app.R

/**
 * Sealed, so a when over SettingsListItem can cover every subtype without an else branch.
 */
sealed class SettingsListItem {
    /**
     * Takes a Context because most titles are looked up as string resources at call time rather
     * than stored.
     */
    abstract fun getTitle(context: Context): String

    abstract class FragmentItem : SettingsListItem() {
        /**
         * javaClass is the runtime class, so each singleton gets its own tag, e.g. the Profiles
         * object gets "Profiles", usable as a fragment transaction tag.
         */
        val tag: String = javaClass.simpleName

        abstract fun createFragment(): Fragment
    }

    abstract class DialogItem : SettingsListItem() {
        /**
         * Same rule as FragmentItem.tag, so Logout gets the tag "Logout".
         */
        val tag: String = javaClass.simpleName

        abstract fun createFragment(): DialogFragment
    }

    class LinkItem(
        val type: SettingsLinkItemEntryType,
        val title: String,
        val uri: Uri,
        val openInApp: Boolean
    ) : SettingsListItem() {

        /**
         * The title was supplied at construction, so the Context is ignored.
         */
        override fun getTitle(context: Context): String = title
    }

    object Logout : DialogItem() {
        /**
         * Returns a fresh dialog each call, so the object itself holds no per-screen state.
         */
        override fun createFragment(): DialogFragment = LogoutDialogFragment()
        override fun getTitle(context: Context): String = context.getString(R.string.settings_logout_text)
    }

    object Profiles : FragmentItem() {
        override fun createFragment(): Fragment {
            return ProfilesFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.settings_profiles_text)
        }
    }

    object Subscription : FragmentItem() {
        override fun createFragment(): Fragment {
            return SubscriptionsFragment()
        }

        override fun getTitle(context: Context): String {
            // The boolean is resolved for the Context's current resource configuration; true picks
            // the single wording, false the multiple one.
            return if (context.resources.getBoolean(R.bool.has_incremental_offers)) {
                context.getString(R.string.settings_subscriptionsSingle_text)
            } else {
                context.getString(R.string.settings_subscriptionsMultiple_text)
            }
        }
    }

    object Account : FragmentItem() {
        override fun createFragment(): Fragment {
            return AccountInformationFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.settings_accountInformation_text)
        }
    }

    object ParentalControl : FragmentItem() {
        override fun createFragment(): Fragment {
            return ParentalControlFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.settings_parentalControl_text)
        }
    }

    object AccountDevicesManagement : FragmentItem() {
        override fun createFragment(): Fragment {
            return AccountDevicesManagementFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.settings_accountDevicesManagement_text)
        }
    }

    object DeviceSettings : FragmentItem() {
        override fun createFragment(): Fragment {
            return DeviceSettingsFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.settings_deviceSettings_text)
        }
    }

    object Communications : FragmentItem() {
        override fun createFragment(): Fragment {
            return CommunicationsFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.communications_title)
        }
    }

    object IxviZo : FragmentItem() {
        override fun createFragment(): Fragment {
            return IxviZoFragment()
        }

        override fun getTitle(context: Context): String {
            return context.getString(R.string.settings_ixviZo_text)
        }
    }
}
