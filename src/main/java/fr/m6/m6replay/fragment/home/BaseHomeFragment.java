/*
 * Runs the home screen as an abstract fragment: a ViewPager with one page per service, a sliding
 * tab strip, a toolbar logo, an account menu and a search entry, with subclasses supplying the
 * layout. onCreate injects dependencies, snapshots the services and builds the pager adapter
 * before any deep link is applied; onCreateView and onViewCreated then bind the widgets, wire the
 * pager and replay a service choice made before the views existed. Page changes drive a colour
 * animation across the tabs, toolbar, page background and system bars, and report the visible page
 * to the adapter and to tagging. A chain of tagged dialogs, started in onActivityCreated and
 * routed through onNeutral, onPositive and onNegative, runs the rating, e-mail and feedback flows,
 * recording progress through the rating manager and SettingsPreferences. Shared state is
 * selectedIndex, the services array and the views holder, which is null outside the view
 * lifecycle.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountRepository;
import app.browse.HomePagerAdapter;
import app.config.ConfigStore;
import app.data.Clock;
import app.data.FolderCache;
import app.data.RemoteConfig;
import app.deeplink2.PremiumUriFactory;
import app.deeplink2.UriOpener;
import app.folder2.ExternalUrlHandler;
import app.folder2.FragmentTransition;
import app.folder2.IntentMenuItemListener;
import app.folder2.MainMenuListener;
import app.folder2.MenuPopulator;
import app.folder2.SettingsPreferences;
import tagging.TaggingPlanSet;
import app.navigation.NavItem;
import app.pair.ObjectPair;
import app.parser.JsonUtils;
import app.parser.NavItemParser;
import fr.m6.m6replay.widget.SlidingTabLayout;
import app.policy.FunctionalitySuggestionMail;
import app.policy.IssueReportMail;
import subscription.SubscriptionRepository;
import app.presentation.CacheHolder;
import app.presentation.LoadableView;
import app.state.StateCallback;
import app.tv.ProgramItem;
import app.ui.binding.InciterFragment;
import app.ui2.IntSetterProperty;
import app.ui2.PlayerListenerStub;
import app.util2.AnimationProperties;
import app.util2.AppVersionInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.collections.CollectionsKt;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.helper.email.rating.RatingEmailHelper;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.fragment.ClipsHistoryFragment;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.fragment.ProgramFragment;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.manager.RatingManager;
import fr.m6.m6replay.media.MediaRouterViewModel;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.Folder;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;
import fr.m6.m6replay.widget.AccountView;
import fr.m6.m6replay.widget.SponsorView;
import fr.m6.m6replay.widget.ViewPagerSlidingTabLayout;
import fr.m6.tornado.widget.HeaderLogoImageView;
import fr.evradex.app.R;

import home.HomeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.view.MenuInflater;

import search.SearchFragment;

import app.premium.subscription.SubscriptionUseCases;

import java.util.Objects;

import toothpick.Scope;
import toothpick.Toothpick;

/**
 * Subclasses provide the layout through getLayoutResId; it must hold every id looked up in
 * onCreateView, with the logo nested inside the toolbar, because several of those views are used
 * without null checks. Subclasses may also extend addTransitionAnimations, applyTheme,
 * trackService and the empty listener callbacks.
 */
public abstract class BaseHomeFragment extends AnimatedFragment
        implements HomeListener, BaseHomeFragment2.HomeFragmentListener, EditTextDialogFragment.Listener {
    /**
     * Exposes the window's status bar colour as an animatable int property so onPageChanged can
     * drive it from a PropertyValuesHolder. It is paired there with an ArgbEvaluator:
     * interpolating 0xFF000000 to 0xFFFFFFFF as plain ints would pass through 0xFF800000, a dark
     * red, at the midpoint instead of a grey.
     */
    public static final Property<Window, Integer> STATUS_BAR_COLOR = PlayerListenerStub.asIntProperty((IntSetterProperty) new IntSetterProperty<Window>("statusBarColor") {
        @Override
        public final void apply(Window object, int value) {
            object.setStatusBarColor(value);
        }

        @Override
        public final Integer get(Window object) {
            return object.getStatusBarColor();
        }
    });

    /**
     * Same wrapper for the navigation bar; onPageChanged animates it toward the next theme's
     * status bar colour, so both bars finish on one colour.
     */
    public static final Property<Window, Integer> NAVIGATION_BAR_COLOR = PlayerListenerStub.asIntProperty((IntSetterProperty) new IntSetterProperty<Window>("navigationBarColor") {
        @Override
        public final void apply(Window object, int value) {
            object.setNavigationBarColor(value);
        }

        @Override
        public final Integer get(Window object) {
            return object.getNavigationBarColor();
        }
    });

    public ConfigStore config;

    /**
     * Passed to ExternalUrlHandler.openUrl when a SITE highlight is opened.
     */
    public UriOpener mUriLauncher;
    /**
     * Checked and updated by showInciterIfNeeded, which decides from it whether an InciterFragment
     * is shown.
     */
    public StateCallback mInciterManager;

    public AccountRepository mGigyaManager;
    public SubscriptionRepository mSubscriptionRepository;

    /**
     * Holds the ratingPending flag read in onActivityCreated and the setters the rating dialogs
     * use to record thanks flags and the solicit state.
     */
    public RatingManager mRatingManager;

    /**
     * Builds each URI this fragment launches or matches: service, section, search, media and video
     * links.
     */
    public PremiumUriFactory mDeepLinkCreator;
    /**
     * Handler of the last SITE highlight, kept so the TAG_SITE_HIGHLIGHT_CONFIRMATION dialog can
     * reach it; onNeutral forwards to it, and each of the three button callbacks clears it.
     */
    public ExternalUrlHandler confirmationDialog;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other users in the same
     * activity; REPLAY highlights play through it.
     */
    public MediaRouterViewModel mediaRouterViewModel;

    /**
     * Static, so one flag covers all instances; markNeedsRefresh raises it after a folder
     * selection and nothing in this class lowers it.
     */
    public static boolean needsRefresh;

    /**
     * Non-null only from onCreateView to onDestroyView; callbacks that can fire outside that
     * window check it before touching widgets.
     */
    public BaseHomeFragment.HomeViews views;

    /**
     * A deep link that reached onDeepLink before onCreate built the adapter; onCreate takes it in
     * place of the default link and clears it, so it is applied once.
     */
    public DeepLinkMatcher.DeepLink pendingDeepLink;
    /**
     * Code of a service chosen through selectService before the views existed; onViewCreated
     * clears it and selects the first Service.services entry whose code matches ignoring case.
     */
    public String pendingServiceCode;
    /**
     * Pager position of the shown service: 0 until onPageChanged first runs, and the index into
     * services used by currentService and by onResume's applyTheme.
     */
    public int selectedIndex;

    /**
     * Created in onCreate; onDeepLink treats a null adapter as meaning onCreate has not run yet.
     */
    public HomePagerAdapter adapter;
    /**
     * Snapshot of Service.services taken in onCreate; pager positions and selectedIndex index into
     * this array.
     */
    public Service[] services;

    /**
     * Receives only between onStart and onStop. Both subscription actions refresh the header logo,
     * whose premium variant depends on the first subscription, and re-check the inciter; any other
     * action is ignored.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_SUBSCRIBE_CHANGED":
                case "ACTION_USER_SUBSCRIPTIONS_CHANGED":
                    updateHeaderLogo();
                    showInciterIfNeeded();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Widget references from onCreateView, grouped so onDestroyView drops them in one assignment.
     * colorAnimator is the running page-change animation, kept so the next page change, applyTheme
     * or view destruction can cancel it.
     */
    public static final class HomeViews {
        public Toolbar toolbar;

        public HeaderLogoImageView logo;

        public ViewPagerSlidingTabLayout tabLayout;
        public ViewPager viewPager;

        public AccountView accountView;
        public SponsorView sponsorView;

        public View searchView;

        public AnimatorSet colorAnimator;
    }

    /**
     * Layout inflated by onCreateView; it must contain the ids listed there.
     */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the rest of onCreate reads injected fields, such as
        // mDeepLinkCreator for the default link.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
        mediaRouterViewModel = new ViewModelProvider(requireActivity(), ScopeExt.scopedInjectedFactoryProducer(this).invoke())
                .get(MediaRouterViewModel.class);

        // A fresh array, so later changes to Service.services do not reach the pager.
        List<Service> list = new ArrayList<>(Arrays.asList(Service.services.toArray(new Service[0])));
        services = list.toArray(new Service[list.size()]);

        // Built before handleDeepLink runs, because handleDeepLink ends with
        // adapter.applyDeepLink.
        adapter = new HomePagerAdapter(getChildFragmentManager(), services);

        // A stashed link wins over the default and is cleared so it is not applied twice;
        // otherwise the default service's search URI is matched, and handleDeepLink acts on it
        // only if it matches as folder or home. views is still null here, so the service choice
        // lands in pendingServiceCode.
        DeepLinkMatcher.DeepLink deepLink = pendingDeepLink;
        if (deepLink != null) {
            pendingDeepLink = null;
        } else {
            deepLink = DeepLinkHandler.matchDeepLink(mDeepLinkCreator.searchUri(Service.slugOf(Service.defaultService)));
        }
        handleDeepLink(deepLink, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        views = new BaseHomeFragment.HomeViews();
        view.findViewById(R.id.main_content);
        views.toolbar = view.findViewById(R.id.toolbar);
        // Looked up inside the toolbar rather than the root, so the logo must be a descendant of
        // the toolbar.
        views.logo = views.toolbar.findViewById(R.id.logo);
        views.tabLayout = view.findViewById(R.id.sliding_tabs);
        view.findViewById(R.id.cast_button);
        views.accountView = view.findViewById(R.id.account_view);
        views.searchView = view.findViewById(R.id.search);
        views.viewPager = view.findViewById(R.id.viewpager);
        views.sponsorView = view.findViewById(R.id.sponsor_view);

        views.logo.setContentDescription(getString(R.string.home_logo_cd, getString(R.string.all_appDisplayName)));

        // Runs after views is assigned, because updateHeaderLogo does nothing while views is null.
        updateHeaderLogo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The running colour animation is cancelled before the references are dropped, so it stops
        // writing colours into the destroyed views.
        if (views != null) {
            if (views.colorAnimator != null) {
                views.colorAnimator.cancel();
            }
        }

        views = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the current page's theme at once, without animation, and resets the tab logos,
        // covering any animation cut short by onDestroyView.
        applyTheme(selectedIndex);

        if (views != null) {
            views.accountView.updateAvatar();
        }

        Context context = getContext();

        // Show thanks message after rating the app
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.rating_thanks_user_rated_key), false)) {
            // The store and e-mail branches of onNeutral call the manager's thanks setters with
            // true before leaving the app; here the flag is set back to false right after the
            // dialog is queued, so each message shows once.
            new ConfigurableFragment.Builder()
                    .setMessageRes(R.string.rating_dialogStoreThanks_message)
                    .setPositiveRes(R.string.all_ok)
                    .preferParentListener()
                    .build()
                    .show(getChildFragmentManager(), "TAG_APP_RATING_THANKS_DIALOG");

            mRatingManager.setThanksForRated(getContext(), false);
        }

        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.rating_thanks_user_email_key), false)) {
            new ConfigurableFragment.Builder()
                    .setMessageRes(R.string.rating_dialogEmailThanks_message)
                    .setPositiveRes(R.string.all_ok)
                    .preferParentListener()
                    .build()
                    .show(getChildFragmentManager(), "TAG_APP_RATING_EMAIL_THANKS");

            mRatingManager.setThanksForEmail(getContext(), false);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RatingManager ratingManager = mRatingManager;
        Context context = getContext();
        // A frequency of 0 turns prompting off. Otherwise the prompt fires on launches that are a
        // positive multiple of it: with 5, launch counts 5 and 10 qualify, 12 does not, and 0
        // never does because of the launchCount > 0 test.
        int ratingFrequency = RemoteConfig.getInstance().getInt("appRatingFrequency");
        boolean shouldAskForRating;
        if (ratingFrequency != 0 && !ratingManager.ratingPending) {
            // The launch count is the cold start count kept by the manager's Indexed.
            int launchCount = ratingManager.appConfig.getIndex();
            // The manager holds only the account repository besides the launch count; the prompt is
            // taken to be for signed-in users (the build this comes from had the check inlined).
            if (ratingManager.userSession.isLoggedIn()) {
                int solicitState = PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt(context.getString(R.string.rating_should_solicit_user_key), 0);
                boolean canSolicit;
                // Solicit states: 0, the default, allows asking; 3, written by onNegative, blocks
                // it; 1 and 2, written by the store and e-mail branches, allow it again only once
                // a newer version is installed and the freeze interval has passed. Any other value
                // also allows asking.
                if (solicitState != 1 && solicitState != 2) {
                    canSolicit = solicitState != 3;
                } else {
                    // Masking the minor part keeps a negative int from sign-extending over the
                    // major half: major 1 and minor 5 pack to 0x100000005, that is 4294967301.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Major and minor parts of the rated version code packed into one long
                    long ratedVersionCode = ((long) preferences.getInt(context.getString(R.string.rating_version_code_major_app_rated_key), 0) << 32)
                            | (preferences.getInt(context.getString(R.string.rating_version_code_app_rated_key), 0) & 0xffffffffL);
                    long ratedTimestamp = PreferenceManager.getDefaultSharedPreferences(context)
                            .getLong(context.getString(R.string.rating_timestamp_app_rated_key), 0L);
                    // Multiplying by 1000L makes the product a long: 2592000 times 1000 would
                    // overflow an int, whose maximum is 2147483647.
                    long freezeInterval = RemoteConfig.getInstance().getInt("appRatingFreezeInterval") * 1000L;
                    boolean isNewVersion = ratedVersionCode < AppVersionInfo.getVersionCode(context);
                    // The stored time plus the interval must be strictly earlier than now, and
                    // both tests must hold for states 1 and 2.
                    boolean isFreezeOver = ratedTimestamp + freezeInterval < Clock.now();
                    canSolicit = isNewVersion && isFreezeOver;
                }
                shouldAskForRating = canSolicit && launchCount > 0 && launchCount % ratingFrequency == 0;
            } else {
                shouldAskForRating = false;
            }
        } else {
            shouldAskForRating = false;
        }

        if (shouldAskForRating) {
            // Raised before the dialog is shown, so a later onActivityCreated sees ratingPending
            // and does not stack a second prompt; nothing in this class lowers it.
            mRatingManager.ratingPending = true;

            // The tag is what onNeutral and onNegative switch on; both must use the same
            // string.
            new ConfigurableFragment.Builder()
                    .setTitleRes(R.string.rating_dialogRequest_title)
                    .setMessage(getString(R.string.rating_dialogRequest_message, getString(R.string.all_appDisplayName)))
                    .setPositiveRes(R.string.rating_dialogRequestPositive_action)
                    .setNegativeRes(R.string.rating_dialogRequestNegative_action)
                    .preferParentListener()
                    .build()
                    .show(getChildFragmentManager(), "TAG_APP_RATING_REQUEST");
        }

        // Runs whether or not the rating prompt was queued, so both dialogs can be shown on the
        // child fragment manager.
        showInciterIfNeeded();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 42 and 43 are the ones onNeutral passes with the issue-report and
        // feature-suggestion mail intents; the thanks dialog is shown whatever resultCode the mail
        // activity returns.
        switch (requestCode) {
            case 42:
                new ConfigurableFragment.Builder()
                        .setTitle(getString(R.string.qualityImprovement_functionalityThanksDialog_title))
                        .setMessage(getString(R.string.qualityImprovement_issueReportingThanksDialog_message, getString(R.string.all_appDisplayName)))
                        .setPositive(getString(R.string.all_ok))
                        .preferParentListener()
                        .build()
                        .show(getChildFragmentManager(), "TAG_APP_REPORT_ISSUE_THANKS");
                break;
            case 43:
                new ConfigurableFragment.Builder()
                        .setTitle(getString(R.string.qualityImprovement_functionalityThanksDialog_title))
                        .setMessage(getString(R.string.qualityImprovement_functionalitySuggestionThanksDialog_message, getString(R.string.all_appDisplayName)))
                        .setPositive(getString(R.string.all_ok))
                        .preferParentListener()
                        .build()
                        .show(getChildFragmentManager(), "TAG_APP_FEATURE_SUGGEST_THANKS");
                break;

            default:
                break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Only a MainActivity host has its degraded-mode message hidden.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.showDegradedMessage(false);
        }

        // Subscription states management
        IntentFilter intentFilter = new IntentFilter("ACTION_SUBSCRIBE_CHANGED");
        intentFilter.addAction("ACTION_USER_SUBSCRIPTIONS_CHANGED");
        // Registered here and unregistered in onStop, so subscription broadcasts are handled only
        // while the fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        views.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo links to the default service's accueil section.
                DeepLinkHandler.launch(getActivity(), mDeepLinkCreator.serviceSectionUri(Service.defaultService, "accueil"));
            }
        });

        views.accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (views != null) {
                    TaggingPlanSet.INSTANCE.trackMyProfileMenuOpened();

                    Context context = getContext();

                    View anchor = views.accountView;
                    PopupMenu popupMenu = null;

                    // Falls back to the R.menu.settings menu when the myProfileMenu value is
                    // missing, empty, fails to parse or yields no items; a parse error is
                    // swallowed and only selects that fallback.
                    String navItemsJsonString = RemoteConfig.getInstance().getString("myProfileMenu");
                    List<NavItem> navItems;
                    if (navItemsJsonString != null && !navItemsJsonString.isEmpty()) {
                        try {
                            navItems = NavItemParser.parseNavItems(JsonUtils.INSTANCE.newReader(navItemsJsonString));
                        } catch (Exception e) {
                            navItems = null;
                        }
                    } else {
                        navItems = null;
                    }

                    if (navItems != null && navItems.size() > 0) {
                        popupMenu = new PopupMenu(context, anchor);
                        MenuPopulator.populateMenu(popupMenu.getMenu(), navItems);
                    }

                    if (popupMenu != null) {
                        // Remote items get IntentMenuItemListener; the fallback menu below gets
                        // MainMenuListener instead.
                        popupMenu.setOnMenuItemClickListener(new IntentMenuItemListener(context));
                    }

                    if (popupMenu == null) {
                        popupMenu = new PopupMenu(context, anchor);
                        MenuInflater menuInflater = new MenuInflater(context);
                        menuInflater.inflate(R.menu.settings, popupMenu.getMenu());
                        MenuItem menuItem = popupMenu.getMenu().findItem(R.id.menu_faq);
                        // The FAQ entry's title embeds the app display name.
                        menuItem.setTitle(context.getString(R.string.menu_faq_text, context.getString(R.string.all_appDisplayName)));
                        popupMenu.setOnMenuItemClickListener(new MainMenuListener(context));
                    }

                    popupMenu.show();
                }
            }
        });

        views.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaggingPlanSet.INSTANCE.trackSearchClick();
                // Assumes the host is a MainActivity; the cast fails otherwise.
                MainActivity activity = (MainActivity) getActivity();
                activity.replaceFragment(new SearchFragment(), true, null);
            }
        });

        // Keeps one page on each side of the current one alive in the adapter.
        views.viewPager.setOffscreenPageLimit(1);
        views.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Latest scroll state, passed to onPageChanged so a page picked mid-drag or while
            // settling is reported as not yet visible.
            int scrollState = ViewPager.SCROLL_STATE_IDLE;
            int lastDirection = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Progress is measured against the current item: with current item 2, position 2
                // and offset 0.3 give +0.3, direction 1; swiping back gives position 1 and offset
                // 0.7, so -0.3 and direction -1.
                float progress = position + positionOffset;
                float progressCurrentPage = progress - views.viewPager.getCurrentItem();
                int newDirection;
                if (progressCurrentPage == 0) {
                    newDirection = 0;
                } else if (progressCurrentPage > 0) {
                    newDirection = 1;
                } else {
                    newDirection = -1;
                }

                if (newDirection != lastDirection) {
                    lastDirection = newDirection;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // Once scrolling settles, the adapter is told the current page is visible, with -1
                // as the previous index; this follows the not-visible notice onPageChanged sends
                // while a swipe is still moving.
                if (state == ViewPager.SCROLL_STATE_IDLE && views != null) {
                    lastDirection = 0;
                    adapter.notifyFragmentsStateChange(-1, views.viewPager.getCurrentItem(), true);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // selectedIndex still holds the old page here, so it serves as the previous index;
                // onPageChanged then overwrites it.
                BaseHomeFragment.this.onPageChanged(selectedIndex, position, scrollState);
            }
        });

        views.viewPager.setAdapter(adapter);

        views.tabLayout.setListener(new SlidingTabLayout.Listener() {
            @Override
            public void onTabSelected(int position) {
                // The tab's position counts the skipped page, as the pager's items do.
                views.viewPager.setCurrentItem(position);
            }
        });
        views.tabLayout.setTabCreator(new TabCreator());
        views.tabLayout.setCustomTabColorizer(new TabColorizer());
        views.tabLayout.setSkippedPageCount(1);
        views.tabLayout.setViewPager(views.viewPager);

        // Replays a selectService call made before the views existed; forceRefresh is true so
        // onPageChanged runs even if the pager already shows that page. A code matching no service
        // passes null.
        if (pendingServiceCode != null) {
            String pendingCode = pendingServiceCode;
            pendingServiceCode = null;

            Service pendingService = null;
            for (Service service : Service.services) {
                if (service.code.equalsIgnoreCase(pendingCode)) {
                    pendingService = service;
                    break;
                }
            }

            selectService(pendingService, true);
        }
    }

    @SuppressWarnings("WrongConstant")
    public final void onPageChanged(final int previousIndex, final int index, final int scrollState) {
        // Updated first so currentService and getServiceAt(selectedIndex) below see the new page.
        selectedIndex = index;
        final Service service = currentService();

        // Without a view, only the adapter notice and tracking at the end run.
        if (views != null && getView() != null) {
            if (views != null && views.colorAnimator != null) {
                // A running animation is cancelled so two animators do not write the same colours
                // at once.
                views.colorAnimator.cancel();
                views.colorAnimator = null;
            }

            final Service previousNeighborService = getServiceAt(previousIndex);
            final Service nextNeighborService = getServiceAt(selectedIndex);

            // theme belongs to the previous page and nextTheme to the new one; the background
            // animators run from the first to the second.
            Theme theme = Service.themeOf(previousNeighborService);
            Theme nextTheme = Service.themeOf(nextNeighborService);

            View previousTab = views.tabLayout.getTabView(previousIndex);
            View nextTab = views.tabLayout.getTabView(selectedIndex);

            View previousTabLogoOn = previousTab != null ? previousTab.findViewById(R.id.logo_on) : null;
            View previousTabLogoOff = previousTab != null ? previousTab.findViewById(R.id.logo_off) : null;
            View nextTabLogoOn = nextTab != null ? nextTab.findViewById(R.id.logo_on) : null;
            View nextTabLogoOff = nextTab != null ? nextTab.findViewById(R.id.logo_off) : null;

            AnimatorSet animatorSet = new AnimatorSet();
            // The set is anchored on a trivial ValueAnimator so the builder exists even when
            // neither tab view is found.
            AnimatorSet.Builder builder = animatorSet.play(ValueAnimator.ofInt(0));

            // Each logo pair cross-fades: the hidden view is first made visible at alpha 0 so its
            // fade-in starts transparent; the previous tab fades its on logo out and its off logo
            // in, the next tab does the reverse.
            if (previousTab != null) {
                previousTabLogoOff.setVisibility(View.VISIBLE);
                previousTabLogoOff.setAlpha(0);
                builder.with(ObjectAnimator.ofFloat(previousTabLogoOn, View.ALPHA, 0))
                        .with(ObjectAnimator.ofFloat(previousTabLogoOff, View.ALPHA, 1));

            }
            if (nextTab != null) {
                nextTabLogoOn.setVisibility(View.VISIBLE);
                nextTabLogoOn.setAlpha(0);
                builder.with(ObjectAnimator.ofFloat(nextTabLogoOn, View.ALPHA, 1))
                        .with(ObjectAnimator.ofFloat(nextTabLogoOff, View.ALPHA, 0));
            }

            // Update header view
            builder.with(ObjectAnimator.ofArgb(views.logo, HeaderLogoImageView.START_COLOR,
                    nextTheme.getStartColor()));

            // Update tab view
            builder.with(ObjectAnimator.ofArgb(views.tabLayout, AnimationProperties.backgroundColorProperty,
                    theme.getBackgroundColor(), nextTheme.getBackgroundColor()));

            // Also update header view
            builder.with(ObjectAnimator.ofArgb(views.toolbar, AnimationProperties.backgroundColorProperty,
                    theme.getBackgroundColor(), nextTheme.getBackgroundColor()));

            // Update page background
            builder.with(ObjectAnimator.ofArgb(getView(), AnimationProperties.backgroundColorProperty,
                    theme.getPageColor(), nextTheme.getPageColor()));

            // Update status and navigation bar colors
            int statusBarColor = nextTheme.getStatusBarColor();

            // Both bar holders target the next theme's status bar colour and use ArgbEvaluator so
            // each channel blends separately. The header start colour above gets only an end
            // value, so ObjectAnimator reads its start from the property.
            ArgbEvaluator evaluator = new ArgbEvaluator();
            PropertyValuesHolder statusBarColorHolder = PropertyValuesHolder.ofInt(STATUS_BAR_COLOR, statusBarColor);
            statusBarColorHolder.setEvaluator(evaluator);
            PropertyValuesHolder navigationBarColorHolder = PropertyValuesHolder.ofInt(NAVIGATION_BAR_COLOR, statusBarColor);
            navigationBarColorHolder.setEvaluator(evaluator);
            builder.with(ObjectAnimator.ofPropertyValuesHolder(requireActivity().getWindow(),
                    statusBarColorHolder, navigationBarColorHolder));

            // Update recent apps screen color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the TaskDescription constructor takes an int icon resource, 0 for
                // none, instead of a Bitmap; both forms set the recents colour to the new page
                // colour.
                requireActivity().setTaskDescription(new ActivityManager.TaskDescription(null, 0, nextTheme.getPageColor()));
            } else {
                requireActivity().setTaskDescription(new ActivityManager.TaskDescription(null, null, nextTheme.getPageColor()));
            }

            // Apply transition animations
            addTransitionAnimations(builder, previousNeighborService, nextNeighborService);

            // Play
            animatorSet.setDuration(250L);
            // The whole set runs 250 ms; the listener is given the on and off logo views of both
            // tabs.
            animatorSet.addListener(new TabLogoAnimatorListener(this, previousTabLogoOn, nextTabLogoOff, nextTabLogoOn, previousTabLogoOff));

            views.colorAnimator = animatorSet;

            animatorSet.start();
        }

        // The adapter hears the page is visible here only when scrollState is idle, as in
        // selectService's forced refresh; swipes get the visible notice from
        // onPageScrollStateChanged.
        boolean isVisible = (scrollState == ViewPager.SCROLL_STATE_IDLE);
        adapter.notifyFragmentsStateChange(previousIndex, selectedIndex, isVisible);
        trackService(service);
    }

    /**
     * The service is stored before track() is called, since track takes no argument.
     */
    public void trackService(Service service) {
        TaggingPlanSet.INSTANCE.setCurrentService(service);
        TaggingPlanSet.INSTANCE.track();
    }

    /**
     * Hook for subclasses to add animators to the page-change set, so they share its 250 ms
     * duration and start together; does nothing here.
     */
    public void addTransitionAnimations(AnimatorSet.Builder builder, Service previousService,
                                        Service nextService) {
        // Empty
    }

    public final void updateHeaderLogo() {
        if (this.views != null && getContext() != null) {
            // Extra logo
            String logoPath = null;

            // The premium logo path comes from the first subscription's offer extra; with no
            // subscription, offer or extra the path stays null. When the built drawable is null,
            // the view loads its own logo through loadLogo.
            List<Subscription> subscriptions = SubscriptionUseCases.INSTANCE.getSubscriptionWithStoreInfoRepository().getSubscriptions();
            Subscription subscription = CollectionsKt.firstOrNull(subscriptions);
            if (subscription != null
                    && subscription.getOffer() != null
                    && subscription.getOffer().getExtra() != null) {
                logoPath = subscription.getOffer().getExtra().getAppPremiumLogoPath();
            }

            BundleDrawable.Builder logoBuilder = new BundleDrawable.Builder(getContext());
            logoBuilder.path = logoPath;
            Drawable drawable = logoBuilder
                    .build();

            if (drawable != null) {
                this.views.logo.setImageDrawable(drawable);
            } else {
                this.views.logo.loadLogo();
            }
        }
    }

    @Override
    public final void onNeutral(DialogFragment dialog, Bundle args) {
        // Dispatches on the tag each dialog was shown with in this class. TAG_APP_RATING_REQUEST
        // leads here to the store dialog and in onNegative to the e-mail dialog; the store dialog
        // opens the store, and the e-mail dialog leads to the prefill dialog, whose text becomes
        // an e-mail.
        switch (dialog.getTag()) {
            case "TAG_APP_RATING_EMAIL_PREFILL": {
                RatingManager ratingManager = mRatingManager;
                Activity context = requireActivity();
                // The typed text comes from the edit field enabled on this dialog in the
                // TAG_APP_RATING_EMAIL_REQUEST branch.
                String messageText = ((ConfigurableFragment) dialog).getInputText();

                // Stores the current version code and time, raises the e-mail thanks flag and sets
                // solicit state 2, which onActivityCreated reopens only after a newer version and
                // the freeze interval.
                SettingsPreferences.setRatedVersionCode(context, AppVersionInfo.getVersionCode(context));
                SettingsPreferences.setRatingTimestamp(context, Clock.now());
                ratingManager.setThanksForEmail(context, true);
                ratingManager.setShouldSolicitUser(context, 2);

                Intent intent = RatingEmailHelper
                        .create(context, messageText)
                        .createIntent();
                context.startActivity(intent);
                break;
            }
            case "TAG_SITE_HIGHLIGHT_CONFIRMATION":
                if (confirmationDialog != null) {
                    // Forwarded first, then cleared so a later dialog with this tag cannot reach a
                    // stale handler.
                    confirmationDialog.onNeutral(dialog, args);
                    confirmationDialog = null;
                }
                break;
            case "TAG_APP_RATING_REQUEST": {
                TaggingPlanSet.INSTANCE.trackRatingStoreRequested();

                mRatingManager.ratingPending = true;

                EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder()
                        .setTitleRes(R.string.rating_dialogStore_title)
                        .setMessage(getString(R.string.rating_dialogStore_message_android, getString(R.string.all_appDisplayName)))
                        .setPositiveRes(R.string.rating_dialogStoreLeaveReview_action)
                        .setNegativeRes(R.string.rating_dialogNotAnymore_action);

                // The label of the later-choice button is passed by resource id in the
                // ARGS_NEUTRAL_BUTTON_TEXT_RES_ID extra, written after ensureArguments.
                builder.ensureArguments();
                builder.extras.putInt("ARGS_NEUTRAL_BUTTON_TEXT_RES_ID", R.string.rating_dialogLater_action);

                builder.preferParentListener()
                        .build()
                        .show(getChildFragmentManager(), "TAG_APP_RATING_STORE_REQUEST");
                break;
            }
            case "TAG_APP_RATING_STORE_REQUEST": {
                RatingManager ratingManager = mRatingManager;
                Context context = getContext();

                TaggingPlanSet.INSTANCE.trackRatingStoreOpened();

                // Same bookkeeping as the e-mail branch but with the store thanks flag and solicit
                // state 1; the store opens last.
                SettingsPreferences.setRatedVersionCode(context, AppVersionInfo.getVersionCode(context));
                SettingsPreferences.setRatingTimestamp(context, Clock.now());
                ratingManager.setThanksForRated(context, true);
                ratingManager.setShouldSolicitUser(context, 1);
                AppVersionInfo.openStore(context, null);
                break;
            }
            case "TAG_APP_RATING_EMAIL_REQUEST": {
                TaggingPlanSet.INSTANCE.trackRatingEmailAccepted();

                mRatingManager.ratingPending = true;

                EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder()
                        .setMessageRes(R.string.rating_dialogEmailPrefill_message)
                        .setPositiveRes(R.string.rating_dialogEmailPrefill_action);

                builder.preferParentListener();
                // Lets the user type the e-mail text
                builder.enableEditText();
                builder.build()
                        .show(getChildFragmentManager(), "TAG_APP_RATING_EMAIL_PREFILL");
                break;
            }
            case "TAG_APP_REPORT_ISSUE_REQUEST": {
                FragmentActivity activity = requireActivity();
                String inputText = ((ConfigurableFragment) dialog).getInputText();
                // The mail gets the geolocation use case and account repository from the
                // activity's Toothpick scope; request code 42 makes onActivityResult show the
                // issue-report thanks.
                Scope scope = ScopeExt.openActivityScope(activity);
                IssueReportMail mail = new IssueReportMail(activity, inputText,
                        scope.getInstance(GetLocalGeolocationUseCase.class, null),
                        scope.getInstance(AccountRepository.class, null));

                startActivityForResult(mail.build(), 42);
                break;
            }
            case "TAG_APP_SUGGEST_FEATURE_REQUEST": {
                FragmentActivity activity = requireActivity();
                String inputText = ((ConfigurableFragment) dialog).getInputText();
                // As the issue report, but request code 43 selects the suggestion thanks.
                Scope scope = ScopeExt.openActivityScope(activity);
                FunctionalitySuggestionMail mail = new FunctionalitySuggestionMail(activity, inputText,
                        scope.getInstance(GetLocalGeolocationUseCase.class, null),
                        scope.getInstance(AccountRepository.class, null));

                startActivityForResult(mail.build(), 43);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onPositive(DialogFragment dialog, Bundle args) {
        // Only the site confirmation is handled; its handler is dropped without being called.
        switch (dialog.getTag()) {
            case "TAG_SITE_HIGHLIGHT_CONFIRMATION":
                if (confirmationDialog != null) {
                    confirmationDialog = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNegative(DialogFragment dialog, Bundle args) {
        switch (dialog.getTag()) {
            case "TAG_APP_RATING_REQUEST": {
                // Chains to the e-mail request dialog, which also offers a later choice and a
                // stop-asking choice.
                TaggingPlanSet.INSTANCE.trackRatingRequested();

                mRatingManager.ratingPending = true;

                EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder()
                        .setTitleRes(R.string.rating_dialogEmail_title)
                        .setMessage(getString(R.string.rating_dialogEmail_message, getString(R.string.all_appDisplayName)))
                        .setPositive(getString(R.string.rating_dialogEmail_action, getString(R.string.all_appDisplayName)))
                        .setNegativeRes(R.string.rating_dialogNotAnymore_action);

                builder.ensureArguments();
                builder.extras.putInt("ARGS_NEUTRAL_BUTTON_TEXT_RES_ID", R.string.rating_dialogLater_action);

                builder.preferParentListener()
                        .build()
                        .show(getChildFragmentManager(), "TAG_APP_RATING_EMAIL_REQUEST");
                break;
            }
            case "TAG_APP_RATING_STORE_REQUEST":
            // Declining either follow-up writes solicit state 3, which stops onActivityCreated
            // from asking again.
            case "TAG_APP_RATING_EMAIL_REQUEST": {
                RatingManager ratingManager = mRatingManager;
                Context context = getContext();
                TaggingPlanSet.INSTANCE.trackRatingSent();
                ratingManager.setShouldSolicitUser(context, 3);
                break;
            }

            case "TAG_SITE_HIGHLIGHT_CONFIRMATION":
                if (confirmationDialog != null) {
                    confirmationDialog = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Dismissing a dialog changes nothing: ratingPending stays raised and the solicit state is
     * unchanged.
     */
    @Override
    public final void onCancelled(DialogFragment dialog) {

    }

    @Override
    public final Theme getAppTheme() {
        Service service = currentService();
        return Service.themeOf(service);
    }

    @Override
    public void onHeaderHidden() {

    }

    @Override
    public void onServiceFoldersLoaded(Service service) {
    }

    //region Services

    @Override
    public final void onServiceClick(View view, Service service, ProgramItem programItem) {
        // Services whose template ordinal is 4 open a search URI for their slug; the rest open
        // their service URI, with origin HP_6PLAY when the current page shows the default service
        // and HP_OTHERS otherwise.
        if (Service.templateOf(service).ordinal() != 4) {
            DeepLinkHandler.launch(getContext(), mDeepLinkCreator.serviceUri(service, Service.isDefault(currentService()) ? Origin.HP_6PLAY : Origin.HP_OTHERS));
        } else {
            DeepLinkHandler.launch(getActivity(), mDeepLinkCreator.searchUri(Service.slugOf(service)));
        }
    }

    @Override
    public final void onRetry() {
        ((MainActivity) requireActivity()).replaceFragment(new ClipsHistoryFragment(), true, FragmentTransition.createDefault());
    }

    /**
     * With views, moves the pager to the service and returns true if the page changed;
     * setCurrentItem then reaches onPageChanged through the pager listener. If the page is already
     * shown, forceRefresh re-runs onPageChanged directly. Without views, stores the service code
     * for onViewCreated and returns false.
     */
    public final boolean selectService(Service service, boolean forceRefresh) {
        boolean serviceChanged = false;

        // if views have already been initialized, we do the switch right away
        if (views != null) {
            int serviceIndex = -1;

            for (int i = 0; i < services.length; ++i) {
                // Compared by reference; services holds the same objects as Service.services, so a
                // service not in it leaves serviceIndex at -1.
                if (services[i] == service) {
                    serviceIndex = i;
                    break;
                }
            }

            if (views != null) {
                if (views.viewPager.getCurrentItem() != serviceIndex) {
                    views.viewPager.setCurrentItem(serviceIndex);
                    serviceChanged = true;
                } else if (forceRefresh) {
                    onPageChanged(serviceIndex, serviceIndex, ViewPager.SCROLL_STATE_IDLE);
                }
            }
        } else {
            pendingServiceCode = Service.codeOf(service);
        }

        return serviceChanged;
    }

    public final Service currentService() {
        return getServiceAt(selectedIndex);
    }

    /**
     * Indices at or past the end fall back to the default service: with 3 services, index 3
     * returns Service.defaultService.
     */
    public final Service getServiceAt(int index) {
        return index < services.length ? services[index] : Service.defaultService;
    }
    //endregion

    //region Folders

    public final List<Folder> getFolders() {
        // Null when the cache has nothing for the current service code, which hasFolders reports
        // as false.
        return FolderCache.getFolders(Service.codeOf(currentService()));
    }

    public final Folder getNextFolder() {
        Folder localFolder = currentFolder();
        // Neighbours in the cache entry's sortedFolders order; null when no folder is selected.
        return localFolder != null ? FolderCache.getEntry(Service.codeOf(currentService())).sortedFolders.higher(localFolder) : null;
    }

    public final Folder getPreviousFolder() {
        Folder localFolder = currentFolder();
        return localFolder != null ? FolderCache.getEntry(Service.codeOf(currentService())).sortedFolders.lower(localFolder) : null;
    }

    public final Folder currentFolder() {
        return FolderCache.getSelectedFolder(currentService());
    }

    public final boolean hasFolders() {
        return this.getFolders() != null;
    }

    public final boolean hasMultipleFolders() {
        // True only when the cache counts more than one visible folder for the current service.
        return FolderCache.countVisibleFolders(this.getFolders()) > 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFolderSelected(Folder folder) {
        Service service = currentService();
        if (views != null && service == currentService()) {
            TaggingPlanSet.INSTANCE.trackFolder(currentService(), folder);

            if (views != null && currentFolder() != null) {
                Service sponsorService = currentService();
                // When the sponsor view does not bind the service, the LoadableView held as the
                // second element of the cache store's current pair is reloaded instead; with no
                // current pair nothing loads.
                if (!views.sponsorView.bindService(sponsorService, false)) {
                    ObjectPair folderLoadableViewPair =
                            (ObjectPair) CacheHolder.INSTANCE.getStore().getCurrentValue();
                    if (folderLoadableViewPair != null) {

                        Folder sponsorFolder = currentFolder();
                        requireContext();
                        sponsorFolder.getService();
                        sponsorFolder.getKey();
                        sponsorFolder.getFolderId();
                        mGigyaManager.getAccount();
                        ((LoadableView) folderLoadableViewPair.second()).load();
                    }
                }
            }
            // Raised for each selection that passes the views check, whether or not the sponsor
            // reload ran.
            markNeedsRefresh();
        }
    }

    public final void openFolder(final Service service, final Folder folder) {
        // Goes through the same matcher and handleDeepLink as external links, with isCold false so
        // an already-shown service is not refreshed.
        Uri serviceSectionUri = mDeepLinkCreator.serviceSectionUri(service, folder.getKey());
        DeepLinkMatcher.DeepLink deepLink = DeepLinkHandler.matchDeepLink(serviceSectionUri);
        handleDeepLink(deepLink, false);
    }

    @Override
    public final void onDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        if (adapter != null) {
            handlePendingDeepLink(deepLink);
        } else {
            pendingDeepLink = deepLink;
        }
    }

    public final void handleDeepLink(DeepLinkMatcher.DeepLink deepLink, boolean isCold) {
        // Only links named folder or home act: the service comes from the serviceCodeUrl slug,
        // isCold becomes selectService's forceRefresh, and the adapter then applies the rest of
        // the link. It needs the adapter, so it must not run before onCreate builds it.
        if (deepLink != null && Objects.equals(deepLink.name, "folder") || deepLink != null && Objects.equals(deepLink.name, "home")) {
            String serviceCodeStr = deepLink.getParam("serviceCodeUrl");
            Service service = Service.findBySlug(serviceCodeStr);

            selectService(service, isCold);

            adapter.applyDeepLink(deepLink);
        }
    }

    public final void handlePendingDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        handleDeepLink(deepLink, false);
    }
    //endregion

    public void applyTheme(int serviceIndex) {
        // Non-animated counterpart of onPageChanged: every tab shows its off logo except
        // serviceIndex, which shows its on logo, and alpha is reset to 1 to undo a cut-short
        // cross-fade. Only the status bar is set here; the navigation bar keeps its last colour.
        if (views != null && getView() != null) {

            if (views != null && views.colorAnimator != null) {
                views.colorAnimator.cancel();
                views.colorAnimator = null;
            }

            Service service = getServiceAt(serviceIndex);
            final Theme theme = Service.themeOf(service);
            for (int i = 0; i < views.tabLayout.getTabCount(); i++) {
                View tab = views.tabLayout.getTabView(i);
                if (tab != null) {
                    View logoOn = tab.findViewById(R.id.logo_on);
                    View logoOff = tab.findViewById(R.id.logo_off);

                    if (logoOn != null) {
                        logoOn.setAlpha(1);
                        logoOn.setVisibility(i == serviceIndex ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (logoOff != null) {
                        logoOff.setAlpha(1);
                        logoOff.setVisibility(i != serviceIndex ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
            views.logo.setStartColor(theme.getStartColor());
            views.tabLayout.setBackgroundColor(theme.getBackgroundColor());
            views.toolbar.setBackgroundColor(theme.getBackgroundColor());
            getView().setBackgroundColor(theme.getPageColor());

            requireActivity().getWindow().setStatusBarColor(theme.getStatusBarColor());
        }

    }

    public final void showInciterIfNeeded() {
        // Each time the manager is enabled it is updated and a new InciterFragment is shown; this
        // runs from onActivityCreated and from each subscription broadcast.
        if (mInciterManager.isEnabled()) {
            mInciterManager.onUpdate();

            InciterFragment inciterFragment = new InciterFragment();
            inciterFragment.show(getChildFragmentManager(), "InciterFragment");
        }
    }

    public void markNeedsRefresh() {
        needsRefresh = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
    }

    //region Programs
    @Override
    public final void onProgramMediaClick(View view, Program program, Media media) {
        // Media clicks open the media URI with the same origin rule as onServiceClick.
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.mediaUri(media, Service.isDefault(currentService()) ? Origin.HP_6PLAY : Origin.HP_OTHERS));
    }

    @Override
    public final void onProgramPlayClick(View view, Program program, Media media) {
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.mediaUri(media, Service.isDefault(currentService()) ? Origin.HP_6PLAY : Origin.HP_OTHERS));
    }

    @Override
    public final void onProgramInfoClick(View view, Program program) {
        TaggingPlanSet.INSTANCE.trackProgram(currentService(), program);
        MainActivity activity = (MainActivity) requireActivity();

        // ProgramFragment receives only the program id, as a long under ARG_PROGRAM.
        long programId = program.programId;
        ProgramFragment programFragment = new ProgramFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("ARG_PROGRAM", programId);
        programFragment.setArguments(arguments);

        activity.replaceFragment(programFragment, true, null);
    }
    //endregion

    //region Highlights
    @Override
    public final void onHighlightClick(View view, int orderPosition, Highlight item) {
        TaggingPlanSet.INSTANCE.trackHighlight(orderPosition, item);

        // Origin is HP_6PLAY when the current page is the default service and HP_OTHERS otherwise.
        Origin origin = Service.isDefault(currentService()) ? Origin.HP_6PLAY : Origin.HP_OTHERS;
        switch (item.actionType) {
            case REPLAY:
                // A REPLAY highlight without media does nothing.
                Media media = item.media;
                if (media != null) {
                    mediaRouterViewModel.playMedia(origin, media, item);
                }
                break;

            case SITE:

                Context context = requireContext();

                // targetUrl is tried with actionTarget as fallback; the handler is kept in
                // confirmationDialog so the confirmation dialog's callbacks can reach it.
                ExternalUrlHandler url = new ExternalUrlHandler(context);
                url.url = item.targetUrl;
                url.fallbackUrl = item.actionTarget;

                url.openUrl(getContext(),
                        mUriLauncher,
                        getChildFragmentManager(),
                        "TAG_SITE_HIGHLIGHT_CONFIRMATION");

                confirmationDialog = url;
                break;
            case PROGRAM:
                // PROGRAM and CONNECT fall back to id 0 when the highlight has no program.
                DeepLinkHandler.launch(getContext(), mDeepLinkCreator.videoUri(item.program != null ? item.program.programId : 0));
                break;
            case CONNECT:
                DeepLinkHandler.launch(getContext(), mDeepLinkCreator.premiumVideoUri(item.program != null ? item.program.programId : 0));
                break;
            case LIVE:
                DeepLinkHandler.launch(getContext(), mDeepLinkCreator.serviceUri(item.mainService, origin));
                break;
        }
    }
    //endregion

    public final class TabCreator implements SlidingTabLayout.TabCreator {
        /**
         * Gives the tab creator a reference to the enclosing fragment.
         */
        public final BaseHomeFragment fragment = BaseHomeFragment.this;
    }
}
