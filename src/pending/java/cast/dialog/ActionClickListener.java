package cast.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionFragment;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel;
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import premium2.OfferCardContentItem;

/**
 * kind 0 expects CastPlayableDialog with DisplayableContent, kind 1 expects
 * FreeCouponSubmissionFragment with its ViewHolder, and any other kind expects
 * DefaultPremiumOffersFragment with an OfferCardContentItem.
 */
public final class ActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Fragment fragment;
  public final Object value;

  public ActionClickListener(Fragment fragment, Object obj, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.value = obj;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        {
          CastPlayableDialog castPlayableDialog = (CastPlayableDialog) this.fragment;
          DisplayableContent content = (DisplayableContent) this.value;
          int childLoading = CastPlayableDialog.CHILD_LOADING;
          Intrinsics.checkNotNullParameter(castPlayableDialog, "this$0");
          Intrinsics.checkNotNullParameter(content, "$content");
          // Unlike ContentClickListener, this always submits without resuming, even for
          // ResumableContent.
          castPlayableDialog.submitContent(content, false);
          return;
        }
      case 1:
        {
          FreeCouponSubmissionFragment couponFragment = (FreeCouponSubmissionFragment) this.fragment;
          FreeCouponSubmissionFragment.ViewHolder holder = (FreeCouponSubmissionFragment.ViewHolder) this.value;
          kotlin.reflect.KProperty<Object>[] properties = FreeCouponSubmissionFragment.delegatedProperties;
          Intrinsics.checkNotNullParameter(couponFragment, "this$0");
          Intrinsics.checkNotNullParameter(holder, "$this_apply");
          FreeCouponSubmissionViewModel model = couponFragment.getViewModel();
          // The code is read at click time and sent untrimmed, so an empty field sends an empty
          // code.
          String code = holder.codeInput.getText().toString();
          Objects.requireNonNull(model);
          Intrinsics.checkNotNullParameter(code, "code");
          model.actions.f(new FreeCouponSubmissionViewModel.ViewAction.SubmitCode(code));
          return;
        }
      default:
        {
          DefaultPremiumOffersFragment offersFragment = (DefaultPremiumOffersFragment) this.fragment;
          OfferCardContentItem item = (OfferCardContentItem) this.value;
          Intrinsics.checkNotNullParameter(offersFragment, "this$0");
          Intrinsics.checkNotNullParameter(item, "$item");
          // The offer code, variant and PSP code come from the item captured at construction.
          offersFragment.getOffersViewModel().subscribeToOffer(item.getOfferCode(), item.getVariantId(), item.getPspCode());
          return;
        }
    }
  }
}
