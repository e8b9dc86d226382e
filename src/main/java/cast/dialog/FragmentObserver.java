/*
 * Reacts to observed updates for one of several fragments, picking a branch by the kind fixed at
 * construction and casting both the fragment and the emitted value to the types that branch
 * expects. Kind 0 turns a parental-code check result into either castability navigation or an
 * error message on the cast parental-code dialog. Kind 1 renders a navigation entry list state,
 * either as a toolbar plus a list with footer and dividers or as an alert for the empty state.
 * Kind 2 answers a fragment result on the paywall by emitting a retrieve-purchases navigation
 * event when the view model had finished loading and the user is logged in. Views live in the
 * fragments and can be absent, so each branch checks the view holder before touching them.
 */
package cast.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.result.Results;
import app.util4.ThemeUtilsKt;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationEntry;

import fr.m6.m6replay.feature.cast.widget.dialog.CastParentalCodeDialog;
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent;
import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.InvalidParentalCodeException;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.ParentalCodeRetryLimitException;
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.search.model.SearchFilter;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment;
import fr.m6.tornado.widget.AlertView;
import fr.evradex.app.R;

import app.util5.CommonUtilsKt;
import app.config.ConfigStore;
import app.navigation4.NavigationEntryListFragment;
import app.navigation4.AlertModel;
import app.navigation4.NavigationEntryAdapter;
import app.navigation4.EntrySelectedHandler;
import app.headers.HeaderWrapperAdapter;
import app.settings.footer.SettingsFooterItem;
import app.feature.callbacks.FragmentResult;
import app.ui2.ToolbarHelper;
import app.ui2.UnderlineLinkSpan;
import app.consent.deeplink.ConsentDeeplinkHandler;
import app.premium.subscribe.PremiumSubscribeListener;
import app.bellavio.animation.MultiActionClickListener;
import app.bellavio.animation.CastAndSubscribeClickListener;
import app.folder2.DividerDecoration;
import action.CallToActionUtils;
import java.util.Iterator;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import search.SearchFragment;
import search.SearchFilterTabsHelper;
import search3.SearchState;
import fr.m6.m6replay.viewmodel.Event;
import paywall.NavigateToRetrievePurchases;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Dispatches on kind, and each kind expects a fixed pair of fragment and value types. Kind 0 takes
 * CastParentalCodeDialog, 1 takes NavigationEntryListFragment and 2 takes PayWallFragment. The
 * cases of 3 (ParentFragment), 4 (SearchFragment) and any other kind (GdprMainFragment) stay out
 * of the build with those older classes (docs/left-out-cases.md), so such an update does nothing.
 * A mismatched pair fails with ClassCastException on the first update.
 */
public final class FragmentObserver implements Observer<Object> {
  /**
   * Fixed at construction; onChanged reads it on every update to choose the branch, and it decides
   * which fragment and value types the casts require.
   */
  public final int kind;
  public final Fragment fragment;

  public FragmentObserver(Fragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    int kind = this.kind;
    int start = 0;
    SearchFilter filter = null;
    PremiumSubscribeListener listener = null;
    ViewAnimator animator = null;
    Drawable drawable = null;
    switch (kind) {
      case 0:
        {
          CastParentalCodeDialog dialog = (CastParentalCodeDialog) this.fragment;
          kotlin.Result result = (kotlin.Result) obj;
          Intrinsics.checkNotNullParameter(dialog, "this$0");
          Intrinsics.checkNotNullExpressionValue(result, "result");
          // Results.exceptionOrNull gives null on success and the failure cause otherwise, so
          // exactly one of the two if blocks below runs for a given result.
          Throwable failure = Results.exceptionOrNull(result);
          // A success (the value is Unit) triggers castability navigation, then the code input is
          // shown again in place of the progress bar.
          if (failure == null) {
            Target target = dialog.originalTarget;
            // originalTarget and layoutContent are late-initialized on the dialog; if either is
            // still unset, this throws instead of navigating with missing data.
            if (target == null) {
              Intrinsics.throwUninitializedPropertyAccessException("originalTarget");
              throw null;
            }
            DisplayableLayoutContent layoutContent = dialog.layoutContent;
            if (layoutContent == null) {
              Intrinsics.throwUninitializedPropertyAccessException("displayableLayoutContent");
              throw null;
            }
            CommonUtilsKt.dispatchCastabilityNavigation(dialog, CommonUtilsKt.toCastabilityNavigation(target, layoutContent));
            // getViews() may return null, and then only the navigation happens and the visibility
            // is left as it was.
            CastParentalCodeDialog.ParentalCodeViews views = dialog.getViews();
            if (views != null) {
              views.getProgressBar().setVisibility(View.GONE);
              views.getCodeInputView().setVisibility(View.VISIBLE);
            }
          }
          Throwable e = failure;
          if (e != null) {
            // The code input is shown again before the message so the user can enter another code
            // after any failure.
            CastParentalCodeDialog.ParentalCodeViews views = dialog.getViews();
            if (views != null) {
              views.getProgressBar().setVisibility(View.GONE);
              views.getCodeInputView().setVisibility(View.VISIBLE);
            }
            // Retry-limit and invalid-code failures build the same shape of text: the specific
            // error, a newline, then the recover message with the website domain from config
            // filled into its single argument. For example, error "E", recover message "See %s"
            // and domain "d" give "E\nSee d". Any other failure shows only the generic error.
            if (e instanceof ParentalCodeRetryLimitException) {
              StringBuilder builder = new StringBuilder().append(dialog.getString(R.string.parentalControl_retryLimit_error)).append('\n');
              String recoverMessage = dialog.getString(R.string.parentalControl_recover_message);
              Intrinsics.checkNotNullExpressionValue(recoverMessage, "getString(R.string.paren…lControl_recover_message)");
              Object[] args = new Object[1];
              // config is late-initialized too, so an unset config throws here rather than
              // formatting a message without a domain.
              ConfigStore config = dialog.config;
              if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
              }
              args[0] = config.getString("domainNameWebSite");
              String formatted = String.format(recoverMessage, Arrays.copyOf(args, 1));
              Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
              dialog.showMessage(builder.append(formatted).toString());
            } else if (e instanceof InvalidParentalCodeException) {
              StringBuilder builder = new StringBuilder().append(dialog.getString(R.string.parentalControl_invalidCode_error)).append('\n');
              String recoverMessage = dialog.getString(R.string.parentalControl_recover_message);
              Intrinsics.checkNotNullExpressionValue(recoverMessage, "getString(R.string.paren…lControl_recover_message)");
              Object[] args = new Object[1];
              ConfigStore config = dialog.config;
              if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
              }
              args[0] = config.getString("domainNameWebSite");
              String formatted = String.format(recoverMessage, Arrays.copyOf(args, 1));
              Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
              dialog.showMessage(builder.append(formatted).toString());
            } else {
              String genericError = dialog.getString(R.string.parentalControl_generic_error);
              Intrinsics.checkNotNullExpressionValue(genericError, "getString(R.string.parentalControl_generic_error)");
              dialog.showMessage(genericError);
            }
          }
          return;
        }
      case 1:
        {
          NavigationEntryListFragment listFragment = (NavigationEntryListFragment) this.fragment;
          NavigationEntryListViewModel.ViewState state = (NavigationEntryListViewModel.ViewState) obj;
          Intrinsics.checkNotNullParameter(listFragment, "this$0");
          // Only Content and Empty states change the screen; any other ViewState passes through
          // this branch without effect.
          if (state instanceof NavigationEntryListViewModel.ViewState.Content) {
            NavigationEntryListViewModel.ViewState.Content content = (NavigationEntryListViewModel.ViewState.Content) state;
            String title = content.getTitle();
            // isEmbedded() is inverted before it reaches the toolbar helper, so an embedded list
            // passes false as the last argument and a standalone one passes true.
            boolean isNotEmbedded = !((Boolean) listFragment.isEmbedded());
            NavigationEntryListFragment.ContentViews viewHolder = listFragment.getViewHolder();
            if (viewHolder != null) {
              Toolbar toolbar = viewHolder.getToolbar();
              if (toolbar != null) {
                FragmentActivity activity = listFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ToolbarHelper.INSTANCE.bindActivity(toolbar, activity, title, null, (Boolean) listFragment.getShowBackButton(), isNotEmbedded);
              }
            }
            List<NavigationEntry> navigationEntries = content.getNavigation();
            String footer = content.getFooter();
            NavigationEntryListFragment.ContentViews viewHolder1 = listFragment.getViewHolder();
            if (viewHolder1 != null) {
              RecyclerView recyclerView = viewHolder1.getRecyclerView();
              // The divider colour is resolved from the current theme on each Content update, so
              // it follows the theme in force at that moment.
              Resources.Theme theme = listFragment.requireContext().getTheme();
              Intrinsics.checkNotNullExpressionValue(theme, "requireContext().theme");
              int primary30 = ThemeUtilsKt.primary30Color(theme, new TypedValue());
              DividerDecoration decoration = new DividerDecoration(1, primary30, 1, 0, 0);
              SettingsFooterItem footerItem = new SettingsFooterItem(footer);
              EntrySelectedHandler handler = new EntrySelectedHandler(listFragment);
              // A new entry adapter and header wrapper are built on every Content state, with the
              // footer text wrapped as a SettingsFooterItem; the entries are submitted before the
              // wrapper is attached to the list.
              ListAdapter entryAdapter = new NavigationEntryAdapter(handler);
              entryAdapter.submitList(navigationEntries);
              recyclerView.setAdapter(new HeaderWrapperAdapter<>(footerItem, entryAdapter, 2, true));
              recyclerView.getContext();
              // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout in
              // normal, not reversed, order.
              recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
              // Earlier DividerDecoration instances are removed from the last index down so each
              // removal leaves the lower indices valid. Without this loop every Content update
              // would stack one more divider. Decorations of other types are kept.
              for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (recyclerView.getItemDecorationAt(i) instanceof DividerDecoration) recyclerView.removeItemDecorationAt(i);
              }
              recyclerView.addItemDecoration(decoration);
              recyclerView.setHasFixedSize(true);
            }
            NavigationEntryListFragment.ContentViews viewHolder2 = listFragment.getViewHolder();
            if (viewHolder2 != null) {
              animator = viewHolder2.getSwitcher();
            }
            // Content shows switcher child 0, while the Empty branch below shows child 1, so the
            // two states swap the same view.
            if (animator != null) {
              animator.setDisplayedChild(0);
            }
          } else if (state instanceof NavigationEntryListViewModel.ViewState.Empty) {
            NavigationEntryListFragment.ContentViews viewHolder = listFragment.getViewHolder();
            if (viewHolder != null) {
              AlertView alertView = viewHolder.getEmptyAlertView();
              AlertModel alertModel = ((NavigationEntryListViewModel.ViewState.Empty) state).getAlertModel();
              alertView.setTitle(alertModel.getTitle());
              alertView.setMessage(alertModel.getMessage());
              alertView.setIconResId(alertModel.getIconResId());
              String primaryAction = alertModel.getPrimaryAction();
              Context context = listFragment.requireContext();
              Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
              int primaryIconResId = alertModel.getPrimaryIconResId();
              // An icon resource id of 0 means no icon, so null is passed instead of resolving a
              // drawable.
              alertView.configurePrimaryAction(primaryAction, primaryIconResId != 0 ? AppCompatResources.getDrawable(context, primaryIconResId) : null, alertModel.getPrimaryActionContentDescription());
              alertView.setPrimaryActionClickListener(alertModel.getPrimaryActionListener());
              String secondaryAction = alertModel.getSecondaryAction();
              Context context1 = listFragment.requireContext();
              Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
              int secondaryIconResId = alertModel.getSecondaryIconResId();
              // drawable is still null at this point, so a secondary icon id of 0 gets no icon,
              // the same as the primary action.
              alertView.configureSecondaryAction(secondaryAction, secondaryIconResId != 0 ? AppCompatResources.getDrawable(context1, secondaryIconResId) : drawable, alertModel.getSecondaryActionContentDescription());
              alertView.setSecondaryActionClickListener(alertModel.getSecondaryActionListener());
              viewHolder.getSwitcher().setDisplayedChild(1);
            }
          }
          return;
        }
      case 2:
        {
          PayWallFragment payWallFragment = (PayWallFragment) this.fragment;
          // The result is cast but its contents are never read; the update only matters as a
          // signal that a result arrived.
          FragmentResult result = (FragmentResult) obj;
          int requestCode = PayWallFragment.DEFAULT_REQUEST_CODE;
          Intrinsics.checkNotNullParameter(payWallFragment, "this$0");
          PayWallViewModel model = payWallFragment.getViewModel();
          // isLoaded works as a one-shot flag: it is cleared before the login check, so a later
          // result does nothing until the flag is set again, whether or not the user was logged
          // in.
          if (model.isLoaded()) {
            model.setLoaded(false);
            if (model.getUserManager().isLoggedIn()) {
              androidx.lifecycle.MutableLiveData events = model.getEvents();
              NavigateToRetrievePurchases payWallObject = NavigateToRetrievePurchases.INSTANCE;
              // A fresh Event wraps the NavigateToRetrievePurchases singleton each time. setValue
              // needs the main thread, which is where LiveData delivers onChanged.
              events.setValue(new Event<>(payWallObject));
            }
          }
          return;
        }
    }
  }
}
