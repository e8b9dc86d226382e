/*
 * Implements a single-argument function whose behaviour depends on kind, with origin and source
 * holding the captured values for that kind. Kind 0 turns a receipt check success into a Single
 * that first refreshes the repository for the user. Kind 1 maps a subscription flow step to a view
 * model navigation action. Any other kind merges a layout's block items into a shared mutable list
 * and returns a snapshot of it.
 */
package app.premium2;

import kotlin.jvm.internal.Intrinsics;

import app.authentication.model.GigyaAuthenticatedUserInfo;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import app.function.ThrowingFunction;
import app.util3.ViewUtils;

import com.obnomex.component.layout.model.Layout;

import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase;
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PremiumReceiptModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen;
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionViewModel;
import fr.m6.m6replay.media.usecase.UpdateLiveVideoItemsUseCase;

import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import purchase.ReceiptCheckSuccess;

public final class PremiumSubscriptionMapper implements ThrowingFunction {
    public final int kind;
    /**
     * Holds the repository for kind 0, the subscription origin for kind 1, and the live items use
     * case otherwise.
     */
    public final Object origin;
    /**
     * Holds the authenticated user for kind 0, the initial screen for kind 1, and the mutable item
     * list otherwise.
     */
    public final Object source;

    public PremiumSubscriptionMapper(Object obj, Object obj2, int i) {
        this.kind = i;
        this.origin = obj;
        this.source = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        // Any kind other than 0 or 1 falls to the default branch.
        switch (this.kind) {
            case 0:
                SubscriptionWithStoreInfoRepositoryImpl subscriptionWithStoreInfoRepositoryImpl = (SubscriptionWithStoreInfoRepositoryImpl) this.origin;
                GigyaAuthenticatedUserInfo gigyaAuthenticatedUserInfo = (GigyaAuthenticatedUserInfo) this.source;
                ReceiptCheckSuccess receiptCheckSuccess = (ReceiptCheckSuccess) obj;
                Intrinsics.checkNotNullParameter(subscriptionWithStoreInfoRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(gigyaAuthenticatedUserInfo, "$premiumAuthenticatedUserInfo");
                Intrinsics.checkNotNullParameter(receiptCheckSuccess, "success");
                // The success value is handed on only after the refresh, via toSingleDefault.
                return subscriptionWithStoreInfoRepositoryImpl.refresh(gigyaAuthenticatedUserInfo).toSingleDefault(receiptCheckSuccess);
            case 1:
                PremiumSubscriptionOrigin premiumSubscriptionOrigin = (PremiumSubscriptionOrigin) this.origin;
                PremiumSubscriptionInitialScreen premiumSubscriptionInitialScreen = (PremiumSubscriptionInitialScreen) this.source;
                InitializeSubscriptionFlowUseCase.Step step = (InitializeSubscriptionFlowUseCase.Step) obj;
                Intrinsics.checkNotNullParameter(premiumSubscriptionOrigin, "$origin");
                Intrinsics.checkNotNullParameter(premiumSubscriptionInitialScreen, "$initialScreen");
                // An orphan step, which carries a purchase, goes straight to confirmation with a
                // store billing receipt built from its variant, PSP code and purchase; the origin
                // captured in the constructor is used here.
                if (step instanceof InitializeSubscriptionFlowUseCase.Step.Orphan) {
                    InitializeSubscriptionFlowUseCase.Step.Orphan orphan = (InitializeSubscriptionFlowUseCase.Step.Orphan) step;
                    return new PremiumSubscriptionViewModel.Action2.GotoConfirmation(new PrileLorParams(orphan.getOffer(), new PremiumReceiptModel.StoreBilling(orphan.getVariantId(), orphan.getPspCode(), orphan.getPurchase().getPurchaseToken(), orphan.getPurchase(), false, true, false), step.getExtra().getLegacyMedia(), premiumSubscriptionOrigin, true, EmptyList.INSTANCE));
                } else if (step instanceof InitializeSubscriptionFlowUseCase.Step.Offers) {
                    // The offers step starts the flow from its requested offers and takes its
                    // origin from the step's extra, not from the captured origin; the captured
                    // initial screen is passed through.
                    return new PremiumSubscriptionViewModel.Action2.GotoSubscriptionFlowStart(((InitializeSubscriptionFlowUseCase.Step.Offers) step).getRequestedOffers(), step.getExtra().getLegacyMedia(), step.getExtra().getOrigin(), premiumSubscriptionInitialScreen);
                } else {
                    // Any other step subtype throws instead of returning an action.
                    throw new NoWhenBranchMatchedException();
                }
            default:
                UpdateLiveVideoItemsUseCase updateLiveVideoItemsUseCase = (UpdateLiveVideoItemsUseCase) this.origin;
                List list = (List) this.source;
                Layout layout = (Layout) obj;
                Intrinsics.checkNotNullParameter(updateLiveVideoItemsUseCase, "this$0");
                Intrinsics.checkNotNullParameter(list, "$mutableItems");
                Intrinsics.checkNotNullExpressionValue(layout, "it");
                // Append the layout's items that are not in the list yet.
                List liveItems = ViewUtils.getBlockItems(layout);
                // Worked example: list [a, b] and layout items [b, c, c] give newItems {b, c}
                // minus {a, b} = {c}, so the list becomes [a, b, c]; the set also keeps duplicates
                // from the layout out.
                Set existingItems = CollectionsKt.toSet(list);
                Set newItems = CollectionsKt.toMutableSet(liveItems);
                CollectionsKt.removeAll(newItems, existingItems);
                // The captured list is changed in place, so items build up across calls, and
                // matching relies on the items' equals and hashCode; a copy is returned so callers
                // do not see later changes.
                list.addAll(newItems);
                return CollectionsKt.toList(list);
        }
    }
}
