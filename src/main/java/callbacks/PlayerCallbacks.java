package callbacks;

import app.platform.Result2;
import fr.m6.m6replay.analytics.TaggingPlanSet;
import fr.m6.m6replay.feature.premium.presentation.legacy.coupon.BririToViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest;
import io.reactivex.rxjava3.functions.BiConsumer;
import premium.request.PremiumSubscribeResult;

/**
 * Posts the outcome of BririToViewModel.redeemCoupon (its only creator) to the view model's state,
 * tagged first: the receipt for the submitted coupon, or the error. A receipt with no submitted
 * coupon to pair it with counts as a failure. Written in Java because the observer hands a null
 * receipt with an error and a null error with a receipt.
 */
public final class PlayerCallbacks implements BiConsumer<String, Throwable> {
    public final BririToViewModel viewModel;

    public PlayerCallbacks(BririToViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(String receipt, Throwable error) {
        PremiumSubscribeRequest.SubmittedCoupon request = viewModel.getSubmittedCoupon();
        if (error != null || receipt == null || request == null) {
            TaggingPlanSet.INSTANCE.reportSubscriptionFlowCouponCodeSubmitError();
            // Failure is a Result2<Nothing>, which Java only takes through the raw type.
            viewModel.getState().setValue((Result2) new Result2.Failure(error));
        } else {
            TaggingPlanSet.INSTANCE.reportSubscriptionFlowCouponCodeSubmitSuccessEvent();
            viewModel.getState().setValue(new Result2.Success<>(new PremiumSubscribeResult.Success.Coupon(request, receipt)));
        }
    }
}
