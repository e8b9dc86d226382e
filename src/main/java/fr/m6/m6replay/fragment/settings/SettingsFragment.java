/*
 * Hosts the settings screen: on tablets a clickable page list beside a detail pane, and on phones
 * a toolbar over the detail pane alone. Page codes flow through navigateTo, which swaps the
 * matching child fragment into R.id.fragment, or records the code in pendingPage when no view
 * exists yet. onViewCreated takes the first page from the arguments, checks it against the
 * navigator's page map and registers a back stack listener on the child manager.
 * updateDetailHeader maps the visible child back to its SettingsItem to set the title and the list
 * selection. The views holder marks a live view: onCreateView sets it and onDestroyView clears it.
 */
package fr.m6.m6replay.fragment.settings;

import app.tasks.DeferredCommit;
import account.GigyaUserInfo;
import account.UserInfoKt;
import app.dispatch.FeatureConsumer;
import app.account.AccountRepository;
import app.browse.SettingsEntryAdapter;
import app.folder2.FragmentTransition;
import androidx.core.graphics.ColorUtils;
import app.policy.DeviceInfo;
import app.profile3.AccountInfo;
import app.resources.IconIds;
import app.settings.ui.LoadingView;
import app.settings.ui.SettingsBackStackListener;
import app.settings.ui.SettingsItem;
import app.settings.ui.StringSupplier;
import app.settings2.SettingsNavigator;
import app.text.SpannableFormatter;
import io.reactivex.rxjava3.disposables.Disposable;
import app.util2.AppVersionInfo;
import app.util4.ThemeUtils;
import keyboard.KeyboardUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingFragment;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.widget.AccountView;
import fr.evradex.app.R;

import javax.inject.Inject;

import toothpick.Toothpick;

/**
 * Settings screen: the page list on tablet and the detail of the selected page.
 */
public class SettingsFragment extends AnimatedFragment implements LoadingView {

    /**
     * Argument keys written by newInstance and read back in onCreate, onViewCreated and the
     * subscriptions branch of navigateTo.
     */
    private final static String ARG_CODE_PAGE = "ARG_CODE_PAGE";
    private final static String ARG_DESIRED_SUBSCRIPTION_OPERATOR_CODE = "ARG_DESIRED_SUBSCRIPTION_OPERATOR_CODE";
    private final static String ARG_REQUEST_SUBSCRIPTION_CHANGE_OPERATOR = "ARG_REQUEST_SUBSCRIPTION_CHANGE_OPERATOR";
    public static final int FLAGS = 0;
    private final static String ARG_PAIRING_LINK_CODE = "ARG_PAIRING_LINK_CODE";

    /**
     * Set by Toothpick in onCreate through SettingsFragment__MemberInjector; supplies the
     * login-result stream and, on tablets, the current account shown in the header.
     */
    @Inject
    public AccountRepository mGigyaManager;

    /**
     * Built only on tablets in onCreate, so it stays null on phones and updateDetailHeader then
     * skips list selection.
     */
    public SettingsEntryAdapter adapter;
    public SettingsNavigator pageProvider;
    /**
     * Page code parked by navigateTo, updateUi or reloadData when they run without a view;
     * onViewCreated overwrites it with the argument page and clears it after reading.
     */
    public String pendingPage;
    /**
     * Link code handed to the pairing page; navigateTo clears it after every call and a list tap
     * clears it before navigating, so only the first navigation can carry it.
     */
    public String pairingLinkCode;

    public SettingsViews views;

    /**
     * Kept so that onDestroyView can unregister the same listener that onViewCreated added.
     */
    private SettingsBackStackListener backStackListener;

    /**
     * Puts all navigation input in the arguments bundle, so the values come back when the
     * framework recreates the fragment. codePage picks the first page, and the operator code and
     * flag go only to the subscriptions page. For example, newInstance("sync-tv", code, null,
     * false) opens the pairing page with that link code.
     */
    public static SettingsFragment newInstance(@NonNull String codePage, @Nullable String pairingLinkCode, @Nullable String desiredSubscriptionOperatorCode, boolean shouldRequestSubscriptionChangeOperator) {
        SettingsFragment fragment = new SettingsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CODE_PAGE, codePage);
        args.putString(ARG_PAIRING_LINK_CODE, pairingLinkCode);
        args.putString(ARG_DESIRED_SUBSCRIPTION_OPERATOR_CODE, desiredSubscriptionOperatorCode);
        args.putBoolean(ARG_REQUEST_SUBSCRIPTION_CHANGE_OPERATOR, shouldRequestSubscriptionChangeOperator);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Remove all fragments from the back stack.
     */
    public void popAllChildFragments() {
        // popBackStack only queues a pop, so the count in the condition does not shrink during the
        // loop; one pop is queued for each entry present when the loop starts.
        for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++) {
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Each detail-page case first hides the keyboard and queues pops of every child entry. It then
     * replaces R.id.fragment without adding to the back stack, so the new page becomes the base of
     * the detail pane. The two edit codes instead push a page on top through updateUi and
     * reloadData. A code that matches no case changes nothing but the pairing code.
     */
    public void navigateTo(@NonNull String code) {
        switch (code) {
            case "editer":
                updateUi();
                break;

            case "mes-informations":
                // Without a view there is no container to commit into, so the code is parked
                // instead.
                if (views != null) {
                    KeyboardUtils.hideKeyboard(getView());
                    popAllChildFragments();
                    // init fragment
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    SettingsAccountFragment myInformationFragment = new SettingsAccountFragment();
                    transaction.replace(R.id.fragment, myInformationFragment, "");
                    transaction.commit();
                    postDeferredCommit();
                } else {
                    pendingPage = code;
                }
                break;

            case "sync-tv":
                String linkCode = pairingLinkCode;
                if (views != null) {
                    KeyboardUtils.hideKeyboard(getView());
                    popAllChildFragments();
                    // init fragment
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    SettingsPairingFragment fragment = new SettingsPairingFragment();

                    Bundle args = new Bundle();
                    // The link code, which may be null, travels in the pairing page's arguments
                    // under ARG_LINK_CODE.
                    args.putString("ARG_LINK_CODE", linkCode);
                    fragment.setArguments(args);
                    transaction.replace(R.id.fragment, fragment, "");
                    transaction.commit();
                    postDeferredCommit();
                } else {
                    pendingPage = code;
                }
                break;

            case "ma-selection":
                if (views != null) {
                    KeyboardUtils.hideKeyboard(getView());
                    popAllChildFragments();
                    // init fragment
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    SettingsSelectionFragment settingsSelectionFragment = new SettingsSelectionFragment();
                    transaction.replace(R.id.fragment, settingsSelectionFragment, "");
                    transaction.commit();
                    postDeferredCommit();
                } else {
                    pendingPage = code;
                }
                break;

            case "mes-abonnements":
                // Read from the arguments on every visit, so the operator code and flag given to
                // newInstance reach every subscriptions page this instance opens, not only the
                // first.
                String desiredSubscriptionOperatorCode = getArguments().getString(ARG_DESIRED_SUBSCRIPTION_OPERATOR_CODE);
                boolean shouldRequestSubscriptionChangeOperator = getArguments().getBoolean(ARG_REQUEST_SUBSCRIPTION_CHANGE_OPERATOR);

                if (views != null) {
                    KeyboardUtils.hideKeyboard(getView());
                    popAllChildFragments();
                    // init fragment
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    SettingsSubscriptionsFragment settingsSubscriptionsFragment = new SettingsSubscriptionsFragment();

                    Bundle args = new Bundle();
                    args.putString("ARG_DESIRED_OPERATOR_CODE", desiredSubscriptionOperatorCode);
                    args.putBoolean("ARG_REQUEST_CHANGE_OPERATOR", shouldRequestSubscriptionChangeOperator);
                    settingsSubscriptionsFragment.setArguments(args);
                    transaction.replace(R.id.fragment, settingsSubscriptionsFragment, "");
                    transaction.commit();
                    postDeferredCommit();
                } else {
                    pendingPage = code;
                }
                break;

            case "mes-preferences":
                if (views != null) {
                    KeyboardUtils.hideKeyboard(getView());
                    popAllChildFragments();
                    // init fragment
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    SettingsPreferencesFragment preferencesFragment = new SettingsPreferencesFragment();
                    transaction.replace(R.id.fragment, preferencesFragment, "");
                    transaction.commit();
                    postDeferredCommit();
                } else {
                    pendingPage = code;
                }
                break;

            case "editer-mot-de-passe":
                reloadData();
                break;
        }

        // Leave pairing code once it is used, to avoid launching again the pairing fragment
        pairingLinkCode = null;
    }

    /**
     * Pushes the account edit page onto the child back stack, so Back returns to the page below
     * it; without a view it parks "editer" instead.
     */
    @Override
    public void updateUi() {
        if (views != null) {
            KeyboardUtils.hideKeyboard(getView());
            // init fragment
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            SettingsEditAccountFragment myAccountEditFragment = new SettingsEditAccountFragment();
            transaction.replace(R.id.fragment, myAccountEditFragment, "");
            transaction.addToBackStack(null);
            transaction.commit();
            postDeferredCommit();
        } else {
            pendingPage = "editer";
        }
    }

    /**
     * Works like updateUi but for the password change page, which it parks as
     * "editer-mot-de-passe" when no view exists.
     */
    @Override
    public void reloadData() {
        if (views != null) {
            KeyboardUtils.hideKeyboard(getView());
            // init fragment
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            SettingsChangePasswordFragment fragment = new SettingsChangePasswordFragment();
            transaction.replace(R.id.fragment, fragment, "");
            transaction.addToBackStack(null);
            transaction.commit();
            postDeferredCommit();
        } else {
            pendingPage = "editer-mot-de-passe";
        }
    }

    /**
     * Both loading toggles do nothing while no view exists.
     */
    @Override
    public void showLoading() {
        if (views != null) {
            views.loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (views != null) {
            views.loading.setVisibility(View.GONE);
        }
    }

    /**
     * Callers reach this only after checking views, so getView() is non-null here; the posted
     * DeferredCommit receives this fragment.
     */
    public void postDeferredCommit() {
        // Posted so that it runs after the pending transaction
        getView().post(new DeferredCommit(this, 3));
    }

    /**
     * Only a detail page that implements StringSupplier is matched; its text is the key into the
     * navigator's secondary map. Any other page, or an unknown key, leaves the header unchanged.
     */
    public void updateDetailHeader() {
        Fragment detailFragment = getChildFragmentManager().findFragmentById(R.id.fragment);
        if (detailFragment != null) {
            SettingsItem item;
            if (detailFragment instanceof StringSupplier) {
                String pageCode = ((StringSupplier) detailFragment).getText();
                item = ((java.util.Map<String, SettingsItem>) pageProvider.getSecondary()).get(pageCode);
            } else {
                item = null;
            }

            if (item != null) {
                if (views != null) {
                    // Alpha 153 of 255 makes the loading overlay white at 60% opacity over the
                    // detail pane, which is also set to white.
                    views.loading.setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 153));

                    views.detailGroup.setBackgroundColor(Color.WHITE);
                    if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                        views.title.setTextColor(Color.BLACK);
                    }
                }

                // Title
                if (views != null) {
                    views.title.setText(item.label);
                }

                // Selected item
                if (adapter != null) {
                    SettingsItem itemToSelect = item;
                    // Find item to select and deal with sub-navigation in adapter
                    if (!item.enabled) {
                        // A disabled item hands the list highlight to its next item.
                        itemToSelect = item.next;
                    }

                    // indexOf gives -1 when the value is absent from the tertiary list, and that
                    // -1 is stored as is; notifyDataSetChanged then redraws the rows with the new
                    // selection.
                    int selectedPosition = ((java.util.List<String>) pageProvider.getTertiary()).indexOf(itemToSelect.value);
                    adapter.selectedPosition = selectedPosition;
                    adapter.notifyDataSetChanged();
                }

                // Make sure content is visible
                if (views != null && views.title != null) {
                    views.title.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // region Fragment lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first because onStart and onViewCreated read mGigyaManager.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        // Arguments are always present here, since newInstance sets them.
        pairingLinkCode = getArguments().getString(ARG_PAIRING_LINK_CODE);
        // The navigator supplies the page map, the ordered code list and the enabled labels that
        // the adapter shows.
        pageProvider = new SettingsNavigator(getContext(), 4);

        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            adapter = new SettingsEntryAdapter(getContext(), pageProvider.getEnabledLabels());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the framework attaches the returned view.
        View v = inflater.inflate(R.layout.settings_fragment, container, false);

        views = new SettingsViews();
        views.list = v.findViewById(R.id.list);
        views.version = v.findViewById(R.id.version);
        AccountView mAccountView = v.findViewById(R.id.account_view);
        views.username = v.findViewById(R.id.username);
        views.toolbar = v.findViewById(R.id.toolbar);
        views.title = v.findViewById(R.id.title);
        views.loading = v.findViewById(R.id.loading);
        views.detailGroup = v.findViewById(R.id.detail_group);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener and clearing views together means that later navigation calls park
        // their code instead of touching a view that no longer exists.
        super.onDestroyView();

        if (backStackListener != null) {
            getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }

        views = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateTheme();
    }

    /**
     * Non-null only between onStart and onStop.
     */
    public Disposable accountSubscription = null;

    // Account updates listener
    public final FeatureConsumer accountListener = new FeatureConsumer(this, 7);

    @Override
    public void onStart() {
        super.onStart();

        // Subscribed in onStart and disposed in onStop, so at most one subscription is live and
        // accountListener receives login results only while the fragment is started.
        accountSubscription = mGigyaManager.observeLoginResult()
                .subscribe(accountListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (accountSubscription != null) accountSubscription.dispose();
        accountSubscription = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Used both when the argument is missing and when it names no known page.
        String fallbackPage = "mes-informations";

        pendingPage = getArguments().getString(ARG_CODE_PAGE, fallbackPage);

        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // Account details
            views.list.setAdapter(adapter);
            views.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the row that is already selected does nothing, so the current page
                    // is not rebuilt.
                    if (position != adapter.selectedPosition) {
                        SettingsItem item = pageProvider.getItemAt(position);
                        if (item != null) {
                            // Cleared so that picking the pairing page by hand opens it without
                            // the link code.
                            pairingLinkCode = null;
                            navigateTo(item.value);
                        }
                    }
                }
            });

            TextView listTitleView = view.findViewById(R.id.list_title);
            // Shadow with a 4dp radius, no horizontal offset and a 1dp downward offset, in black
            // at alpha 0x99 (153 of 255).
            listTitleView.setShadowLayer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()),
                    Color.parseColor("#99000000"));

            views.version.setText(AppVersionInfo.getVersion(requireContext()));
            AccountInfo currentAccount = mGigyaManager.getAccount();
            GigyaUserInfo displayName = UserInfoKt.toUserInfo(currentAccount);
            views.username.setText(SpannableFormatter.format(displayName, true));
        } else {
            // On phones the page list lives in SettingsListFragment, so the toolbar's back arrow
            // leads there.
            views.toolbar.setBackgroundColor(Theme.DEFAULT_THEME.getPrimaryColor());
            // On phone, the presentation is different
            views.toolbar.setNavigationIcon(ThemeUtils.resolveAttributeDrawable(view.getContext(), IconIds.ic_arrowleftwithbase, new TypedValue()));
            views.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(getView());
                    // When the parent manager has no fragment tagged with SettingsListFragment's
                    // simple class name, the top parent entry is popped at once and a new list
                    // replaces this screen with a fade-in. Otherwise the activity's own back
                    // handling runs.
                    if (getFragmentManager().findFragmentByTag(SettingsListFragment.class.getSimpleName()) == null) {
                        MainActivity activity = (MainActivity) getActivity();
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStackImmediate();
                        }
                        AnimatedFragment fragment = new SettingsListFragment();
                        fragment.animationHelper.pendingAlpha = -100.0F;
                        FragmentTransition transition = new FragmentTransition();
                        transition.enterAnim = R.anim.fade_in_behind;
                        transition.exitAnim = R.anim.none;
                        transition.popEnterAnim = R.anim.fade_in_behind;
                        transition.popExitAnim = R.anim.slide_out_right;
                        transition.isEnabled = true;
                        activity.replaceFragment(fragment, true, transition);
                    } else {
                        getActivity().onBackPressed();
                    }
                }
            });
        }

        // Registered once the page setup is done; onDestroyView removes it, so each view has
        // exactly one listener.
        backStackListener = new SettingsBackStackListener(this);
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);

        // Select the correct page.
        String codePage = pendingPage;
        pendingPage = null;

        // Any code that is not a key of the page map falls back to "mes-informations".
        if (!((java.util.Map<String, SettingsItem>) pageProvider.getSecondary()).containsKey(codePage)) {
            codePage = fallbackPage;
        }

        // Runs with views already set, so the chosen page is committed right away rather than
        // parked.
        navigateTo(codePage);
    }

    // endregion

    public static final class SettingsViews {
        /**
         * list, version and username are used only by the tablet branch of onViewCreated, and
         * toolbar only by the phone branch.
         */
        public ListView list;
        public TextView version;
        public TextView username;
        public Toolbar toolbar;
        public TextView title;
        public View loading;
        public ViewGroup detailGroup;
    }

}
