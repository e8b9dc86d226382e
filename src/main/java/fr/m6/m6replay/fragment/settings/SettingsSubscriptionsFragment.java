/*
 * Settings screen that lists the user's current subscriptions with a "no purchase" label, and
 * raises dialogs to transfer or restore purchases, change the SSO operator and show subscription
 * errors. Toothpick injects dependencies in onCreate. onCreateView builds the list, may show an
 * already-linked notice when a desired operator code was passed, and runs a one-shot
 * change-operator request. Each onResume shows the parent's loader and fetches subscriptions,
 * delivering them on the main thread to a CallbackDispatcher. Between onStart and onStop a
 * receiver redraws the list. Dialog results return through onNeutral, keyed by fragment tag.
 */
package fr.m6.m6replay.fragment.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.utils.toothpick.ScopeExt;
import androidx.core.os.BundleKt;

import tagging.TaggingPlanSet;
import app.billing3.ErrorMessageResolver;
import app.browse.SubscriptionAdapter;
import app.callback4.CallbackDispatcher;
import app.util2.AppVersionInfo;
import app.folder2.HighlightDecoration;
import app.deeplink2.PremiumUriFactory;
import app.dialog.DialogBuilderFactory;
import app.asset.SubscriptionError;
import sso.PartnerSubscriptionFilter;
import sso.SsoOperatorProvider;
import subscription.SubscriptionRepository2;
import app.settings.ui.DismissClickListener;
import app.settings.ui.LoadingView;
import app.settings.ui.OperatorHelpClickListener;
import app.settings.ui.StringSupplier;
import app.settings.ui.SubscriptionFilter;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogFragment;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import toothpick.Toothpick;

public class SettingsSubscriptionsFragment extends AnimatedFragment implements SubscriptionAdapter.SubscriptionsListener, EditTextDialogFragment.Listener, StringSupplier, RetrieveSubscriptionsDialogFragment.DismissListener {

    /**
     * Tags for dialogs shown on the child fragment manager. onNeutral switches on three of them to
     * pick a follow-up action.
     */
    private final static String TAG_TRANSFER_DIALOG = "TAG_TRANSFER_DIALOG";
    private final static String TAG_CHANGE_OPERATOR = "TAG_CHANGE_OPERATOR";
    private final static String TAG_SSO_ALREADY_LINKED = "TAG_SSO_ALREADY_LINKED";
    private final static String TAG_RESTORE_DIALOG = "TAG_RESTORE_DIALOG";
    private final static String TAG_MANAGE_OTHER_GOOGLE_ACCOUNT = "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT";

    /**
     * Carries a single offer code in the transfer dialog's arguments. If the key is absent,
     * onNeutral requests all offers.
     */
    private static final String ARG_OFFER_CODE = "ARG_OFFER_CODE";

    /**
     * View references valid only between onCreateView and onDestroyView. The field is null outside
     * that window, and updateNoPurchaseVisibility checks for that.
     */
    public static final class Views {
        public RecyclerView recyclerView;
        public TextView noPurchase;
        public HighlightDecoration decoration;
    }

    @SuppressLint("NotifyDataSetChanged")
    public BroadcastReceiver mSubscriptionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNoPurchaseVisibility();
            adapter.notifyDataSetChanged();
        }
    };

    public final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

    public SubscriptionAdapter adapter;
    public Views viewHolder;
    /**
     * While subscriptions is null, updateNoPurchaseVisibility keeps the no-purchase label hidden.
     */
    public ArrayList items;
    public List<GetCurrentSubscriptionsUseCase.Result.ResultItem> subscriptions;

    @Inject
    public SubscriptionRepository2 mSubscriptionRepository;

    @Inject
    public SsoOperatorProvider mSsoOperatorRepository;

    @Inject
    public PremiumUriFactory mDeepLinkCreator;

    @Inject
    public GetCurrentSubscriptionsUseCase mGetCurrentSubscriptionsUseCase;

    @Inject
    public DialogBuilderFactory mAlertDialogBuilderFactory;

    @Inject
    public FormatPriceAndPeriodUseCase mFormatPriceAndPeriodUseCase;

    /**
     * Both are read once from the arguments in onCreate and consumed in onCreateView. Clearing
     * them there stops a recreated view from repeating the notice, dialog or deep link.
     */
    public String desiredOperatorCode;
    public boolean requestChangeOperator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the repository, operator provider and use-case fields are
        // used below and in onCreateView.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        adapter = new SubscriptionAdapter(getContext(), this);

        // getArguments() is not null-checked, so the fragment must be created with an arguments
        // bundle.
        desiredOperatorCode = getArguments().getString("ARG_DESIRED_OPERATOR_CODE");
        requestChangeOperator = getArguments().getBoolean("ARG_REQUEST_CHANGE_OPERATOR");
        new FormatPeriodUseCase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_subscriptions_fragment, container, false);

        viewHolder = new Views();
        viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        viewHolder.noPurchase = (TextView) view.findViewById(R.id.no_purchase);

        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
        // 2dp and 0.5dp are converted to pixels for the current density. At density 3.0 they
        // become 6 and 1, because the int cast truncates 1.5.
        viewHolder.decoration = new HighlightDecoration(
                Theme.DEFAULT_C2_COLOR,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        viewHolder.recyclerView.addItemDecoration(viewHolder.decoration);

        // Earlier calls returned early while viewHolder was null, so the label is brought up to
        // date here.
        updateNoPurchaseVisibility();

        if (desiredOperatorCode != null) {
            List<Subscription> ssoSubscriptions = mSubscriptionRepository.getSubscriptionsMatching(PartnerSubscriptionFilter.INSTANCE);
            List<Subscription> linkedSubscriptions = mSubscriptionRepository.getSubscriptionsMatching(new SubscriptionFilter(this));
            // The notice needs both a partner subscription and one matching SubscriptionFilter
            // built with this fragment; if either list is empty, nothing is shown.
            if (!linkedSubscriptions.isEmpty() && !ssoSubscriptions.isEmpty()) {
                int titleRes = R.string.settings_subscriptionsSsoLinked_message;
                int actionRes = R.string.settings_subscriptionsSsoLinked_action;

                EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
                // The message template takes the app display name as its format argument.
                builder.setMessage(getString(titleRes, getString(R.string.all_appDisplayName)));
                builder.setPositiveRes(actionRes);
                builder.setTitle(null);
                builder.build().show(getChildFragmentManager(), TAG_SSO_ALREADY_LINKED);
            }

            // Cleared whether or not the notice was shown.
            desiredOperatorCode = null;
        }

        if (requestChangeOperator) {
            // Reset before acting so the request runs once per fragment instance.
            requestChangeOperator = false;

            // With a default operator the user confirms first. Without one, the help deep link
            // opens directly.
            if (mSsoOperatorRepository.getDefaultOperator() != null) {
                showChangeOperatorDialog();
            } else {
                openOperatorDeepLink();
            }
        }

        // Both page events are reported on every view creation, including view recreation.
        TaggingPlanSet.INSTANCE.reportSubscriptionsPageOpen();
        TaggingPlanSet.INSTANCE.reportSubscriptionsPageView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder lets later broadcasts and calls to updateNoPurchaseVisibility see
        // that the view is gone.
        viewHolder = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loader is shown and a new fetch starts on every resume, not only the first.
        if (getParentFragment() instanceof LoadingView) {
            ((LoadingView) getParentFragment()).showLoading();
        }

        mGetCurrentSubscriptionsUseCase.execute(new GetCurrentSubscriptionsUseCase.Param(true))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 10));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop, so broadcasts reach the receiver only while the fragment is started.
        mSubscriptionRepository.registerReceiver(getContext(), mSubscriptionsReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSubscriptionRepository.unregisterReceiver(getContext(), mSubscriptionsReceiver);
    }

    public void updateNoPurchaseVisibility() {
        if (viewHolder == null) {
            return;
        }

        // Shown only once the list is loaded and holds no subscription
        boolean showNoPurchase = false;
        // An empty list shows the label, and a single Subscribed item anywhere in the list is
        // enough to hide it.
        if (subscriptions != null) {
            showNoPurchase = true;
            for (GetCurrentSubscriptionsUseCase.Result.ResultItem resultItem : subscriptions) {
                if (resultItem instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed) {
                    showNoPurchase = false;
                }
            }
        }
        viewHolder.noPurchase.setVisibility(showNoPurchase ? View.VISIBLE : View.GONE);
    }

    /**
     * A null offerCode builds the transfer-all message. A non-null code builds the single-offer
     * message and stores the code in the dialog's arguments for onNeutral to read back.
     */
    public void showTransferDialog(final String offerCode) {
        DialogFragment dialog;

        if (offerCode == null) {
            EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
            builder.setMessage(getString(R.string.settings_subscriptionsTransferAll_message));
            builder.setPositiveRes(R.string.all_continue);
            builder.setNegativeRes(R.string.all_cancel);
            builder.setTitle(null);
            dialog = builder.build();
        } else {
            EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
            builder.setMessage(getString(R.string.settings_subscriptionsTransfer_message));
            builder.setPositiveRes(R.string.all_continue);
            builder.setNegativeRes(R.string.all_cancel);
            builder.setTitle(null);
            dialog = builder.build();
            dialog.getArguments().putString(ARG_OFFER_CODE, offerCode);
        }
        dialog.show(getChildFragmentManager(), TAG_TRANSFER_DIALOG);
    }

    public void showErrorDialog(SubscriptionError error) {
        // A null error is treated as code 0, which falls to the default case and gets a plain OK
        // button.
        final int code = error != null ? error.code : 0;

        AlertDialog.Builder builder = mAlertDialogBuilderFactory.createDialogBuilder(requireContext());
        // Strings and the help listener use the builder's context, which AlertDialog.Builder
        // themes for the dialog.
        Context context = builder.getContext();

        builder.setMessage(ErrorMessageResolver.getMessage(context, code));

        // The negative and neutral buttons stay null in every case, so at most a positive button
        // is ever added.
        String positiveButtonText = null;
        DialogInterface.OnClickListener positiveListener = null;
        String negativeButtonText = null;
        DialogInterface.OnClickListener negativeListener = null;
        String neutralButtonText = null;
        DialogInterface.OnClickListener neutralListener = null;
        switch (code) {
            // Code 1 drops the builder, so no dialog is created or shown.
            case 1:
                positiveButtonText = null;
                builder = null;
                break;

            case -3:
            case -2:
            case -1:
            // These codes pair OK with a DismissClickListener built from this fragment.
            case 4:
                positiveButtonText = context.getString(R.string.all_ok);
                positiveListener = new DismissClickListener(this);
                break;

            case 2:
            // Codes 2 and 3 pair OK with an OperatorHelpClickListener built from the dialog's
            // context.
            case 3:
                positiveButtonText = context.getString(R.string.all_ok);
                positiveListener = new OperatorHelpClickListener(context);
                break;

            default:
                positiveButtonText = context.getString(R.string.all_ok);
                break;
        }

        Dialog dialog = null;
        if (builder != null) {
            if (!TextUtils.isEmpty(positiveButtonText)) {
                builder.setPositiveButton(positiveButtonText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                builder.setNegativeButton(negativeButtonText, negativeListener);
            }
            if (!TextUtils.isEmpty(neutralButtonText)) {
                builder.setNeutralButton(neutralButtonText, neutralListener);
            }
            dialog = builder.create();
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * onNeutral handles this tag by opening the operator help deep link.
     */
    public void showChangeOperatorDialog() {
        EditTextDialogFragment.Builder<ConfigurableFragment> builder = new ConfigurableFragment.Builder();
        builder.setMessageRes(R.string.settings_subscriptionsOperatorChange_message);
        builder.setPositiveRes(R.string.all_continue);
        builder.setNegativeRes(R.string.all_no);
        builder.setTitle(null);
        builder.build().show(getChildFragmentManager(), TAG_CHANGE_OPERATOR);
    }

    // EditTextDialogFragment.Listener

    @Override
    public void onPositive(DialogFragment dialogFragment, Bundle inputs) {

    }

    @Override
    public void onNeutral(DialogFragment dialogFragment, Bundle inputs) {
        // Tags not listed here, such as the already-linked notice and the restore dialog, fall
        // through with no action.
        switch (dialogFragment.getTag()) {
            case TAG_TRANSFER_DIALOG: {
                String offerCode = dialogFragment.getArguments().getString(ARG_OFFER_CODE);
                // A stored code such as "A" gives WithCodes(["A"]), and a missing code gives All.
                RequestedOffers requestedOffers = offerCode != null
                        ? new RequestedOffers.WithCodes(Collections.singletonList(offerCode))
                        : RequestedOffers.All.INSTANCE;
                RetrieveSubscriptionsDialogFragment restoreDialog = new RetrieveSubscriptionsDialogFragment();
                // The requested offers reach the restore dialog under the ARG_REQUESTED_OFFERS
                // argument key.
                restoreDialog.setArguments(BundleKt.bundleOf(new kotlin.Pair<>("ARG_REQUESTED_OFFERS", requestedOffers)));
                restoreDialog.show(getChildFragmentManager(), TAG_RESTORE_DIALOG);
                break;
            }

            case TAG_CHANGE_OPERATOR: {
                openOperatorDeepLink();
                break;
            }

            case TAG_MANAGE_OTHER_GOOGLE_ACCOUNT: {
                AppVersionInfo.openStore(getContext(), null);
                break;
            }
        }
    }

    @Override
    public void onNegative(DialogFragment dialogFragment, Bundle inputs) {
    }

    @Override
    public void onCancelled(DialogFragment dialog) {

    }

    @Override
    public void onDismissed(DialogFragment dialogFragment) {

    }

    @Override
    public String getText() {
        // Fixed string handed to StringSupplier callers.
        return "mes-abonnements";
    }

    /**
     * Both the change-operator confirmation and the path without a default operator end here,
     * using helpUri from the injected PremiumUriFactory.
     */
    public void openOperatorDeepLink() {
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.helpUri());
    }

}
