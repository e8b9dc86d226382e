/*
 * Turns a click into one of two fragment actions, chosen by the kind given at construction. Kind 0
 * submits the held content to a cast dialog without resuming, and every other kind asks the offers
 * fragment's view model to subscribe to the held offer item.
 */
package cast.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent;
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import premium2.OfferCardContentItem;

/**
 * kind 0 expects CastPlayableDialog with DisplayableContent, and any other kind expects
 * DefaultPremiumOffersFragment with an OfferCardContentItem. Kind 1's FreeCouponSubmissionFragment
 * case stays out of the build with its ViewHolder (docs/left-out-cases.md).
 */
public final class ActionClickListener implements View.OnClickListener {
  /**
   * Read on each click to pick the branch, so it must agree with the runtime types of fragment and
   * value or the casts in onClick fail.
   */
  public final int kind;
  public final Fragment fragment;
  public final Object value;

  public ActionClickListener(Fragment fragment, Object value, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.value = value;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        {
          CastPlayableDialog castPlayableDialog = (CastPlayableDialog) this.fragment;
          DisplayableContent content = (DisplayableContent) this.value;
          // The casts above let null through, so these checks are what stop a null fragment or
          // value before any call is made.
          Intrinsics.checkNotNullParameter(castPlayableDialog, "this$0");
          Intrinsics.checkNotNullParameter(content, "$content");
          // The false flag means this listener never asks to resume, unlike ContentClickListener,
          // which resumes when the content has a resume time.
          castPlayableDialog.submitContent(content, false);
          return;
        }
      default:
        {
          DefaultPremiumOffersFragment offersFragment = (DefaultPremiumOffersFragment) this.fragment;
          OfferCardContentItem item = (OfferCardContentItem) this.value;
          Intrinsics.checkNotNullParameter(offersFragment, "this$0");
          Intrinsics.checkNotNullParameter(item, "$item");
          // The three identifiers are read from the item when the click happens and passed
          // straight to the view model.
          offersFragment.getOffersViewModel().subscribeToOffer(item.getOfferCode(), item.getVariantId(), item.getPspCode());
          return;
        }
    }
  }
}
