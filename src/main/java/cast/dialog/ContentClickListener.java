/*
 * Dispatches a click the same way as ActionClickListener: kind 0 submits content to a cast dialog
 * and any other kind subscribes the offers fragment's view model to the held offer. The difference
 * is that kind 0 here asks to resume playback when the content carries a resume time.
 */
package cast.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent;
import fr.m6.m6replay.feature.cast.widget.dialog.ResumableContent;
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment;

import kotlin.jvm.internal.Intrinsics;
import premium2.OfferCardContentItem;

public final class ContentClickListener implements View.OnClickListener {
  /**
   * Must match the types cast in onClick: 0 needs CastPlayableDialog with DisplayableContent,
   * anything else DefaultPremiumOffersFragment with OfferCardContentItem.
   */
  public final int kind;
  public final Fragment fragment;
  public final Object value;

  public ContentClickListener(Fragment fragment, Object value, int kind) {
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
          Intrinsics.checkNotNullParameter(castPlayableDialog, "this$0");
          Intrinsics.checkNotNullParameter(content, "$content");
          // The resume flag is true only for ResumableContent whose getHasResumeTime() is true;
          // plain content and resumable content without a time both give false, and the instanceof
          // test guards the cast.
          castPlayableDialog.submitContent(content, content instanceof ResumableContent && ((ResumableContent) content).getHasResumeTime());
          return;
        }
      default:
        {
          DefaultPremiumOffersFragment offersFragment = (DefaultPremiumOffersFragment) this.fragment;
          OfferCardContentItem item = (OfferCardContentItem) this.value;
          Intrinsics.checkNotNullParameter(offersFragment, "this$0");
          Intrinsics.checkNotNullParameter(item, "$item");
          offersFragment.getOffersViewModel().subscribeToOffer(item.getOfferCode(), item.getVariantId(), item.getPspCode());
          return;
        }
    }
  }
}
