/*
 * Turns each navigation Destination into the Android form that shows it: a fragment to push, a
 * dialog fragment, an activity intent, a URI, or NoAndroidDestination when nothing should open.
 * One when in createDestination picks the branch by Destination subtype. AppDestination targets
 * are split in two: some go whole to AppDestinationFragment, and the rest re-enter
 * createDestination as a LoadedAppDestination with the same label and navigation. Screens get
 * their inputs through Bundle arguments, factory methods or property setters, with the back-button
 * and toolbar flags derived once from hideBackButton and isEmbedded. Feedback screens come from
 * the injected factory and pass through wrapFragment, which chooses between a dialog, a fragment
 * and nothing.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import app.account.ui.AccountInformationFragment
import fr.m6.m6replay.feature.settings.subscriptions.presentation.SubscriptionsFragment
import util.asArrayListOrNull
import app.util5.flattenNavigationGroups
import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase
import app.config.ConfigStore
import app.destination.AppDestinationFragment
import app.destination.ContextualItemFragment
import app.destination.DestinationFactory
import app.destination.EntityLayoutFragment
import app.destination.TitleProvider
import app.devices.RevokeDeviceConfirmationFragment
import app.zaltebex.ui.ZalteBexFragment
import app.download.contextual.ContextualDownloadActionFragment
import app.feature.callbacks.OnBoardingFragment
import app.feedback.FeedbackFragmentFactory
import app.feedback.FeedbackType
import app.cymelix.LocalProgramListFragment
import app.localvideo.LocalVideoListFragment
import app.logout.LogoutDialogFragment
import app.navigation4.NavigationEntryListFragment
import app.notificationcenter.NotificationCenterFragment
import app.norremex.NorreMexFragment
import app.ui3.ProfileFragment
import app.util5.CommonUtilsKt.isTabletDevice
import app.ui.CommunicationsFragment
import app.ui.handlers.ContextualRemoveContentDialog
import ixvizo.IxviZoFragment
import cast.dialog.CastabilityLayoutDialog
import parentalcontrol.ParentalControlFragment
import parentalcontrol.prompt.ParentalCodePromptFragment
import search.SearchFragment2
import ui.dialog.ContentRatingDialog
import ui.dialog.GeolocDialog
import ui.dialog.LiveLockDialog

import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.domain.AppDestination
import com.obnomex.component.navigation.domain.ChangeContextDestination
import com.obnomex.component.navigation.domain.CheckParentalCodeDestination
import com.obnomex.component.navigation.domain.ContentRatingDestination
import com.obnomex.component.navigation.domain.ContextualDownloadActionDestination
import com.obnomex.component.navigation.domain.ContextualItemActionDestination
import com.obnomex.component.navigation.domain.ContextualRemoveContentActionDestination
import com.obnomex.component.navigation.domain.DebugMenuDestination
import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.domain.ZalteBexDestination
import com.obnomex.component.navigation.domain.GeolocDestination
import com.obnomex.component.navigation.domain.InternalStorageSettingsDestination
import com.obnomex.component.navigation.domain.LandingDestination
import com.obnomex.component.navigation.domain.LayoutDestination
import com.obnomex.component.navigation.domain.LayoutOverlayDestination
import com.obnomex.component.navigation.domain.LiveDestination
import com.obnomex.component.navigation.domain.LiveLockDestination
import com.obnomex.component.navigation.domain.LoadedAppDestination
import com.obnomex.component.navigation.domain.LocalMediaDestination
import com.obnomex.component.navigation.domain.LocalVideoListDestination
import com.obnomex.component.navigation.domain.LoginDestination
import com.obnomex.component.navigation.domain.NetworkSettingsDestination
import com.obnomex.component.navigation.domain.NoDestination
import com.obnomex.component.navigation.domain.OffersDestination
import com.obnomex.component.navigation.domain.ReplayDestination
import com.obnomex.component.navigation.domain.RevokeDeviceDestination
import com.obnomex.component.navigation.domain.UrlDestination
import com.obnomex.component.navigation.presentation.NavigationRequest

import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.fragment.AccountFragmentFactory
import fr.m6.m6replay.feature.consent.presentation.view.DeviceConsentEntryActivity
import fr.m6.m6replay.feature.devicesettings.DeviceSettingsFragment
import fr.m6.m6replay.feature.grid.GridFragment
import fr.m6.m6replay.feature.home.presentation.view.HomeActivity
import fr.m6.m6replay.feature.onboarding.OnBoardingViewModel
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment
import fr.m6.m6replay.feature.settings.profiles.presentation.ProfilesFragment
import fr.m6.m6replay.media.PlayerActivity
import fr.m6.m6replay.media.item.LiveLayoutMediaItem
import fr.m6.m6replay.media.item.LocalMediaItem
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem
import fr.m6.m6replay.util.Origin

/**
 * Maps a navigation Destination to an AndroidDestination: a fragment, dialog, activity intent, URI or
 * NoAndroidDestination. Config supplies the web page URLs. The title provider supplies fallback titles
 * when a destination has no label.
 */
class MobileAndroidDestinationFactoryImpl(
    private val config: ConfigStore,
    private val feedbackFragmentFactory: FeedbackFragmentFactory,
    private val optionalLabelResourceProvider: TitleProvider,
    private val findNavigationEntryUseCase: FindNavigationEntryUseCase,
) : DestinationFactory {

    /**
     * Builds a new fragment, dialog or intent on each call and returns it wrapped in an
     * AndroidDestination for the caller to show. hideBackButton and isEmbedded are passed
     * unchanged through the one recursive call made for AppDestination, so both passes see the
     * same flags.
     */
    override fun createDestination(
        context: Context,
        destination: Destination,
        hideBackButton: Boolean,
        isEmbedded: Boolean,
    ): AndroidDestination {
        // Only the Premium and Offers branches pass this origin on. The coupon branch writes its
        // own number under ARG_ORIGIN, and the landing branch passes no origin.
        val origin = Origin.DEEPLINK
        // Inverted once and reused both as the screen's back-button flag and as addToBackStack.
        // For example, hideBackButton = true (a root screen) gives false, so the fragment neither
        // shows a back button nor joins the back stack.
        val showBackButton = hideBackButton.not()
        // The when is an expression with no else branch, so a new Destination subtype will not
        // compile until it gets a branch here. InternalStorageSettingsDestination and
        // NetworkSettingsDestination are matched by equality without is, so they are compared as
        // values rather than tested as types.
        return when (destination) {
            is LayoutDestination -> {
                // Layout data already in hand is passed to the fragment directly. Without it, the
                // fragment is created from the target's section, entity type and id instead.
                val layoutData = destination.layoutData
                if (layoutData != null) {
                    // showToolbar is the inverse of isEmbedded here and in the other screens that
                    // take a toolbar flag. For example, isEmbedded = true gives showToolbar =
                    // false.
                    FragmentDestination(
                        EntityLayoutFragment.newInstance(
                            sectionCode = destination.target.section,
                            layoutData = layoutData,
                            showBackButton = showBackButton,
                            navigation = destination.navigation,
                            showToolbar = !isEmbedded,
                        ),
                        showBackButton,
                    )
                } else {
                    // Same flags as the layout-data case. Only the source of the content differs:
                    // the target's type and id stand in for the missing layout data.
                    FragmentDestination(
                        EntityLayoutFragment.newEntityInstance(
                            sectionCode = destination.target.section,
                            entityType = destination.target.type,
                            entityId = destination.target.id,
                            showBackButton = showBackButton,
                            navigation = destination.navigation,
                            showToolbar = !isEmbedded,
                        ),
                        showBackButton,
                    )
                }
            }
            is LayoutOverlayDestination -> {
                // isEmbedded is not read here either. The section and layout data go into
                // arguments under fixed keys, and the page count is always written as 2.
                val fragment = EntityLayoutOverlayDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("SECTION_ARG", destination.target.section)
                        putParcelable("LAYOUT_DATA_ARG", destination.layoutData)
                        putInt("PAGE_COUNT_ARG", 2)
                    }
                }
                // Overlays are shown as dialogs, whatever hideBackButton says.
                DialogFragmentDestination(
                    fragment,
                )
            }
            is AppDestination -> {
                // Targets in the first group are handed, with the whole AppDestination, to
                // AppDestinationFragment. Targets in the second group are resolved right away by a
                // second pass through createDestination. Because this when is an expression, every
                // Target.App subtype must appear in one of the two groups.
                when (val target = destination.target) {
                    is Target.App.Search,
                    is Target.App.Account,
                    is Target.App.Settings,
                    is Target.App.Premium,
                    is Target.App.Folders,
                    is Target.App.Services,
                    is Target.App.Lives,
                    is Target.App.AccountBilling,
                    is Target.App.IxviZoManagement,
                    is Target.App.AccountInformation,
                    is Target.App.AccountNewsletters,
                    is Target.App.AccountPairing,
                    is Target.App.AccountParentalControl,
                    is Target.App.AccountNorreMex,
                    is Target.App.AccountProfileManagement,
                    is Target.App.AccountProfileManagementCreation,
                    is Target.App.AccountCoupon,
                    is Target.App.DeviceSettings,
                    is Target.App.Downloads,
                    -> {
                        // isRoot takes hideBackButton as it is, while the back-stack flag takes
                        // its inverse, so a root screen is never added to the back stack.
                        // ignoreErrors is always false on this path.
                        FragmentDestination(
                            AppDestinationFragment.newInstance(
                                destination = destination,
                                isRoot = hideBackButton,
                                isEmbedded = isEmbedded,
                                ignoreErrors = false,
                            ),
                            showBackButton,
                        )
                    }
                    is Target.App.AccountHelp,
                    is Target.App.AccountLegalConditions,
                    is Target.App.AccountPrivacyPolicy,
                    is Target.App.AccountTermsSubscriptions,
                    is Target.App.AccountTermsUsage,
                    is Target.App.FeatureSuggestion,
                    is Target.App.Feedback,
                    is Target.App.IssueReporting,
                    is Target.App.Logout,
                    is Target.App.RemoveFromContinuousWatching,
                    is Target.App.DeviceConsentManagement,
                    is Target.App.NotificationCenter,
                    is Target.App.Play,
                    is Target.App.RevokeDevice,
                    is Target.App.Unknown,
                    -> {
                        // Recursion stops after one step: the rebuilt LoadedAppDestination keeps
                        // the target, label and navigation, and its branch never calls
                        // createDestination again. For example, a Logout target arrives as an
                        // AppDestination, comes back through here, and leaves as the
                        // LogoutDialogFragment dialog.
                        createDestination(
                            context = context,
                            destination = LoadedAppDestination(target, destination.label, destination.navigation),
                            hideBackButton = hideBackButton,
                            isEmbedded = isEmbedded,
                        )
                    }
                }
            }
            is LoadedAppDestination -> {
                // This when is also exhaustive without an else branch. Every subtype listed in
                // either AppDestination group must get a case here too, even if that case only
                // yields NoAndroidDestination.
                when (val target = destination.target) {
                    is Target.App.Search -> {
                        // Argument keys differ from screen to screen (SECTION_CODE here, TITLE_ARG
                        // and TITLE elsewhere), so each key must match what its own fragment reads
                        // from its Bundle.
                        val fragment = SearchFragment2().apply {
                            arguments = Bundle().apply {
                                putString("SECTION_CODE", target.section)
                                putBoolean("SHOW_BACK_BUTTON_ARG", showBackButton)
                                putBoolean("SHOW_TOOLBAR_ARG", !isEmbedded)
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.Account -> {
                        val fragment = ProfileFragment().apply {
                            arguments = Bundle().apply {
                                putString("SECTION_CODE", target.section)
                                // TITLE takes the label as it is, so a null label stays null.
                                // Unlike NotificationCenter and Settings, this branch uses no
                                // fallback from the title provider. The navigation goes in as a
                                // parcelable list under NAVIGATION_ARG.
                                putString("TITLE", destination.label)
                                putParcelableArrayList("NAVIGATION_ARG", destination.navigation.asArrayListOrNull())
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.NotificationCenter -> {
                        val fragment = NotificationCenterFragment().apply {
                            arguments = Bundle().apply {
                                // A missing label falls back to
                                // optionalLabelResourceProvider.getTitle(). The Settings branch
                                // falls back to getSubtitle() instead.
                                putString("TITLE_ARG", destination.label ?: optionalLabelResourceProvider.getTitle())
                                putBoolean("SHOW_BACK_BUTTON_ARG", showBackButton)
                                putBoolean("SHOW_TOOLBAR_ARG", !isEmbedded)
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.Settings -> {
                        val fragment = NavigationEntryListFragment().apply {
                            arguments = Bundle().apply {
                                // The whole target is passed as a parcelable, next to the item
                                // list resolved from it below.
                                putParcelable("TARGET_ARG", target)
                                putString("TITLE_ARG", destination.label ?: optionalLabelResourceProvider.getSubtitle())
                                // A target request carries the app's navigation: the list is then
                                // its settings entry's own entries, as an entry request gives them.
                                putParcelableArrayList("ITEM_LIST_ARG", (destination.navigation?.let { findNavigationEntryUseCase.find(it, target) }?.groups ?: destination.navigation).asArrayListOrNull())
                                putBoolean("IS_EMBEDDED_ARG", isEmbedded)
                                putBoolean("SHOW_BACK_BUTTON_ARG", showBackButton)
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.Premium -> {
                        // Premium opens the offers flow preselected on the target's product codes,
                        // reports the DEEPLINK origin, and joins the back stack only when a back
                        // button shows.
                        FragmentDestination(
                            fragment = OnBoardingFragment.newInstance(
                                initialRequestedOffers = InitialRequestedOffers.WithProductCodes(
                                    codes = target.details.products,
                                ),
                                origin = origin,
                            ),
                            addToBackStack = showBackButton,
                        )
                    }
                    is Target.App.Folders,
                    is Target.App.Services,
                    is Target.App.Lives,
                    -> {
                        // Folders, Services and Lives need navigation entries to fill the grid.
                        // With no navigation there is nothing to show, so NoAndroidDestination is
                        // returned.
                        // The destination carries the app's navigation: the grid lists the entries
                        // of this target's own entry, under its label, as the account page does.
                        val entry = destination.navigation?.let { findNavigationEntryUseCase.find(it, target) }
                        if (entry != null) {
                            val fragment = GridFragment().apply {
                                arguments = Bundle().apply {
                                    putString("TITLE", entry.label)
                                    // flattenNavigationGroups turns the entry's groups into one
                                    // list. That list is copied into an ArrayList because
                                    // putParcelableArrayList takes an ArrayList. The title comes
                                    // from the found entry, not from the destination's label.
                                    putParcelableArrayList("ITEM_LIST", ArrayList(entry.groups.flattenNavigationGroups()))
                                    putBoolean("SHOW_BACK_BUTTON_ARG", showBackButton)
                                    putBoolean("SHOW_TOOLBAR_ARG", !isEmbedded)
                                }
                            }
                            FragmentDestination(fragment, showBackButton)
                        } else {
                            // Also reached when navigation exists but holds no entry for this
                            // target, because entry is then null as well.
                            NoAndroidDestination
                        }
                    }
                    is Target.App.AccountBilling -> {
                        // The account's billing screen is the my-subscriptions host.
                        val fragment = SubscriptionsFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean("SHOW_BACK_BUTTON_ARG", showBackButton)
                                putBoolean("SHOW_TOOLBAR_ARG", !isEmbedded)
                                // The target goes in whole as a parcelable, alongside the same
                                // back-button and toolbar flags as the other screens.
                                putParcelable("THIS_TARGET_ARG", target)
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.IxviZoManagement -> {
                        // Only the two flags are passed; nothing from the target reaches this
                        // fragment.
                        val fragment = IxviZoFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean("SHOW_BACK_BUTTON_ARG", showBackButton)
                                putBoolean("SHOW_TOOLBAR_ARG", !isEmbedded)
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.AccountHelp -> {
                        // The URL is read from config under a fixed key on each call and opened as
                        // a UriDestination, not as a screen. The legal conditions, privacy policy
                        // and both terms branches below follow the same pattern with their own
                        // keys.
                        UriDestination(Uri.parse(config.getString("webviewFAQUrl")))
                    }
                    is Target.App.AccountInformation -> {
                        // This fragment takes its flags through properties set right after
                        // construction, not through Bundle arguments.
                        val fragment = AccountInformationFragment()
                        fragment.showBackButton = showBackButton
                        fragment.showToolbar = !isEmbedded
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.AccountCoupon -> {
                        // The onboarding flow starts at free coupon submission. The origin is
                        // written as a raw number under ARG_ORIGIN, not as the Origin value that
                        // the Premium and Offers branches use.
                        val fragment = OnBoardingFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable(
                                    "ARG_START_DESTINATION",
                                    OnBoardingViewModel.Destination.FREE_COUPON_SUBMISSION,
                                )
                                putInt("ARG_ORIGIN", 7)
                            }
                        }
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.AccountLegalConditions -> {
                        UriDestination(Uri.parse(config.getString("accountLegalConditions")))
                    }
                    is Target.App.AccountNewsletters -> {
                        // The newsletter screen and the account screens below take the back-button
                        // and toolbar flags through their factory methods. They reuse
                        // showBackButton for the back stack.
                        FragmentDestination(
                            CommunicationsFragment.newInstance(showBackButton, !isEmbedded),
                            showBackButton,
                        )
                    }
                    is Target.App.AccountPairing -> {
                        val fragment = AccountDevicesManagementFragment.create(showBackButton, !isEmbedded)
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.AccountParentalControl -> {
                        FragmentDestination(
                            ParentalControlFragment.FACTORY.newInstance(showBackButton, !isEmbedded),
                            showBackButton,
                        )
                    }
                    is Target.App.AccountNorreMex -> {
                        FragmentDestination(
                            NorreMexFragment.newInstance(showBackButton, !isEmbedded),
                            showBackButton,
                        )
                    }
                    is Target.App.AccountPrivacyPolicy -> {
                        UriDestination(Uri.parse(config.getString("accountPrivacyUrl")))
                    }
                    is Target.App.AccountProfileManagement -> {
                        val fragment = ProfilesFragment.newListInstance(showBackButton, !isEmbedded)
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.AccountProfileManagementCreation -> {
                        // Same fragment as the profile list above, opened on its CREATE screen.
                        val fragment = ProfilesFragment.newInstance(showBackButton, !isEmbedded, ProfilesFragment.Screen.CREATE)
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.AccountTermsSubscriptions -> {
                        UriDestination(Uri.parse(config.getString("subscriptionTermsUrl")))
                    }
                    is Target.App.AccountTermsUsage -> {
                        UriDestination(Uri.parse(config.getString("accountTermsUrl")))
                    }
                    is Target.App.DeviceConsentManagement -> {
                        // Device consent management starts its own activity, built from the
                        // context passed in, rather than a fragment in the current host.
                        ActivityDestination(DeviceConsentEntryActivity.createIntent(context))
                    }
                    is Target.App.DeviceSettings -> {
                        val fragment = DeviceSettingsFragment.newInstance(showBackButton, !isEmbedded)
                        FragmentDestination(fragment, showBackButton)
                    }
                    is Target.App.Downloads -> {
                        FragmentDestination(
                            LocalProgramListFragment.newInstance(showBackButton, !isEmbedded),
                            showBackButton,
                        )
                    }
                    is Target.App.Feedback -> wrapFragment(feedbackFragmentFactory.create(FeedbackType.FEEDBACK), showBackButton)
                    is Target.App.FeatureSuggestion -> wrapFragment(feedbackFragmentFactory.create(FeedbackType.FEATURE_SUGGESTION), showBackButton)
                    is Target.App.IssueReporting -> wrapFragment(feedbackFragmentFactory.create(FeedbackType.ISSUE_REPORTING), showBackButton)
                    is Target.App.Logout -> {
                        // Logout always shows as a dialog, so showBackButton is not consulted. The
                        // feedback targets just above go through wrapFragment, which may also turn
                        // them into dialogs or into nothing.
                        DialogFragmentDestination(
                            LogoutDialogFragment(),
                        )
                    }
                    is Target.App.Play,
                    is Target.App.RemoveFromContinuousWatching,
                    is Target.App.RevokeDevice,
                    is Target.App.Unknown,
                    -> {
                        // These targets map to nothing, so callers get NoAndroidDestination, the
                        // same value that NoDestination gives.
                        NoAndroidDestination
                    }
                }
            }
            is LiveDestination -> {
                // On a tablet, live content opens a castability dialog keyed by the target's
                // section, type and id. On other devices, it starts the player activity directly.
                if (isTabletDevice(context)) {
                    DialogFragmentDestination(
                        CastabilityLayoutDialog.FACTORY.newInstance(
                            destination.target.section,
                            destination.target.type,
                            destination.target.id,
                        ),
                    )
                } else {
                    // A loaded layout supplies the entity type and id, which can differ from the
                    // target's, while the section still comes from the target; the layout is also
                    // handed to the media item. Without a layout, the section, type and id all
                    // come from the target.
                    val mediaItem = destination.layout?.let {
                        LiveLayoutMediaItem(destination.target.section, it.entity.type, it.entity.id, it)
                    } ?: with(destination.target) {
                        LiveLayoutMediaItem(section, type, id)
                    }
                    ActivityDestination(
                        PlayerActivity.createIntent(
                            context,
                            mediaItem,
                        ),
                    )
                }
            }
            is ReplayDestination -> {
                // Same tablet split as for live content, with a replay media item built the same
                // way for the player.
                if (isTabletDevice(context)) {
                    DialogFragmentDestination(
                        CastabilityLayoutDialog.FACTORY.newInstance(
                            destination.target.section,
                            destination.target.type,
                            destination.target.id,
                        ),
                    )
                } else {
                    val mediaItem = destination.layout?.let {
                        ReplayLayoutMediaItem(destination.target.section, it.entity.type, it.entity.id, it)
                    } ?: with(destination.target) {
                        ReplayLayoutMediaItem(section, type, id)
                    }
                    ActivityDestination(
                        PlayerActivity.createIntent(
                            context,
                            mediaItem,
                        ),
                    )
                }
            }
            is LocalMediaDestination -> {
                // The content id is wrapped as it is. No tablet check applies here, so local media
                // always opens the player activity.
                val mediaItem = destination.contentId.let {
                    LocalMediaItem(it)
                }
                ActivityDestination(
                    PlayerActivity.createIntent(
                        context,
                        mediaItem,
                    ),
                )
            }
            is UrlDestination -> UriDestination(Uri.parse(destination.target.url))
            is ChangeContextDestination -> {
                // A null target gives a null request, so the home activity starts with no
                // navigation request. Otherwise, the target is wrapped as a TargetRequest.
                ActivityDestination(
                    HomeActivity.createIntent(
                        context,
                        destination.target?.let { NavigationRequest.TargetRequest(it) },
                    ),
                )
            }
            is CheckParentalCodeDestination -> {
                DialogFragmentDestination(
                    ParentalCodePromptFragment().apply {
                        // The target that asked for the check is passed on under original_target.
                        arguments = Bundle().apply { putParcelable("original_target", destination.originalTarget) }
                    },
                )
            }
            is ContentRatingDestination -> {
                DialogFragmentDestination(
                    ContentRatingDialog().apply {
                        arguments = Bundle().apply {
                            // Only the two titles from the target's attributes are passed to the
                            // dialog.
                            putString("untilTitle", destination.target.attributes.untilTitle)
                            putString("fromTitle", destination.target.attributes.fromTitle)
                        }
                    },
                )
            }
            is GeolocDestination -> {
                // The geolocation dialog is built with no arguments.
                DialogFragmentDestination(GeolocDialog())
            }
            is LiveLockDestination -> {
                // The dialog keeps its target in its arguments under the property's name.
                val dialog = LiveLockDialog().apply {
                    // The target reaches the dialog only through the Bundle.
                    arguments = Bundle().apply { putParcelable("target", destination.target) }
                }
                DialogFragmentDestination(dialog)
            }
            is RevokeDeviceDestination -> {
                // The confirmation fragment receives the original target and the device id and
                // name through properties, not through a Bundle.
                val flowRevokeData = destination.target
                val fragment = RevokeDeviceConfirmationFragment()
                fragment.originalTarget = flowRevokeData.originalTarget
                fragment.deviceId = flowRevokeData.attributes.deviceId
                fragment.deviceName = flowRevokeData.attributes.deviceName
                DialogFragmentDestination(fragment)
            }
            is LandingDestination -> {
                // A callback is built only when the destination has a callbackTarget. Otherwise,
                // null is stored under ARG_CALLBACK.
                val callbackArg = destination.callbackTarget?.let {
                    OnBoardingChildCallback.NavigationRequest(NavigationRequest.TargetRequest(it))
                }

                // The landing paywall is never added to the back stack, whatever hideBackButton
                // says.
                FragmentDestination(
                    fragment = OnBoardingFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("ARG_START_DESTINATION", OnBoardingViewModel.Destination.PAYWALL)
                            putParcelable("ARG_CALLBACK", callbackArg)
                        }
                    },
                    addToBackStack = false,
                )
            }
            is OffersDestination -> {
                // Same callback rule as landing. Offer codes, when present, become the initially
                // requested offers; null codes pass null.
                val callbackArg = destination.callbackTarget?.let {
                    OnBoardingChildCallback.NavigationRequest(NavigationRequest.TargetRequest(it))
                }
                // replaceNavigation = true gives addToBackStack = false whatever the flags say.
                // Otherwise the value follows showBackButton. For example, hideBackButton = false
                // with replaceNavigation = false gives true.
                FragmentDestination(
                    fragment = OnBoardingFragment.newInstance(
                        initialRequestedOffers = destination.offerCodes?.let { InitialRequestedOffers.WithCodes(it) },
                        callback = callbackArg,
                        origin = origin,
                    ),
                    addToBackStack = !destination.replaceNavigation && showBackButton,
                )
            }
            is LoginDestination -> {
                // Login opens the account flow on its login screen, built with the context's
                // resources. The callback follows the same null-or-TargetRequest rule as landing
                // and offers.
                val fragment = AccountFragmentFactory.create(
                    context.resources,
                    intent = 0,
                    initialScreen = AccountFragmentFactory.Screen.SCREEN_LOGIN,
                    callback = destination.callbackTarget?.let {
                        AccountCallback.NavigationRequest(NavigationRequest.TargetRequest(it))
                    },
                )
                FragmentDestination(
                    fragment = fragment,
                    addToBackStack = showBackButton,
                )
            }
            is ZalteBexDestination -> {
                // Layout data passes under ARG_LAYOUT_DATA, and the fragment is never added to the
                // back stack.
                val fragment = ZalteBexFragment().apply {
                    arguments = Bundle().apply { putParcelable("ARG_LAYOUT_DATA", destination.layoutData) }
                }
                FragmentDestination(fragment, false)
            }
            is ContextualDownloadActionDestination -> {
                // The entity id, type, section and title go in as strings, and this action always
                // shows as a dialog.
                DialogFragmentDestination(
                    fragment = ContextualDownloadActionFragment().apply {
                        arguments = Bundle().apply {
                            putString("ARG_ENTITY_ID", destination.entityId)
                            putString("ARG_ENTITY_TYPE", destination.entityType)
                            putString("ARG_SECTION", destination.section)
                            putString("ARG_TITLE", destination.title)
                        }
                    },
                )
            }
            is ContextualRemoveContentActionDestination -> {
                // Block, item and target are stored as parcelables for the remove dialog.
                DialogFragmentDestination(
                    fragment = ContextualRemoveContentDialog().apply {
                        arguments = Bundle().apply {
                            putParcelable("ARG_BLOCK", destination.block)
                            putParcelable("ARG_ITEM", destination.item)
                            putParcelable("ARG_TARGET", destination.target)
                        }
                    },
                )
            }
            is NoDestination -> NoAndroidDestination
            // A plain system action intent opens the internal storage settings screen; no context
            // is needed to build it.
            InternalStorageSettingsDestination -> {
                ActivityDestination(
                    Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS),
                )
            }
            // Settings.Panel and its internet connectivity action exist only from API 29 (Q), so
            // older versions get the full wireless settings screen instead. For example, SDK_INT
            // 28 gives ACTION_WIRELESS_SETTINGS.
            NetworkSettingsDestination -> {
                ActivityDestination(
                    Intent(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Settings.Panel.ACTION_INTERNET_CONNECTIVITY
                        } else {
                            Settings.ACTION_WIRELESS_SETTINGS
                        },
                    ),
                )
            }
            is LocalVideoListDestination -> {
                // The program id picks which local videos the list holds; the back-button and
                // toolbar flags follow the usual pattern.
                FragmentDestination(
                    LocalVideoListFragment.newInstance(destination.programId, showBackButton, !isEmbedded),
                    showBackButton,
                )
            }
            is ContextualItemActionDestination -> {
                // The contextual item dialog is built by its own factory from the layout, block
                // and item. No flags apply, and DebugMenuDestination below maps to
                // NoAndroidDestination.
                DialogFragmentDestination(
                    fragment = ContextualItemFragment.create(destination.layout, destination.block, destination.item),
                )
            }
            is DebugMenuDestination -> NoAndroidDestination
        }
    }

    /**
     * A null fragment gives NoAndroidDestination. A DialogFragment is shown as a dialog, and
     * addToBackStack is ignored for it. The DialogFragment case must stay ahead of the else
     * branch: every DialogFragment is also a Fragment, so otherwise it would be pushed as a plain
     * fragment.
     */
    fun wrapFragment(fragment: Fragment?, addToBackStack: Boolean): AndroidDestination {
        return when (fragment) {
            null -> NoAndroidDestination
            is DialogFragment -> DialogFragmentDestination(fragment)
            else -> FragmentDestination(fragment, addToBackStack)
        }
    }
}
