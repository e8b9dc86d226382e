/*
 * Hosts the home space in one fragment container and turns deep links, account dialogs and
 * program-subscription requests into fragment swaps or media playback. onRedirect injects
 * dependencies, picks the tablet or phone layout and gets the MediaRouterViewModel. On a fresh
 * start it also places the home fragment, handles the launching intent and may post an
 * account-restriction prompt. handleIntent switches on the deep link name and hands off to
 * openDeepLink, openProgram, openSettings, openLogin or showOffers, which mostly end in
 * replaceFragment. Pending playback data lives in the MediaRouterViewModel and is replayed or
 * cleared by handlePendingDeepLink and the dialog callbacks. Subscription changes run through a
 * loader keyed by program id, whose callbacks show a snackbar and record tracking.
 */
package fr.m6.m6replay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import fr.m6.m6replay.deeplink.DeepLinkKeysV4;

import login.social.AccountActions;
import tagging.TaggingPlanSet;
import app.authentication.model.AuthenticationStrategy;
import app.bellavio.animation.BellaVioFragment;
import app.base.ObserverDispatcher;
import app.base.PlayerActivity2;
import app.base.RestrictionRunnable;
import androidx.collection.ArrayMap;
import app.functions2.MainScreenPolicy;
import app.functions2.ScreenAction;
import app.functions2.StartupRouter;
import app.data.ContentCache;
import app.data.RemoteConfig;
import androidx.loader.content.Loader;
import text.SpannableFormatter;
import app.replay.loader.FavoriteToggleLoader;
import home.TabletFoldersFragment;
import app.account.AccountRepository;
import app.fragments.HomeFragment;
import app.deeplink2.PremiumUriFactory;
import androidx.loader.app.LoaderManager;
import navigation.AccountFragmentNavigation;
import app.feature.callbacks.OnBoardingFragment;
import app.profile4.ProfileUtils;
import app.policy.AccountRestriction2;
import app.policy.DeviceInfo;
import search.SearchFragment;
import app.util2.SnackbarFactory;
import sso.PartnerSubscriptionFilter;
import app.folder2.FragmentTransition;

import com.obnomex.utils.toothpick.ScopeExt;
import com.obnomex.utils.toothpick.ToothpickViewModelFactory;
import com.google.android.material.snackbar.Snackbar;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.account.AccountCallback;
import fr.m6.m6replay.feature.account.fragment.AccountFragmentFactory;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback;
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasUserSubscriptionsByPredicateUseCase;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;
import fr.m6.m6replay.fragment.ClipsHistoryFragment;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.fragment.home.BaseHomeFragment;
import fr.m6.m6replay.fragment.home.HomeMobileFragment;
import fr.m6.m6replay.fragment.settings.SettingsFragment;
import fr.m6.m6replay.fragment.settings.SettingsListFragment;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.manager.AccountRestriction;
import fr.m6.m6replay.media.MediaRouterViewModel;
import fr.m6.m6replay.media.PendingData;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import toothpick.Toothpick;

/**
 * Home space activity.
 */
public class MainActivity extends PlayerActivity2 implements AccountActions, EditTextDialogFragment.Listener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Its user info is passed to every FavoriteToggleLoader created by
     * SubscriptionLoaderCallbacks.
     */
    public AuthenticationStrategy mConnectedAuthStrategy;
    /**
     * Builds the service-section, search and premium-program URIs used for the live redirect, the
     * default destination and the subscribe-dialog callback.
     */
    public PremiumUriFactory mDeepLinkCreator;
    public StartupRouter mDeviceConsentFlow;
    /**
     * Supplies the logged-in state and account profile that gate most deep link branches, the
     * settings screens and subscription updates; every use dereferences it directly.
     */
    public AccountRepository mGigyaManager;

    public HasUserSubscriptionsByPredicateUseCase mHasUserSubscriptionByPredicateUseCase;

    /**
     * Assigned in onRedirect before handleIntent first runs; the playback, pending-data and dialog
     * paths all go through it.
     */
    public MediaRouterViewModel mediaRouterViewModel;
    /**
     * Passed to initLoader in updateSubscription, so every favorite toggle reports back through
     * this one instance.
     */
    public SubscriptionLoaderCallbacks subscriptionCallbacks = new SubscriptionLoaderCallbacks();

    /**
     * Creates one FavoriteToggleLoader per program id and turns its Boolean result into a
     * snackbar, tracking, or the degraded-service message.
     */
    class SubscriptionLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        // Lets the snackbar action (ProgramClickListener) reach the activity.
        final MainActivity activity = MainActivity.this;

        @Override
        public final Loader onCreateLoader(int id, Bundle bundle) {
            // These bundle keys are the ones updateSubscription writes before it calls initLoader.
            Program program = (Program) bundle.getParcelable("ARG_PROGRAM");
            boolean subscribe = bundle.getBoolean("ARG_SUBSCRIBE");
            // ARG_CANCELING falls back to false when the bundle lacks it.
            return new FavoriteToggleLoader(MainActivity.this, MainActivity.this.mConnectedAuthStrategy.getUserInfo(), program, subscribe, bundle.getBoolean("ARG_CANCELING", false));
        }

        @Override
        public final void onLoadFinished(Loader loader, Object data) {
            // Only a result equal to Boolean.TRUE counts as success; null or false goes to the
            // degraded-message branch.
            Boolean success = (Boolean) data;
            FavoriteToggleLoader favoriteToggleLoader = (FavoriteToggleLoader) loader;
            Program program = favoriteToggleLoader.program;
            boolean add = favoriteToggleLoader.add;
            boolean silent = favoriteToggleLoader.silent;
            // Destroying the loader under the program id is what lets a later updateSubscription
            // for the same program start a new one, since that method skips ids that still have a
            // loader.
            LoaderManager.getInstance(MainActivity.this).destroyLoader((int) program.programId);
            if (Boolean.TRUE == success) {
                // Text choice: silent wins, then add picks add or remove; for example silent false
                // and add true gives the subscription-added text.
                Snackbar snackbar = SnackbarFactory.createAccountSnackbar(MainActivity.this.findViewById(R.id.fragment), silent ? R.string.program_subscriptionCancel_text : add ? R.string.program_subscriptionAdd_text : R.string.program_subscriptionRemove_text);
                if (!silent) {
                    // Only non-silent results get an undo action; the listener receives these
                    // callbacks, the program and the add flag.
                    snackbar.setAction(snackbar.getContext().getText(R.string.all_cancel), new ProgramClickListener(this, program, add));
                }
                snackbar.show();
                // Tracking follows the add flag even for silent results.
                if (add) {
                    TaggingPlanSet.INSTANCE.trackSubscribe(program);
                } else {
                    TaggingPlanSet.INSTANCE.trackUnsubscribe(program);
                }
            } else {
                // Passing true picks the user-action text, and the snackbar appears only while
                // ContentCache is in backoff.
                MainActivity.this.showDegradedMessage(true);
            }
        }

        @Override
        public final void onLoaderReset(Loader loader) {
        }
    }

    /**
     * A null intent, or one with no matching deep link, does nothing; unknown deep link names fall
     * to the empty default case.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Read up front but used only by the live case.
        boolean fromOutside = intent.getBooleanExtra("ARG_FROM_OUTSIDE", false);
        DeepLinkMatcher.DeepLink deepLink = DeepLinkMatcher.DeepLink.fromIntent(intent);
        if (deepLink != null) {
            // service may be null. Only the live case checks it.
            Service service = Service.findBySlug(deepLink.getParam("serviceCodeUrl"));
            // The origin query parameter is forwarded to the playback calls in the live, playlist
            // and video cases.
            Origin origin = Origin.fromValue(deepLink.originalUri.getQueryParameter("origin"));
            // Stays null; it is the callback used for register when no callbackUrl was given.
            AccountCallback.Uri uri2 = null;
            switch (deepLink.name) {
                case "add-program-to-selection":
                    // The true flag makes openProgram also open the program page.
                    openProgram(deepLink.getLongParam("programId"), true);
                    break;
                case "auto-pairing": {
                    Uri originalUri = deepLink.originalUri;
                    String uid = originalUri.getQueryParameter("uid");
                    String network = originalUri.getQueryParameter("network");
                    String networkId = originalUri.getQueryParameter("networkId");
                    String boxType = originalUri.getQueryParameter("boxType");
                    String boxId = originalUri.getQueryParameter("boxId");
                    // All five query parameters must be present; if any is missing the link is
                    // ignored.
                    if (uid != null && network != null && networkId != null && boxType != null && boxId != null) {
                        // BellaVioReady takes boxId before boxType, which is not
                        // the order in which they are read.
                        BellaVioReady bellaVioReady = new BellaVioReady(uid, network, networkId, boxId, boxType);
                        // When a BellaVioFragment is already showing, no new one is pushed and
                        // this pairing state is dropped.
                        if (getCurrentFragment() instanceof BellaVioFragment) {
                            break;
                        }
                        Fragment bellaVioFragment = new BellaVioFragment();
                        Bundle arguments = new Bundle();
                        arguments.putParcelable("AUTO_PAIRING_STATE", bellaVioReady);
                        bellaVioFragment.setArguments(arguments);
                        replaceFragment(bellaVioFragment, true, null);
                    }
                    break;
                }
                case "device-consent":
                    // Device consent is handed entirely to the StartupRouter with the HANDLE
                    // action.
                    this.mDeviceConsentFlow.route(this, ScreenAction.HANDLE, MainScreenPolicy.CAN_SKIP_MAIN);
                    break;
                // These two names are recognised but deliberately produce no navigation.
                case "connect":
                case "fallback":
                    break;
                case "folder": {
                    String folderCode = DeepLinkKeysV4.getFolderCode(deepLink);
                    String subFolderCode = deepLink.getParam("subFolderCode");
                    // The home fragment gets the folder link first; for a logged-in user asking
                    // for ma-selection/en-cours (case-insensitive), the clips history is then
                    // pushed on top of it.
                    openDeepLink(deepLink);
                    if (this.mGigyaManager.isLoggedIn() && "ma-selection".equalsIgnoreCase(folderCode) && "en-cours".equalsIgnoreCase(subFolderCode)) {
                        replaceFragment(new ClipsHistoryFragment(), true, null);
                    }
                    break;
                }
                case "home":
                    openDeepLink(deepLink);
                    break;
                case "live":
                    // Links with an unknown serviceCodeUrl play nothing.
                    if (service != null) {
                        if (fromOutside) {
                            // When launched from outside the app, the home is first moved to the
                            // service's direct section, so leaving the player lands there.
                            openDeepLink(DeepLinkHandler.matchDeepLink(this.mDeepLinkCreator.serviceSectionUri(service, "direct")));
                        }
                        this.mediaRouterViewModel.playLive(origin, service, null);
                    }
                    break;
                case "login":
                case "register":
                case "reset-password": {
                    String callbackUrl = deepLink.originalUri.getQueryParameter("callbackUrl");
                    // A missing or empty callbackUrl gives a null callback URI.
                    Uri callbackUri = !TextUtils.isEmpty(callbackUrl) ? Uri.parse(callbackUrl) : null;
                    // A logged-in user with complete profile data and given interests skips the
                    // account screens; the callback goes to handlePendingDeepLink with no default
                    // destination.
                    if (this.mGigyaManager.isLoggedIn() && ProfileUtils.hasCompleteData(this.mGigyaManager.getAccount().getProfile()) && ProfileUtils.hasGivenInterests(this.mGigyaManager.getAccount().getProfile())) {
                        handlePendingDeepLink(false, callbackUri);
                        break;
                    }
                    String name = deepLink.name;
                    // reset-password opens the reset screen without a callback, login goes through
                    // openLogin, and register gets the callback wrapped as an AccountCallback.Uri.
                    if (!name.equals("reset-password")) {
                        if (!name.equals("login")) {
                            replaceFragment(AccountFragmentFactory.INSTANCE.createForScreen(getResources(), AccountFragmentFactory.Screen.SCREEN_REGISTER, callbackUri != null ? new AccountCallback.Uri(callbackUri.toString()) : uri2), true, FragmentTransition.createDefault());
                            break;
                        }
                        openLogin(callbackUri);
                        break;
                    }
                    Resources resources = getResources();
                    AccountFragmentFactory.Screen screen = AccountFragmentFactory.Screen.SCREEN_RESET_PASSWORD;
                    replaceFragment(AccountFragmentFactory.INSTANCE.create(resources, 0, screen, null, false, false, null), true, FragmentTransition.createDefault());
                    break;
                }
                case "pack": {
                    String param2 = deepLink.getParam("offerCodes");
                    // offerCodes is split on commas, so "a,b" becomes the list [a, b].
                    ArrayList arrayList = param2 != null ? new ArrayList(Arrays.asList(param2.split(","))) : null;
                    long longParam = deepLink.getLongParam("programId");
                    String param3 = deepLink.getParam("mediaId");
                    String queryParameter7 = deepLink.originalUri.getQueryParameter("callbackUrl");
                    Origin fromValue2 = Origin.fromValue(deepLink.originalUri.getQueryParameter("origin"));
                    // Offer choice order: explicit codes with the program id and callback, then a
                    // media id, then all offers.
                    if (arrayList != null && !arrayList.isEmpty()) {
                        showOffers(new InitialRequestedOffers.WithCodes(arrayList), longParam, queryParameter7, fromValue2);
                    } else if (!TextUtils.isEmpty(param3)) {
                        InitialRequestedOffers.ForMedia forMedia = new InitialRequestedOffers.ForMedia(param3);
                        OnBoardingFragment.Companion factory2 = OnBoardingFragment.Companion;
                        replaceFragment(factory2.newInstance(forMedia, null, param3, null, fromValue2), true, null);
                    } else {
                        // The all-offers fallback passes program id 0 and no callback.
                        showOffers(InitialRequestedOffers.All.INSTANCE, 0L, null, fromValue2);
                    }
                    break;
                }
                case "pairing-code": {
                    String pairingCode = deepLink.getParam("code");
                    if (!this.mGigyaManager.isLoggedIn()) {
                        // A logged-out user is sent to login with the deep link's own URI as the
                        // callback.
                        openLogin(deepLink.uri);
                    } else {
                        // A logged-in user lands on the sync-tv settings section with the pairing
                        // code.
                        replaceFragment(SettingsFragment.newInstance("sync-tv", pairingCode, null, false), true, FragmentTransition.createDefault());
                    }
                    break;
                }
                case "playlist": {
                    long programId = deepLink.getLongParam("programId");
                    // The media id is built as "playlist_<playlistId>"; playlistId 42 gives
                    // "playlist_42".
                    String mediaId = String.format("%s_%s", new Object[]{"playlist", Long.valueOf(deepLink.getLongParam("playlistId"))});
                    this.mediaRouterViewModel.playMediaById(origin, programId, mediaId, null);
                    break;
                }
                case "program":
                    openProgram(deepLink.getLongParam("programId"), false);
                    break;
                case "quality-improvement-functionality-suggestion":
                    // The suggestion dialog opens only on phones and only while a home fragment is
                    // current; otherwise the link is ignored.
                    if (!SpannableFormatter.isTablet(getResources())) {
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment instanceof BaseHomeFragment) {
                            BaseHomeFragment baseHomeFragment = (BaseHomeFragment) currentFragment;
                            EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
                            builder.setTitle(baseHomeFragment.getString(R.string.qualityImprovement_functionalitySuggestionDialog_title_android));
                            builder.setPositive(baseHomeFragment.getString(R.string.all_ok));
                            builder.preferParentListener();
                            builder.enableEditText();
                            // The dialog is shown in the home fragment's child manager under a
                            // fixed tag, so it belongs to that fragment rather than the activity.
                            builder.build().show(baseHomeFragment.getChildFragmentManager(), "TAG_APP_SUGGEST_FEATURE_REQUEST");
                        }
                    }
                    break;
                case "quality-improvement-issue-reporting":
                    // Same gating as the suggestion dialog: phone only, home fragment only.
                    if (!SpannableFormatter.isTablet(getResources())) {
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment instanceof BaseHomeFragment) {
                            BaseHomeFragment baseHomeFragment = (BaseHomeFragment) currentFragment;
                            EditTextDialogFragment.Builder builder = new ConfigurableFragment.Builder();
                            builder.setTitle(baseHomeFragment.getString(R.string.qualityImprovement_issueReportingDialog_title));
                            // The message embeds the app display name as its format argument.
                            builder.setMessage(baseHomeFragment.getString(R.string.qualityImprovement_issueReportingDialog_message, baseHomeFragment.getString(R.string.all_appDisplayName)));
                            builder.setPositive(baseHomeFragment.getString(R.string.all_ok));
                            String cancelText = baseHomeFragment.getString(R.string.all_cancel);
                            // The negative button text goes in through builder.extras under
                            // ARGS_NEGATIVE_BUTTON_TEXT, written after ensureArguments.
                            builder.ensureArguments();
                            builder.extras.putString("ARGS_NEGATIVE_BUTTON_TEXT", cancelText);
                            builder.enableEditText();
                            builder.preferParentListener();
                            ((ConfigurableFragment) builder.build()).show(baseHomeFragment.getChildFragmentManager(), "TAG_APP_REPORT_ISSUE_REQUEST");
                        }
                    }
                    break;
                case "search":
                    replaceFragment(new SearchFragment(), true, FragmentTransition.createDefault());
                    break;
                case "settings":
                    // A null section opens the settings root; each case below maps a link name to
                    // a settings section code.
                    openSettings(null, deepLink);
                    break;
                case "settings-change-password":
                    openSettings("editer-mot-de-passe", deepLink);
                    break;
                case "settings-edit-account":
                    openSettings("editer", deepLink);
                    break;
                case "settings-informations":
                    openSettings("mes-informations", deepLink);
                    break;
                case "settings-pairing":
                    openSettings("sync-tv", deepLink);
                    break;
                case "settings-preferences":
                    openSettings("mes-preferences", deepLink);
                    break;
                case "settings-selection":
                    openSettings("ma-selection", deepLink);
                    break;
                case "settings-subscriptions":
                    openSettings("mes-abonnements", deepLink);
                    break;
                case "sso": {
                    String param5 = deepLink.getParam("operatorCode");
                    // Logged-out users are sent to login with the deep link URI as the callback.
                    if (this.mGigyaManager.isLoggedIn()) {
                        Fragment newInstance;
                        HasUserSubscriptionsByPredicateUseCase hasUserSubscriptionsByPredicateUseCase = this.mHasUserSubscriptionByPredicateUseCase;
                        // The partner-subscription check runs only when an operatorCode is given.
                        if (param5 != null && hasUserSubscriptionsByPredicateUseCase.execute(PartnerSubscriptionFilter.INSTANCE)) {
                            // The user already holds a partner subscription: show the subscriptions settings
                            newInstance = SettingsFragment.newInstance("mes-abonnements", null, param5, false);
                        } else {
                            // Otherwise the SSO screen opens with the operator code, which may be
                            // null.
                            newInstance = new SsoFragment();
                            Bundle arguments2 = new Bundle();
                            arguments2.putString("ARG_OPERATOR_CODE", param5);
                            newInstance.setArguments(arguments2);
                        }
                        replaceFragment(newInstance, true, FragmentTransition.createDefault());
                    } else {
                        openLogin(deepLink.uri);
                    }
                    break;
                }
                case "sso-change":
                    if (!this.mGigyaManager.isLoggedIn()) {
                        openLogin(deepLink.uri);
                    } else {
                        // Same subscriptions section as the sso case, but with no operator code
                        // and the last flag set to true.
                        replaceFragment(SettingsFragment.newInstance("mes-abonnements", null, null, true), true, FragmentTransition.createDefault());
                    }
                    break;
                case "video": {
                    long programId = deepLink.getLongParam("programId");
                    String videoId = deepLink.getParam("videoId");
                    Long timeCode;
                    try {
                        String timeCodeText = deepLink.getParam("timeCode");
                        // A missing timeCode gives null, "90" gives 90, and a non-numeric value
                        // such as "abc" is caught below and also gives null.
                        timeCode = timeCodeText != null ? Long.valueOf(Long.parseLong(timeCodeText)) : null;
                    } catch (NumberFormatException unused) {
                        timeCode = null;
                    }
                    // A null timeCode is passed through as-is.
                    this.mediaRouterViewModel.playMediaById(origin, programId, videoId, timeCode);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @SuppressLint("Range")
    public final void showDegradedMessage(boolean isUserAction) {
        // Shown only while ContentCache is in backoff. isUserAction picks the user-action text over the
        // folder text.
        if (ContentCache.isInBackoff()) {
            SnackbarFactory.createBlackSnackbar(findViewById(R.id.fragment), isUserAction ? R.string.service_degradedUserAction_text : R.string.service_degradedFolder_text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Replays the view model's pending playback data when allowed; otherwise it launches the
     * callback URI or, if asked, posts a default destination.
     */
    public final void handlePendingDeepLink(boolean postDefaultDestination, Uri uri) {
        MediaRouterViewModel routerViewModel = this.mediaRouterViewModel;
        PendingData pendingData = routerViewModel.getPendingData();
        boolean isReplayed = false;
        if (pendingData != null) {
            // Replay is allowed for a logged-in user, or when the account restriction is active
            // and the pending URI equals the given callback URI.
            boolean canReplay = routerViewModel.getGigyaManager().isLoggedIn() || (((AccountRestriction2) routerViewModel.createAccountRestriction()).isRestricted() && Objects.equals(pendingData.getUri(), uri));
            PendingData replayData = canReplay ? pendingData : null;
            if (replayData != null) {
                routerViewModel.handlePendingData(replayData);
                isReplayed = true;
            }
        }
        // Pending data is cleared on every path, so it is replayed at most once.
        routerViewModel.setPendingData(null);
        if (isReplayed) {
            return;
        }
        // With no pending data replayed, the callback URI is launched only for a logged-in user.
        // Otherwise, when postDefaultDestination is true, a default destination is posted.
        if (uri != null && this.mGigyaManager.isLoggedIn()) {
            // The callback URI is launched only for a logged-in user.
            DeepLinkHandler.launch(this, uri);
        } else if (postDefaultDestination) {
            // Posted to the handler, so the default destination is launched after the current call
            // stack returns.
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    // Default target: the search URI of the default service while in backoff,
                    // otherwise the default service's ma-selection section.
                    Uri targetUri = ContentCache.isInBackoff() ? MainActivity.this.mDeepLinkCreator.searchUri(Service.slugOf(Service.defaultService)) : MainActivity.this.mDeepLinkCreator.serviceSectionUri(Service.defaultService, "ma-selection");
                    // The remote-config value deeplinkPostQualif replaces the default target
                    // whenever it parses as a deep link.
                    Uri customSectionUri = Uri.parse(RemoteConfig.getInstance().getString("deeplinkPostQualif"));
                    if (DeepLinkHandler.isDeepLink(customSectionUri)) {
                        // In backoff, an override that is the ma-selection folder is ignored; for
                        // example a folder link with folderCode ma-selection keeps the search
                        // target.
                        if (ContentCache.isInBackoff()) {
                            // While in backoff, the selection folder is replaced by the service page
                            DeepLinkMatcher.DeepLink link = DeepLinkHandler.matchDeepLink(customSectionUri);
                            boolean isSelectionFolder = false;
                            if (link != null && Objects.equals(link.name, "folder")) {
                                ArrayMap<String, String> params = link.params;
                                if (params != null && Objects.equals(params.getOrDefault("folderCode", null), "ma-selection")) {
                                    isSelectionFolder = true;
                                }
                            }
                            if (!isSelectionFolder) {
                                targetUri = customSectionUri;
                            }
                        } else {
                            targetUri = customSectionUri;
                        }
                    }
                    DeepLinkHandler.launch(MainActivity.this, targetUri);
                }
            });
        }
    }

    /**
     * Null gives false; tablets accept only HomeFragment, and phones accept any BaseHomeFragment.
     */
    public static boolean isHomeFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (SpannableFormatter.isTablet(fragment.getResources())) {
            return fragment instanceof HomeFragment;
        }
        return fragment instanceof BaseHomeFragment;
    }

    /**
     * Pops the entry of that name and all above it (entries are named by what they left, so
     * popping BACK_STACK_STATE_HOME shows the home again): at once when immediately is set, otherwise as the
     * fragment manager's next action, which any thread may ask for (a logout's loader does).
     */
    public final void popBackStackTo(String name, boolean immediately) {
        // With an empty back stack nothing is popped, whatever the name.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (immediately) {
                getSupportFragmentManager().popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                getSupportFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public final Fragment getCurrentFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Running pending transactions first makes a fragment committed moments earlier visible
        // here; this must run on the main thread and not from inside a transaction.
        supportFragmentManager.executePendingTransactions();
        return supportFragmentManager.findFragmentById(R.id.fragment);
    }

    /**
     * Requests are dropped without a commit once state is saved, and also when the new fragment is
     * already the current one.
     */
    public final void replaceFragment(Fragment fragment, boolean addToBackStack, FragmentTransition fragmentTransition) {
        // The fragment's simple class name becomes its tag in the container.
        String simpleName = fragment.getClass().getSimpleName();
        if (!getSupportFragmentManager().isStateSaved()) {
            Fragment currentFragment = getCurrentFragment();
            if (fragment != currentFragment) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                if (fragmentTransition != null) {
                    // The transition is applied to the same transaction before the replace, so its
                    // animations cover the swap.
                    fragmentTransition.applyTo(this, currentFragment, fragment, transaction);
                }
                transaction.replace(R.id.fragment, fragment, simpleName);
                if (addToBackStack) {
                    // The back stack entry is named after the fragment being left: home gives
                    // BACK_STACK_STATE_HOME, search gives BACK_STACK_STATE_CHECKPOINT, anything
                    // else stays unnamed.
                    transaction.addToBackStack(isHomeFragment(currentFragment) ? "BACK_STACK_STATE_HOME" : currentFragment instanceof SearchFragment ? "BACK_STACK_STATE_CHECKPOINT" : null);
                }
                // The commit is asynchronous; getCurrentFragment later runs pending transactions
                // to see it.
                transaction.commit();
            }
        }
    }

    /**
     * The subscribe dialog leads to login with its callback URI; the video dialog posts an account
     * navigation only when the pending data's URI equals the dialog's callback URI.
     */
    @Override
    public final void onNeutral(androidx.fragment.app.DialogFragment dialog, Bundle bundle) {
        String tag = dialog.getTag();
        if (tag != null) {
            // ARG_CALLBACK_URI comes from the extras the dialog was built with, such as the
            // premium program URI in updateSubscription.
            Uri uri = bundle != null ? (Uri) bundle.getParcelable("ARG_CALLBACK_URI") : null;
            if (!tag.equals("TAG_ACCOUNT_SUBSCRIBE_DIALOG")) {
                if (tag.equals("TAG_ACCOUNT_VIDEO_DIALOG") && uri != null) {
                    MediaRouterViewModel routerViewModel = this.mediaRouterViewModel;
                    PendingData pendingData = routerViewModel.getPendingData();
                    if (pendingData != null) {
                        Uri pendingUri = pendingData.getUri();
                        if (pendingUri != null) {
                            // A pending URI that differs from the callback is treated as absent,
                            // so no navigation is posted.
                            if (!Objects.equals(pendingUri, uri)) {
                                pendingUri = null;
                            }
                            if (pendingUri != null) {
                                AccountRestriction restriction = routerViewModel.createAccountRestriction();
                                // The result goes through the view model's result LiveData, which
                                // onRedirect observes.
                                routerViewModel.postResult(new AccountFragmentNavigation(restriction, pendingUri));
                            }
                        }
                    }
                }
            } else {
                openLogin(uri);
            }
        }
    }

    @Override
    public final void onNegative(androidx.fragment.app.DialogFragment dialog, Bundle bundle) {
        String tag = dialog.getTag();
        if (tag != null) {
            Uri uri = bundle != null ? (Uri) bundle.getParcelable("ARG_CALLBACK_URI") : null;
            if (tag.equals("TAG_ACCOUNT_VIDEO_DIALOG") && uri != null) {
                // Declining the video dialog discards the pending playback so nothing replays
                // later.
                this.mediaRouterViewModel.setPendingData(null);
            }
        }
    }

    @Override
    public final void onPositive(androidx.fragment.app.DialogFragment dialog, Bundle bundle) {
        String tag = dialog.getTag();
        if (tag != null) {
            Uri uri = bundle != null ? (Uri) bundle.getParcelable("ARG_CALLBACK_URI") : null;
            if (tag.equals("TAG_ACCOUNT_VIDEO_DIALOG") && uri != null) {
                // Confirming the video dialog also discards the pending playback.
                this.mediaRouterViewModel.setPendingData(null);
            }
        }
    }

    @Override
    public final void onCancelled(androidx.fragment.app.DialogFragment dialog) {
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Posted to the handler, so the new intent is handled after onNewIntent and the
        // surrounding lifecycle call have returned.
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                MainActivity.this.handleIntent(intent);
            }
        });
    }

    @Override
    public final void onRedirect(Bundle bundle) {
        super.onRedirect(bundle);
        // Injection runs before the layout and view model so that the injected fields are ready
        // for handleIntent below.
        Toothpick.inject(this, ScopeExt.openActivityScope(this));
        if (SpannableFormatter.isTablet(getResources())) {
            // Tablets and phones get different layouts; both are used through the R.id.fragment
            // container.
            setContentView(R.layout.activity_z_home);
        } else {
            setContentView(R.layout.home_activity);
        }
        ToothpickViewModelFactory toothpickViewModelFactory = Toothpick.openScope(getApplication()).getInstance(ToothpickViewModelFactory.class);
        // The view model comes from the application scope's Toothpick factory and is kept for this
        // activity.
        MediaRouterViewModel routerViewModel = new ViewModelProvider(this, toothpickViewModelFactory).get(MediaRouterViewModel.class);
        this.mediaRouterViewModel = routerViewModel;
        // Routes results posted by the view model, such as the account navigation from onNeutral,
        // back to this activity.
        routerViewModel.getResultLiveData().observe(this, new ObserverDispatcher(this, 0));
        // Only on a fresh start; after a restore the fragment manager already holds the fragments,
        // and the intent is not handled again.
        if (bundle == null) {
            boolean needsRefresh = BaseHomeFragment.needsRefresh;
            // The home fragment is placed without a back stack entry, so it is the root that
            // popBackStackTo returns to.
            replaceFragment(DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? new TabletFoldersFragment() : new HomeMobileFragment(), false, null);
            // Runs after the home is placed, so the deep link cases find it as the current
            // fragment.
            handleIntent(getIntent());
            AccountRestriction.Origin appOpening = AccountRestriction.Origin.APP_OPENING;
            // The restriction kind for app opening is read from remote config under the origin's
            // own key.
            AccountRestriction.Restriction restriction = AccountRestriction.Restriction.fromValue(RemoteConfig.getInstance().getString(appOpening.getConfigKey()));
            // For every restriction except ONCE, the app opening is recorded before the pending
            // check.
            // NONE clears it instead, so nothing is asked.
            if (restriction != AccountRestriction.Restriction.ONCE) {
                appOpening.setPending(this, restriction != AccountRestriction.Restriction.NONE);
            }
            AccountRestriction2 accountRestriction2 = new AccountRestriction2(this, restriction, appOpening);
            boolean showRestriction = false;
            if (accountRestriction2.isPending()) {
                // Logged out or without an account counts as incomplete.
                boolean profileCompleted = this.mGigyaManager.isLoggedIn() && this.mGigyaManager.getAccount() != null
                        && ProfileUtils.hasCompleteData(this.mGigyaManager.getAccount().getProfile());
                // Backoff counts as interests given, so a logged-in user with complete data but no
                // interests is not prompted while in backoff.
                boolean interestsGiven = this.mGigyaManager.isLoggedIn() && this.mGigyaManager.getAccount() != null
                        && ProfileUtils.hasGivenInterests(this.mGigyaManager.getAccount().getProfile()) || ContentCache.isInBackoff();
                // The prompt is shown when the restriction is pending and the profile is
                // incomplete or interests are missing, for example for any logged-out user.
                if (!(profileCompleted && interestsGiven)) {
                    showRestriction = true;
                }
            }
            if (showRestriction) {
                // Posted, so the restriction screen appears after the home fragment and the intent
                // handling are committed.
                getHandler().post(new RestrictionRunnable(this, accountRestriction2));
            }
        }
    }

    @Override
    public final void requestAccount(int requestCode, boolean postDefaultDestination, AccountCallback accountCallback) {
        // Pops the top back stack entry, the account screen, before acting on the callback.
        getSupportFragmentManager().popBackStack();
        // Only AccountCallback.Uri callbacks give a URI; any other callback passes null.
        handlePendingDeepLink(postDefaultDestination, accountCallback instanceof AccountCallback.Uri ? Uri.parse(((AccountCallback.Uri) accountCallback).getUri()) : null);
    }

    @Override
    public final Iterable<Fragment> getVisibleFragments() {
        Fragment currentFragment = getCurrentFragment();
        // Returns at most one fragment, the one in the main container, or an empty list.
        return currentFragment != null ? Collections.singletonList(currentFragment) : Collections.emptyList();
    }

    @SuppressLint({"Range"})
    public final void updateSubscription(Program program, boolean subscribe, boolean canceling) {
        if (this.mGigyaManager.isLoggedIn()) {
            // When the program is already in the requested state, only a snackbar is shown and no
            // loader starts.
            if (ContentCache.isSubscribed(program) == subscribe) {
                SnackbarFactory.createAccountSnackbar(findViewById(R.id.fragment), subscribe ? R.string.program_alreadySubscribed_text : R.string.program_alreadyUnsubscribed_text).show();
            } else if (LoaderManager.getInstance(this).getLoader((int) program.programId) == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("ARG_PROGRAM", program);
                bundle.putBoolean("ARG_SUBSCRIBE", subscribe);
                bundle.putBoolean("ARG_CANCELING", canceling);
                LoaderManager.getInstance(this).initLoader((int) program.programId, bundle, this.subscriptionCallbacks);
            }
        } else {
            // Logged-out users get a login dialog whose callback is the premium program URI.
            Uri premiumProgramUri = this.mDeepLinkCreator.premiumProgramUri(program.programId);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("ARG_CALLBACK_URI", premiumProgramUri);
            EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
            builder.setMessage(getString(R.string.account_dialogSelection_message, new Object[]{getString(R.string.all_appDisplayName)}));
            builder.setPositiveRes(R.string.account_dialogLogin_action);
            builder.setNegativeRes(R.string.all_cancel);
            builder.setExtras(bundle2);
            // This tag is what onNeutral matches to open the login screen.
            builder.build().show(getSupportFragmentManager(), "TAG_ACCOUNT_SUBSCRIBE_DIALOG");
        }
    }

    /**
     * Delivers the link to a home fragment, making one current first if needed.
     */
    public final void openDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        Fragment currentFragment = getCurrentFragment();
        if (isHomeFragment(currentFragment)) {
            ((ThemedFragment) currentFragment).onDeepLink(deepLink);
            return;
        }
        // Pops immediately back to the home's entry, so the lookup below sees the result at once.
        popBackStackTo("BACK_STACK_STATE_HOME", true);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // If the pop did not reveal a home, a fresh one becomes the container's root without a
        // back stack entry.
        if (!isHomeFragment(currentFragment)) {
            if (SpannableFormatter.isTablet(getResources())) {
                currentFragment = HomeFragment.Companion.create(null);
            } else {
                boolean needsRefresh = BaseHomeFragment.needsRefresh;
                currentFragment = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? new TabletFoldersFragment() : new HomeMobileFragment();
            }
            replaceFragment(currentFragment, false, null);
        }
        ((ThemedFragment) currentFragment).onDeepLink(deepLink);
    }

    public final void openProgram(long programId, boolean openProgramPage) {
        Fragment currentFragment = getCurrentFragment();
        ProgramFragment programFragment = currentFragment instanceof ProgramFragment ? (ProgramFragment) currentFragment : null;
        // A current ProgramFragment for a different program is not reused.
        if (programFragment != null && programId != programFragment.programId) {
            programFragment = null;
        }
        if (programFragment == null) {
            programFragment = new ProgramFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("ARG_PROGRAM", programId);
            programFragment.setArguments(arguments);
            // A new program fragment is pushed on the back stack, keyed by ARG_PROGRAM.
            replaceFragment(programFragment, true, null);
        }
        // openProgramPage, used by add-program-to-selection, opens the program page on whichever fragment was
        // chosen.
        if (openProgramPage) {
            programFragment.openProgramPage(true);
        }
    }

    /**
     * Opens the given settings section for a logged-in user, otherwise sends the user to login
     * with the deep link URI as the callback.
     */
    public final void openSettings(String section, DeepLinkMatcher.DeepLink deepLink) {
        if (this.mGigyaManager.isLoggedIn()) {
            Fragment newInstance;
            if (section != null) {
                newInstance = SettingsFragment.newInstance(section, null, null, false);
            } else {
                // With no section, tablets get the settings fragment itself and phones get the
                // settings list.
                newInstance = DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? SettingsFragment.newInstance(null, null, null, false) : new SettingsListFragment();
            }
            replaceFragment(newInstance, true, FragmentTransition.createDefault());
            return;
        }
        openLogin(deepLink.uri);
    }

    public final void showOffers(InitialRequestedOffers initialRequestedOffers, long j, String str, Origin origin) {
        // A null callback string gives no callback.
        OnBoardingChildCallback.Uri uri = str != null ? new OnBoardingChildCallback.Uri(str) : null;
        replaceFragment(OnBoardingFragment.Companion.newInstance(initialRequestedOffers, j, null, uri, origin), true, null);
    }

    public final void openLogin(Uri uri) {
        // The login screen keeps the callback URI as an AccountCallback.Uri, which requestAccount
        // later reads back.
        Fragment loginFragment = AccountFragmentFactory.INSTANCE.createForScreen(getResources(), AccountFragmentFactory.Screen.SCREEN_LOGIN, uri != null ? new AccountCallback.Uri(uri.toString()) : null);
        replaceFragment(loginFragment, true, FragmentTransition.createDefault());
    }

    public final void showLoginRestriction(AccountRestriction accountRestriction, AccountRestriction.Origin origin, Uri uri) {
        // The mode argument is 1 for VIDEO_PLAY and 0 otherwise; the restricted flag and the
        // inverse of skippable are passed through, and no transition is used.
        replaceFragment(AccountFragmentFactory.INSTANCE.create(getResources(), origin == AccountRestriction.Origin.VIDEO_PLAY ? 1 : 0, AccountFragmentFactory.Screen.SCREEN_LOGIN, uri != null ? new AccountCallback.Uri(uri.toString()) : null, accountRestriction.isRestricted(), !accountRestriction.isSkippable(), origin), true, null);
        // The restriction is marked as skipped right after the login screen is requested.
        accountRestriction.skip();
    }

    @Override
    public final void setControlsVisible(boolean visible) {
        View container = findViewById(R.id.fragment);
        if (container != null) {
            // INVISIBLE hides the container while keeping its layout space; a missing container is
            // ignored.
            container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
