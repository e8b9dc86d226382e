/*
 * Routes calls from several functional interfaces and a layout listener to the object held in
 * target, with kind choosing a branch only in apply2. accept turns a current-subscriptions result
 * or error into the settings subscription screen: it builds one SubscriptionItem per offer, splits
 * the entries into operator-bound and other lists, wraps them in up to three CatalogState groups,
 * computes divider positions and refreshes the adapter. onLaidOut sizes a folder's selection
 * images from the laid-out view before attaching its adapter. apply2 either merges freemium packs
 * with their configs into a UserSubscriptions or reduces a coupon state change to a new view
 * state, and test matches a navigation section against a downloads target.
 */
package app.callback4;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import app.catalog.model.CardContent;
import app.catalog.model.CatalogState;
import app.catalog.model.SubscriptionItem;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import app.data.RemoteConfig;
import app.consent5.Purpose;
import consent.ui.PurposeItemUiModel;
import consent.ui.RedirectionItemUiModel;
import app.folder2.HighlightDecoration;
import app.tornado.template.DrawableProvider;
import app.paging.PageData;
import text.SpannableFormatter;
import app.function.ThrowingBiConsumer;
import app.function.ThrowingBiFunction;
import app.function.ThrowingPredicate;
import kotlin.jvm.internal.Intrinsics;
import app.loading.DrawableHolder;
import app.navigation.model.NavigationInfo;
import offline.UserDownloadRemover;
import app.settings.ui.LoadingView;
import app.compat.html.HtmlCompat;
import theming.DrawableProviders;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import app.util2.TransitionUtils;

import com.obnomex.component.layout.model.Target;

import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
import fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumSubscriptionServerImpl;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig;
import fr.m6.m6replay.feature.premium.data.freemium.model.SubscribedPack;
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions;
import fr.m6.m6replay.feature.premium.domain.offer.model.Extra;
import fr.m6.m6replay.feature.premium.domain.offer.model.Price;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.fragment.folder.TabletSelectionFolderFragment;
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment;
import fr.evradex.app.R;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * One callback object serves many interfaces. Only apply2 reads kind to pick a
 * branch. Every other method ignores kind and casts target to one fixed type, so target must match
 * the interface the instance is used through, or the cast throws ClassCastException.
 */
public final class CallbackDispatcher implements
        ThrowingPredicate,
        ThrowingBiFunction,
        TransitionUtils.OnLaidOutAction,
        ThrowingBiConsumer {

    /**
     * Read only by apply2, where 7 and 8 are the handled values and any other value ends in
     * IllegalArgumentException.
     */
    public final int kind;
    /**
     * Receiver shared by every method and fixed at construction; each method casts it to the one
     * type it needs.
     */
    public final Object target;

    /**
     * Arguments come target first and kind second, the reverse of the field declaration order.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // a carries the subscriptions result and b the error; a non-null result selects the
        // success path, otherwise b only decides which error dialog is shown.
        SettingsSubscriptionsFragment fragment = (SettingsSubscriptionsFragment) target;
        GetCurrentSubscriptionsUseCase.Result result = (GetCurrentSubscriptionsUseCase.Result) a;
        Throwable throwable = (Throwable) b;
        // The parent's loading indicator is hidden before either path runs, so it goes away on
        // success, on an empty result and on error alike.
        if (fragment.getParentFragment() instanceof LoadingView) {
            ((LoadingView) fragment.getParentFragment()).hideLoading();
        }

        if (result != null) {
            // An empty result only refreshes the empty-state visibility and returns early, leaving
            // subscriptions, items, highlights and the adapter as they were.
            if (result.getItems().isEmpty()) {
                fragment.updateNoPurchaseVisibility();
                return;
            }

            fragment.subscriptions = result.getItems();

            // Load SSO operator
            Operator ssoOperator = fragment.mSsoOperatorRepository.getDefaultOperator();

            // Create subscription entries
            ArrayList<CatalogState> catalogStates = new ArrayList<>();
            ArrayList<SubscriptionItem> ssoSubs = new ArrayList<>();
            ArrayList<SubscriptionItem> adultSubs = new ArrayList<>();
            // Each result item yields exactly one entry, which ends up in either ssoSubs or
            // adultSubs, never in both.
            for (GetCurrentSubscriptionsUseCase.Result.ResultItem subscription : result.getItems()) {
                SubscriptionItem entry = new SubscriptionItem();

                SubscribableOffer subscribableOffer = subscription.getSubscribableOffer();
                Extra subscribableExtra = subscribableOffer.getExtra();
                String logoPath = subscribableExtra != null ? subscribableExtra.getLogoPath() : null;
                // With a logo path the offer name becomes the title next to the logo; without one,
                // including when the offer has no extra, the name moves to description and offerId
                // and title stay null.
                if (!TextUtils.isEmpty(logoPath)) {
                    entry.offerId = logoPath;
                    entry.title = subscribableOffer.getName();
                    entry.description = null;
                } else {
                    entry.offerId = null;
                    entry.title = null;
                    entry.description = subscribableOffer.getName();
                }
                entry.period = subscribableOffer.getLabel();
                entry.subscription = subscription;

                // +============+
                // | Price info |
                // +============+
                String purchaseDate = null;
                Price price = subscription.getPrice();
                String priceStr = null;
                if (price != null) {
                    // The price is rebuilt from its amount, currency and period before formatting;
                    // priceStr stays null when the item has no price, which later suppresses the
                    // restore label.
                    Price outPrice = new Price(price.getPrice(), price.getCurrency(), price.getPeriod());
                    priceStr = fragment.mFormatPriceAndPeriodUseCase.execute(outPrice);
                }
                if (subscription instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed) {
                    GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed subscribed =
                            (GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed) subscription;
                    // A missing due date falls back to 0, so the date format would render the
                    // epoch instant.
                    long renewalDate = subscribed.getSubscription().getDueDate() != null
                            ? subscribed.getSubscription().getDueDate() : 0;

                    entry.selectedFlag = true;
                    // Subscribed entries take the theme's h1 color, or the app theme's primary
                    // color when the offer has no extra or theme (white, -1, would not show on the
                    // indicator's white disc). Subscribable ones get opaque light grey below.
                    entry.priority =
                            subscribableExtra != null && subscribableExtra.getTheme() != null
                                    ? subscribableExtra.getTheme().getH1Color() : MaterialColors.getColor(fragment.requireContext(), R.attr.colorPrimary, -1);
                    entry.badge = fragment.getString(R.string.settings_subscriptionsSubscribe_title);

                    Spanned extraPurchaseInfo = null;
                    if (subscribableExtra != null) {
                        // purchaseDate is only filled when the offer has an extra, which is why
                        // the restorable detail below formats renewalDate itself when it is still
                        // null.
                        purchaseDate = fragment.dateFormat.format(renewalDate);
                        String format =
                                String.format(Locale.getDefault(), "%s <b>%s</b>.",
                                        subscribableExtra.getUnlockedSettingsDescription(), purchaseDate);
                        // The text is the unlocked description followed by the date in bold and a
                        // full stop, parsed as HTML with flags 0.
                        extraPurchaseInfo = HtmlCompat.fromHtml(format, 0);
                    }
                    entry.summary = extraPurchaseInfo;
                    entry.active = true;

                    Subscription.SubscriptionMethod subMethod = subscribed.getSubscription().getSubscriptionMethod();
                    // Only Play Store subscriptions whose editable state is Restorable get a
                    // detail line; every other method, and a null editable, leaves detail null.
                    if (subMethod instanceof Subscription.SubscriptionMethod.PlayStore) {
                        Subscription.Editable editable = ((Subscription.SubscriptionMethod.PlayStore) subMethod).getEditable();
                        if (editable != null && editable instanceof Subscription.Editable.Restorable) {
                            entry.detail =
                                    SpannableFormatter.format(fragment.getResources(), R.string.premium_subscriptionsCancel_message,
                                            purchaseDate != null ? purchaseDate
                                                    : fragment.dateFormat.format(renewalDate)
                                    );

                            // The restore label, followed by the subscribed item's price, is added
                            // only when a formatted price exists, that is when the item had a
                            // price.
                            if (priceStr != null) {
                                entry.partnerName = fragment.getResources()
                                        .getString(R.string.settings_subscriptionsRestore_action_android)
                                        + " " + subscribed.getPrice();
                            }
                        } else {
                            entry.detail = null;
                        }
                    } else {
                        entry.detail = null;
                    }
                } else if (subscription instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable) {
                    SubscribableOffer offer =
                            ((GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable) subscription).getSubscribableOffer();

                    entry.selectedFlag = false;
                    // Subscribable entries are unselected, inactive, opaque light grey and carry
                    // no summary or detail.
                    entry.priority = Color.argb(255, 200, 200, 200);
                    entry.badge = fragment.getString(R.string.settings_subscriptionsUnsubscribe_title);
                    entry.summary = null;
                    entry.detail = null;
                    entry.active = false;

                    SubscriptionMethod subscriptionMethod = offer.getSubscriptionMethod();
                    if (subscriptionMethod instanceof SubscriptionMethod.StoreBilling) {
                        SubscriptionMethod.StoreBilling storeBilling =
                                ((SubscriptionMethod.StoreBilling) subscriptionMethod);

                        // A store purchase that is already made offers the retrieve action;
                        // otherwise the price action is followed by the formatted price.
                        if (storeBilling.getState() instanceof SubscriptionMethod.StoreBilling.State.Purchased) {
                            entry.partnerName = fragment.getResources()
                                    .getString(R.string.settings_subscriptionsRetrieve_action_android);
                        } else {
                            entry.partnerName = fragment.getResources()
                                    .getString(R.string.premium_subscriptionPrice_action) + " " + priceStr;
                        }
                    }

                    // The coupon title fills partnerName only when no store label was set above;
                    // otherwise it goes to partnerId so the earlier label is kept.
                    if (offer.getSubscriptionMethod() instanceof SubscriptionMethod.Coupon) {
                        String couponTitle = fragment.getResources()
                                .getString(R.string.premium_subscriptionCoupon_title);
                        if (entry.partnerName == null) {
                            entry.partnerName = couponTitle;
                        } else {
                            entry.partnerId = couponTitle;
                        }
                    }
                }

                // Append entry to list
                Subscription currentSub = fragment.mSubscriptionRepository
                        .getSubscription(subscription.getSubscribableOffer().getCode());
                // An entry joins the operator group only when the repository holds a subscription
                // with a current contract whose partner code equals the default operator's name;
                // everything else, including when no default operator exists, goes to adultSubs.
                if (currentSub != null && currentSub.getCurrentContract() != null) {
                    Subscription.SubscriptionMethod.Partner partner = formatter.SpannableFormatter.getPartnerMethod(currentSub);
                    if (partner != null && ssoOperator != null && ssoOperator.name.equals(partner.getPartnerCode())) {
                        // The operator copy drops summary, detail and both partner fields and is
                        // marked inactive, so the operator list shows no actions.
                        SubscriptionItem newEntry = new SubscriptionItem(entry);
                        newEntry.summary = null;
                        newEntry.detail = null;
                        newEntry.active = false;
                        newEntry.partnerName = null;
                        newEntry.partnerId = null;
                        ssoSubs.add(newEntry);
                    } else {
                        adultSubs.add(entry);
                    }
                } else {
                    adultSubs.add(entry);
                }
            }

            // ==== Subscription packs ====
            if (!adultSubs.isEmpty()) {
                // The header title embeds the app display name; this group is built only when at
                // least one entry was not bound to the operator.
                CardContent headerAdultSubs = new CardContent();
                headerAdultSubs.title =
                        fragment.getString(R.string.settings_subscriptions_title,
                                fragment.getString(R.string.all_appDisplayName));
                DrawableProvider drawableProvider = DrawableProviders
                        .get(fragment.getContext(), 2);
                // The icon is set only when a provider is returned, and the provider is cast to
                // DrawableHolder, which throws if it is of another type.
                if (drawableProvider != null) {
                    // The parsed color is not used
                    Color.parseColor("#7F848A");
                    headerAdultSubs.icon = ((DrawableHolder) drawableProvider).getDrawable();
                }
                headerAdultSubs.description = null;
                headerAdultSubs.selected = false;
                StringBuilder offers = new StringBuilder();
                // Names of all result items are joined, not only the adult ones: for A, B and C
                // the text is "A, B" then the localized "and" then "C", two items give "A and B",
                // and one gives "A".
                for (int i = 0; i < result.getItems().size(); i++) {
                    if (i > 0) {
                        if (i < result.getItems().size() - 1) {
                            offers.append(", ");
                        } else {
                            offers.append(" ")
                                    .append(fragment.getString(R.string.all_and))
                                    .append(" ");
                        }
                    }
                    offers.append(result.getItems().get(i).getSubscribableOffer().getName());
                }
                headerAdultSubs.buttonLabel =
                        fragment.getString(R.string.settings_subscriptions_subtitle,
                                offers);

                PageData footerContent = null;
                // A footer page is attached when any result item is subscribable through store
                // billing; the loop stops at the first match.
                for (GetCurrentSubscriptionsUseCase.Result.ResultItem subscription : result.getItems()) {
                    if (subscription instanceof GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable
                            && ((GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable)
                            subscription).getSubscribableOffer().getSubscriptionMethod() instanceof SubscriptionMethod.StoreBilling) {
                        footerContent = new PageData();
                        break;
                    }
                }
                // Group type 1 holds the non-operator entries together with the optional footer.
                CatalogState adultSubscriptions = new CatalogState(
                        1,
                        headerAdultSubs,
                        footerContent,
                        adultSubs
                );
                catalogStates.add(adultSubscriptions);
            }

            // ==== Operator packs ====
            if (!fragment.mSsoOperatorRepository.getOperators().isEmpty()) {
                boolean hasSubscriptions = !ssoSubs.isEmpty();
                CardContent headerHardSubs = new CardContent();
                headerHardSubs.title =
                        fragment.getString(R.string.settings_subscriptionsOperators_title);
                // With no default operator the header is only marked selected and gets no image,
                // description or button label.
                if (ssoOperator != null) {
                    headerHardSubs.selected = false;
                    headerHardSubs.imageUrl = ssoOperator.getLogoPath(true);
                    Spanned operatorChangeText =
                            HtmlCompat.fromHtml(
                                    fragment.getString(R.string.settings_subscriptionsOperatorChange_action),
                                    0
                            );
                    headerHardSubs.description = operatorChangeText;
                    headerHardSubs.buttonLabel =
                            fragment.getString(hasSubscriptions
                                    ? R.string.settings_subscriptionsOperators_message
                                    : R.string.settings_subscriptionsOperatorsNone_message);
                } else {
                    headerHardSubs.selected = true;
                }
                // Group type 2 has no footer.
                CatalogState operatorPacks = new CatalogState(
                        2,
                        headerHardSubs,
                        null,
                        ssoSubs
                );
                catalogStates.add(operatorPacks);
            }

            // Show FAQ if link is available
            String faqLink = RemoteConfig.getInstance()
                    .getString("linkFAQFreemium");
            // The FAQ group, type 3, appears only when the remote config link is non-empty and
            // holds no entries.
            if (!TextUtils.isEmpty(faqLink)) {
                CardContent headerFaq = new CardContent();
                headerFaq.title =
                        fragment.getString(R.string.settings_subscriptionsFaq_title);
                headerFaq.subtitle =
                        HtmlCompat.fromHtml(
                                fragment.getString(R.string.settings_subscriptionsFaq_action),
                                0
                        ).toString();
                // The link itself travels in buttonLabel rather than a display text.
                headerFaq.buttonLabel = faqLink;
                CatalogState fqaStates = new CatalogState(
                        3,
                        headerFaq,
                        null,
                        new ArrayList<>()
                );
                catalogStates.add(fqaStates);
            }

            // Update adapter
            fragment.items = catalogStates;
            // Called after items holds the new groups, so the visibility check works on the
            // freshly built list.
            fragment.updateNoPurchaseVisibility();

            // Update highlights
            SettingsSubscriptionsFragment.Views viewHolder = fragment.viewHolder;
            // Highlight positions are the adapter positions that follow each group, counting one
            // header row per group, its items and one extra row when a pager exists.
            if (viewHolder != null) {
                HighlightDecoration highlightDecoration = viewHolder.decoration;
                List<CatalogState> catalogStates1 = fragment.items;
                HashSet<Integer> highlightProviders = new HashSet<>();
                int currentPosition = 0;
                // The last group is skipped, so no position follows it; e.g. groups of 3 items
                // with a pager, 2 items without, then the FAQ give 0+3+1+1=5 and 5+2+1+0=8, so
                // positions {5, 8}.
                for (int i = 0; i < catalogStates1.size() - 1; i++) {
                    CatalogState catalogState = catalogStates1.get(i);
                    currentPosition += catalogState.items.size() + 1
                            + (catalogState.pager != null ? 1 : 0);
                    highlightProviders.add(currentPosition);
                }
                highlightDecoration.positions = highlightProviders;
            }
            // The adapter receives the same list as items before a full refresh.
            fragment.adapter.groups = fragment.items;
            fragment.adapter.notifyDataSetChanged();
        } else {
            // A store billing error passes its billing result to the dialog; any other error, or a
            // null one, shows the dialog with null.
            if (throwable instanceof StoreBillingException) {
                fragment.showErrorDialog(((StoreBillingException) throwable).getBillingResult());
            } else {
                fragment.showErrorDialog(null);
            }
        }
    }

    @Override
    public void onLaidOut(View view) {
        TabletSelectionFolderFragment fragment =
                (TabletSelectionFolderFragment) target;
        // Without a recycler holder or with a view not yet measured nothing is sized and the
        // adapter is not attached, so a later layout pass must call this again.
        if (fragment.mRecyclerHolder == null
                || view.getHeight() <= 0) return;

        // Compute image size from the available height
        int containerHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int mediaCount = fragment.getResources().getInteger(R.integer.home_selection_medias_count);
        int mediaItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f,
                fragment.getResources().getDisplayMetrics());
        int mediaTileHeight = fragment.getResources()
                .getDimensionPixelSize(R.dimen.home_selection_media_item_height);
        int gradientHeight = fragment.getResources()
                .getDimensionPixelSize(R.dimen.home_selection_button_height);
        int mediaMargin = fragment.getResources()
                .getDimensionPixelSize(R.dimen.home_selection_medias_margin);
        // No lower bound is applied, so when the fixed parts exceed the container the span and the
        // derived width are negative.
        int spanHeight = containerHeight - (gradientHeight +
                (mediaItemHeight + mediaTileHeight) * mediaCount + 2 * mediaMargin);
        int imageHeightMax = spanHeight;
        // Width keeps a 16:9 ratio with integer division; e.g. 604 gives 604*16/9=1073.
        int imageWidthMax = imageHeightMax * 16 / 9;
        // The adapter gets the computed width but the full container height, not the span height.
        fragment.mAdapter.setItemSize(imageWidthMax, containerHeight);

        fragment.mAdapter.containerWidth = view.getWidth()
                - view.getPaddingLeft() - view.getPaddingRight();
        fragment.mAdapter.notifyDataSetChanged();
        // The adapter is attached only after its sizes and width are set, so its first bind
        // already uses them.
        fragment.mRecyclerHolder.recyclerView.setAdapter(fragment.mAdapter);
    }

    @Override
    public Object apply2(Object a, Object b) {
        switch (kind) {
            case 7:
                FreemiumSubscriptionServerImpl this_ = (FreemiumSubscriptionServerImpl) target;
                List subscribedPacks = (List) a;
                Map packConfigs = (Map) b;
                // Verifies the captured receiver is not null before it is used; a null target
                // throws here.
                Intrinsics.checkNotNullParameter(this_, "this$0");
                ConvertFreemiumSubscriptionsUseCase convertFreemiumSubscriptionsUseCase =
                        this_.getConvertFreemiumSubscriptionsUseCase();
                Intrinsics.checkNotNullExpressionValue(subscribedPacks, "subscribedPacks");
                Intrinsics.checkNotNullExpressionValue(packConfigs, "packConfigs");
                Objects.requireNonNull(convertFreemiumSubscriptionsUseCase);
                List canceledSubscription = new ArrayList();
                List activeAutoRenewSubscription = new ArrayList();
                List activeNotAutoRenewSubscription = new ArrayList();
                Iterator it = subscribedPacks.iterator();
                while (true) {
                    // The loop ends only through this return once all packs are consumed.
                    if (!it.hasNext()) {
                        return new UserSubscriptions(
                                canceledSubscription,
                                activeAutoRenewSubscription,
                                activeNotAutoRenewSubscription,
                                true
                        );
                    }
                    Object obj = it.next();
                    SubscribedPack subscribedPack = (SubscribedPack) obj;
                    // Configs are looked up by pack id, falling back to the config stored under
                    // -1.
                    PackConfig packConfig = (PackConfig) packConfigs.get(subscribedPack.pack.packId);
                    if (packConfig == null) {
                        packConfig = (PackConfig) packConfigs.get(-1);
                    }
                    // A pack with neither its own nor the fallback config is dropped from every
                    // list.
                    if (packConfig != null) {
                        ConvertFreemiumSubscriptionUseCase convertSubscriptionUseCase =
                                convertFreemiumSubscriptionsUseCase.getConvertSubscriptionUseCase();
                        fr.m6.m6replay.feature.premium.data.freemium.model.Subscription subscription =
                                subscribedPack.subscription;
                        Intrinsics.checkNotNullExpressionValue(subscription, "subscribedPack.subscription");
                        Pack pack = subscribedPack.pack;
                        Intrinsics.checkNotNullExpressionValue(pack, "subscribedPack.pack");
                        fr.m6.m6replay.feature.premium.data.subscription.model.Subscription subData =
                                convertSubscriptionUseCase.execute(
                                        new ConvertFreemiumSubscriptionUseCase.SubscriptionInput.PackSubscriptionInput(
                                                subscription, pack, packConfig)
                                );
                        // Only packs that auto-renew and whose converted subscription has a
                        // current contract count as active auto-renew; all other converted packs
                        // are listed as canceled.
                        if (subscribedPack.subscription.autoRenew
                                && subData.getCurrentContract() != null) {
                            activeAutoRenewSubscription.add(subData);
                        } else {
                            canceledSubscription.add(subData);
                        }
                    }
                }
            case 8:
                FreeCouponSubmissionViewModel _this =
                        (FreeCouponSubmissionViewModel) target;
                FreeCouponSubmissionViewModel.ViewState state =
                        (FreeCouponSubmissionViewModel.ViewState) a;
                FreeCouponSubmissionViewModel.StateChange stateChange =
                        (FreeCouponSubmissionViewModel.StateChange) b;
                Objects.requireNonNull(_this);
                // Reducer: the previous state a is ignored and the new view state depends only on
                // the change.
                if (stateChange instanceof FreeCouponSubmissionViewModel.StateChange.SetContent) {
                    FreeCouponSubmissionViewModel.FreeCouponSubmissionModel model =
                            ((FreeCouponSubmissionViewModel.StateChange.SetContent) stateChange).getModel();
                    return new FreeCouponSubmissionViewModel.ViewState.Content(model);
                }
                if (stateChange instanceof FreeCouponSubmissionViewModel.StateChange.InvalidateCode) {
                    String str = ((FreeCouponSubmissionViewModel.StateChange.InvalidateCode) stateChange).getErrorMessage();
                    return new FreeCouponSubmissionViewModel.ViewState.Error(str);
                }
                // Any other change type ends the reduction with this exception.
                throw new NoWhenBranchMatchedException();
        }
        // Kinds other than 7 and 8 (TcfPurposesViewModel's reducer) stay out: no file creates them.
        throw new IllegalArgumentException("kind " + kind);
    }

    @Override
    public boolean test(Object param) {
        Target.App.Downloads target_ = (Target.App.Downloads) target;
        NavigationInfo info = (NavigationInfo) param;
        Intrinsics.checkNotNullParameter(target_, "$target");
        // Matches when the navigation section code equals the target's section, with null-safe
        // equality so two nulls also match.
        return Intrinsics.areEqual(info.getSectionCode(), target_.getSection());
    }
}
