/*
 * Routes one observed value to one of seven screen updaters chosen by kind: communications form,
 * consent text, home navigation actions, parental code prompt, free coupon submission, coupon
 * entry, or the recent-search list for any kind outside 0 to 5. Each branch casts target and the
 * value to the types it expects. Most branches drop the update when the target's view holder is
 * null, and otherwise switch animator children, loaders, texts and error displays. Two branches
 * share a loop that turns [label](target) markup into underlined link spans, and some branches
 * navigate through parent or target callbacks.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.util2.SnackbarFactory;

import search.RecentSearchDiffCallback;

import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel;

import app.util4.ThemeUtils;

import fr.m6.m6replay.feature.communications.CommunicationsFormRepository;
import fr.m6.m6replay.feature.communications.CommunicationsViewModel;
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalCodePromptViewModel;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionFragment;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel;
import fr.m6.tornado.molecule.pairing.CodeInputView;
import fr.evradex.app.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.destination.NavigationCallback;
import fr.m6.m6replay.feature.layout.presentation.NoAndroidDestination;
import app.destination.TargetNavigationFragment;
import fr.m6.m6replay.feature.layout.presentation.UriDestination;
import fr.m6.m6replay.feature.layout.presentation.FragmentDestination;
import app.destination.DestinationFactory;
import fr.m6.m6replay.feature.layout.presentation.DialogFragmentDestination;
import fr.m6.m6replay.feature.layout.presentation.ActivityDestination;

import app.ui2.UnderlineLinkSpan;

import fr.m6.m6replay.feature.layout.presentation.AndroidDestination;

import app.dispatch7.FormStepsController;

import reflect.PropertyInfo;

import app.feature.form.FormFragment;

import fr.m6.m6replay.fragment.FragmentUtilsKt;

import app.platform.Result2;

import bririto.CouponController;

import premium.request.PremiumSubscribeResult;

import subscription3.PremiumSubscriptionListener;

import app.policy.DeviceInfo;

import app.deeplink2.UriOpener;

import ixvizo.MandatorilyExplicitIxviZoFragment;
import ixvizo.TargetLinkAction;

import app.fragments.HomeFragment;

import fr.m6.m6replay.viewmodel.Event;

import ui.status.StatusView;

import parentalcontrol.prompt.ParentalCodePromptFragment;

import app.premium.freecoupon.FreeCouponSubmissionUrlHandler;

import action.CallToActionUtils;

import search.SearchFragment;
import search.RecentSearchAdapter;

import regex.TextMatch;
import regex.TextPattern;

import androidx.core.content.ContextCompat;

import sequence.GeneratedSequence;
import sequence.MatchSequence;

import widget.HideLoadingRunnable;
import widget.ShowLoadingRunnable;

/**
 * The kind and target must be paired to match, because each branch casts target to one concrete
 * class; a mismatched pair fails with ClassCastException on the first update.
 */
public final class StateObserver implements Observer {
    /**
     * 0 to 5 select a dedicated branch in onChanged; any other value falls through to the
     * recent-search list branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target first and kind second, the reverse of the field order.
     */
    public StateObserver(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * The value is cast to the state type of the chosen branch, so it must come from the matching
     * view model; state subtypes that no branch tests are ignored.
     */
    @Override
    public final void onChanged(Object obj) {
        // Declared once and shared by the consent and parental-prompt branches; each stays null
        // when the binding is absent, which skips the later visibility and animator calls.
        ViewAnimator animator = null;
        View view = null;
        switch (this.kind) {
            // Communications screen: Content ensures the form child fragment exists and shows page
            // 1; Error shows page 0 with the message.
            case 0: {
                CommunicationsFragment communicationsFragment = (CommunicationsFragment) this.target;
                CommunicationsViewModel.State state = (CommunicationsViewModel.State) obj;
                CommunicationsFragment.Factory2 factory2 = CommunicationsFragment.FACTORY;
                if (state instanceof CommunicationsViewModel.State.Content) {
                    CommunicationsFragment.ViewHolder viewHolder = communicationsFragment.binding;
                    if (viewHolder != null) {
                        // The form is added only while the container is empty, so repeated Content
                        // states keep the existing FormFragment instead of replacing it.
                        if (communicationsFragment.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView_communications_formFragment) == null) {
                            FormFragment.Companion companion = FormFragment.companion;
                            FormStepsController.FormAlignment formAlignment = FormStepsController.FormAlignment.START;
                            Resources.Theme theme = communicationsFragment.requireContext().getTheme();
                            // Resolves the settingsTheme attribute against the current theme; its
                            // resourceId is passed on to newInstance.
                            TypedValue z12 = ThemeUtils.resolveAttributeValue(theme, R.attr.settingsTheme);
                            FormFragment formFragment = FormFragment.Companion.newInstance(companion, "Communications", CommunicationsFormRepository.class, formAlignment, z12.resourceId, true, false, null, 96);
                            FragmentManager childFragmentManager = communicationsFragment.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            transaction.replace(R.id.fragmentContainerView_communications_formFragment, formFragment, null);
                            transaction.commit();
                        }
                        // Page 1 is shown whether the form was just added or already present.
                        viewHolder.animator.setDisplayedChild(1);
                    }
                } else if (state instanceof CommunicationsViewModel.State.Error) {
                    CommunicationsFragment.ViewHolder viewHolder2 = communicationsFragment.binding;
                    if (viewHolder2 != null) {
                        String str3 = ((CommunicationsViewModel.State.Error) state).message;
                        // The page switch and the message text are both applied, so the error page
                        // never shows stale text from an earlier Error.
                        viewHolder2.animator.setDisplayedChild(0);
                        viewHolder2.errorView.setText(str3);
                    }
                }
                return;
            }
            case 1: {
                // Consent screen: Loading shows page 0, Content2 fills the title, terms and
                // buttons before showing page 1, and Closed only shows a snackbar.
                MandatorilyExplicitIxviZoFragment mandatorilyExplicitIxviZoFragment = (MandatorilyExplicitIxviZoFragment) this.target;
                MandatorilyExplicitIxviZoViewModel.ConsentUiState consentUiState = (MandatorilyExplicitIxviZoViewModel.ConsentUiState) obj;
                MandatorilyExplicitIxviZoFragment.Companion companion2 = MandatorilyExplicitIxviZoFragment.COMPANION;
                if (Objects.equals(consentUiState, MandatorilyExplicitIxviZoViewModel.ConsentUiState.Loading.INSTANCE)) {
                    MandatorilyExplicitIxviZoFragment.ViewHolder viewHolder3 = mandatorilyExplicitIxviZoFragment.viewHolder;
                    if (viewHolder3 != null) {
                        animator = viewHolder3.animator;
                    }
                    if (animator != null) {
                        animator.setDisplayedChild(0);
                    }
                } else if (consentUiState instanceof MandatorilyExplicitIxviZoViewModel.ConsentUiState.Content2) {
                    MandatorilyExplicitIxviZoViewModel.ConsentUiState.Content2 content2 = (MandatorilyExplicitIxviZoViewModel.ConsentUiState.Content2) consentUiState;
                    MandatorilyExplicitIxviZoFragment.ViewHolder viewHolder4 = mandatorilyExplicitIxviZoFragment.viewHolder;
                    if (viewHolder4 != null) {
                        viewHolder4.titleView.setText(content2.title);
                        TextView textView = viewHolder4.titleView;
                        String str4 = content2.title;
                        // The title is hidden for both null and empty strings; for "" the view
                        // becomes GONE, for "Terms" it stays VISIBLE.
                        textView.setVisibility(!(str4 == null || str4.length() == 0) ? View.VISIBLE : View.GONE);
                        TextView textView2 = viewHolder4.termsView;
                        String str5 = content2.terms;
                        CharSequence charSequence = content2.terms;
                        // Null terms skip parsing and are set directly, since charSequence still
                        // holds the raw value.
                        if (str5 != null) {
                            // Turns [label](url) markup into underlined link spans
                            MatchSequence matches = TextPattern.findAll(new TextPattern("\\[([^]]*)]\\(([^)]*)\\)"), str5);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            GeneratedSequence generatedSequence = (GeneratedSequence) matches;
                            GeneratedSequence.GeneratedIterator iterator = new GeneratedSequence.GeneratedIterator(generatedSequence);
                            // i3 is the index in str5 just past the previous match; everything
                            // between matches is copied verbatim.
                            int i3 = 0;
                            while (iterator.hasNext()) {
                                TextMatch match = (TextMatch) iterator.next();
                                int i4 = match.getRange().first;
                                // The match range's last index is inclusive, so +1 gives the
                                // exclusive end used for substring and for the next i3.
                                int i5 = match.getRange().last + 1;
                                // Adjacent matches, or a match at index 0, copy nothing in
                                // between.
                                if (i3 != i4) {
                                    String substring = str5.substring(i3, i4);
                                    spannableStringBuilder.append((CharSequence) substring);
                                }
                                TextMatch.Groups result = match.getGroups();
                                String str6 = (String) result.match.getGroupValues().get(1);
                                String str7 = (String) result.match.getGroupValues().get(2);
                                TargetLinkAction targetLinkAction = new TargetLinkAction(str7, mandatorilyExplicitIxviZoFragment);
                                // The builder length is taken before the label is appended, so the
                                // span covers exactly the label text.
                                int length = spannableStringBuilder.length();
                                spannableStringBuilder.append((CharSequence) str6);
                                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                                spannableStringBuilder.setSpan(new UnderlineLinkSpan(targetLinkAction), length, spannableStringBuilder.length(), 17);
                                i3 = i5;
                            }
                            // Copies the tail after the last match; with no match at all the whole
                            // string is copied and ends up with no spans.
                            if (i3 < str5.length()) {
                                String substring2 = str5.substring(i3, str5.length());
                                spannableStringBuilder.append((CharSequence) substring2);
                            }
                            charSequence = new SpannedString(spannableStringBuilder);
                        }
                        textView2.setText(charSequence);
                        // A LinkMovementMethod is needed for taps on the link spans to be
                        // delivered.
                        viewHolder4.termsView.setMovementMethod(LinkMovementMethod.getInstance());
                        viewHolder4.acceptButton.setText(content2.acceptButtonText);
                        viewHolder4.rejectButton.setText(content2.rejectButtonText);
                        // Page 1 is shown only after every field has been filled.
                        viewHolder4.animator.setDisplayedChild(1);
                    }
                } else if (consentUiState instanceof MandatorilyExplicitIxviZoViewModel.ConsentUiState.Closed) {
                    // Closed leaves the views as they are and only shows a snackbar on the
                    // fragment's root view.
                    SnackbarFactory.make(mandatorilyExplicitIxviZoFragment.requireView(), R.string.all_infoEditError_message, false).show();
                }
                return;
            }
            case 2: {
                // Home actions arrive wrapped in an Event; a null from consume() is ignored, so a
                // branch runs only when consume() yields an action.
                HomeFragment homeFragment = (HomeFragment) this.target;
                Event event2 = (Event) obj;
                HomeFragment.Factory2 factory22 = HomeFragment.Companion;
                HomeViewModel.Action2 action2 = (HomeViewModel.Action2) event2.consume();
                if (action2 != null) {
                    if (action2 instanceof HomeViewModel.Action2.ChangeTab) {
                        homeFragment.selectTab(((HomeViewModel.Action2.ChangeTab) action2).tab, false);
                    } else if (action2 instanceof HomeViewModel.Action2.RestoreContent) {
                        HomeViewModel.Action2.RestoreContent restoreContent = (HomeViewModel.Action2.RestoreContent) action2;
                        NavigationEntry navigationEntry = restoreContent.entry;
                        // RestoreContent reuses the fragment cached for that entry; when no
                        // fragment is cached for it, nothing happens.
                        Map map = homeFragment.fragmentByEntry;
                        Fragment fragment = (Fragment) map.get(navigationEntry);
                        if (fragment != null) {
                            homeFragment.showFragment(restoreContent.entry, fragment);
                        }
                    } else if (action2 instanceof HomeViewModel.Action2.ReplaceContent) {
                        HomeViewModel.Action2.ReplaceContent replaceContent = (HomeViewModel.Action2.ReplaceContent) action2;
                        NavigationEntry navigationEntry2 = replaceContent.entry;
                        // The destination factory and, below, the UriOpener are read through the
                        // fragment's property delegates, at slots 2 and 1 respectively.
                        DestinationFactory destinationFactory = (DestinationFactory) homeFragment.androidDestinationFactoryDelegate.getValue(homeFragment, HomeFragment.delegates[2]);
                        Context requireContext = homeFragment.requireContext();
                        AndroidDestination createDestination = destinationFactory.createDestination(requireContext, replaceContent.destination, true, false);
                        // The destination type decides the handling: a fragment is wrapped in a
                        // TargetNavigationFragment and shown under the entry, a dialog is shown
                        // over the home screen, a URI is opened, an activity is started, and any
                        // other destination, including NoAndroidDestination, leads to no action.
                        if (createDestination instanceof FragmentDestination) {
                            homeFragment.showFragment(navigationEntry2, TargetNavigationFragment.Companion.newInstance(TargetNavigationFragment.Companion, ((FragmentDestination) createDestination).fragment));
                        } else if (createDestination instanceof DialogFragmentDestination) {
                            DialogFragmentDestination dialogFragmentDestination = (DialogFragmentDestination) createDestination;
                            DialogFragment dialogFragment = dialogFragmentDestination.fragment;
                            // The dialog gets the home fragment as its target, with request code
                            // -1, and is shown on the parent fragment manager, tagged with its
                            // class's canonical name.
                            dialogFragment.setTargetFragment(homeFragment, -1);
                            dialogFragment.show(homeFragment.getParentFragmentManager(), dialogFragmentDestination.fragment.getClass().getCanonicalName());
                        } else if (createDestination instanceof UriDestination) {
                            UriOpener uriOpener = (UriOpener) homeFragment.uriLauncherDelegate.getValue(homeFragment, HomeFragment.delegates[1]);
                            Context requireContext2 = homeFragment.requireContext();
                            uriOpener.open(requireContext2, ((UriDestination) createDestination).uri, false);
                        } else if (createDestination instanceof ActivityDestination) {
                            homeFragment.startActivity(((ActivityDestination) createDestination).intent);
                        } else {
                            Objects.equals(createDestination, NoAndroidDestination.INSTANCE);
                        }
                    } else if (action2 instanceof HomeViewModel.Action2.OpenInNewScreen) {
                        homeFragment.openInNewScreen(((HomeViewModel.Action2.OpenInNewScreen) action2).navigationRequest);
                    }
                }
                return;
            }
            case 3: {
                // Parental code prompt: Idle hides the loader (8 is View.GONE), Verified shows it
                // (0 is View.VISIBLE), ContinueToTarget navigates on, and Error reports the
                // failure.
                ParentalCodePromptFragment parentalCodePromptFragment = (ParentalCodePromptFragment) this.target;
                ParentalCodePromptViewModel.State state = (ParentalCodePromptViewModel.State) obj;
                ParentalCodePromptFragment.Companion companion3 = ParentalCodePromptFragment.Companion;
                if (state instanceof ParentalCodePromptViewModel.State.Idle) {
                    ParentalCodePromptFragment.ParentalCodePromptViews parentalCodePromptViews = parentalCodePromptFragment.binding;
                    if (parentalCodePromptViews != null) {
                        view = parentalCodePromptViews.loadingView;
                    }
                    if (view != null) {
                        view.setVisibility(8);
                    }
                } else if (state instanceof ParentalCodePromptViewModel.State.Verified) {
                    ParentalCodePromptFragment.ParentalCodePromptViews parentalCodePromptViews2 = parentalCodePromptFragment.binding;
                    if (parentalCodePromptViews2 != null) {
                        view = parentalCodePromptViews2.loadingView;
                    }
                    if (view != null) {
                        view.setVisibility(0);
                    }
                } else if (state instanceof ParentalCodePromptViewModel.State.ContinueToTarget) {
                    ParentalCodePromptFragment.ParentalCodePromptViews parentalCodePromptViews3 = parentalCodePromptFragment.binding;
                    if (parentalCodePromptViews3 != null) {
                        CodeInputView codeInputView = parentalCodePromptViews3.codeInputView;
                        if (codeInputView != null) {
                            // Clears any code the user typed before moving on; a missing binding
                            // or input view skips this.
                            codeInputView.clearCode();
                        }
                    }
                    // updateCode receives null here and the error string in the Error branch.
                    parentalCodePromptFragment.updateCode(null);
                    // The callback is found among parent fragments or the target fragment; when
                    // none is found, no navigation happens but the prompt is still dismissed.
                    NavigationCallback navigationCallback = FragmentUtilsKt.findParentOrTarget(parentalCodePromptFragment, NavigationCallback.class);
                    if (navigationCallback != null) {
                        navigationCallback.navigate(new NavigationRequest.TargetRequest(((ParentalCodePromptViewModel.State.ContinueToTarget) state).originalTarget, false, 6));
                    }
                    // dismiss() runs last, after the request has been handed to the callback.
                    parentalCodePromptFragment.dismiss();
                } else if (state instanceof ParentalCodePromptViewModel.State.Error) {
                    ParentalCodePromptFragment.ParentalCodePromptViews parentalCodePromptViews4 = parentalCodePromptFragment.binding;
                    if (parentalCodePromptViews4 != null) {
                        CodeInputView codeInputView2 = parentalCodePromptViews4.codeInputView;
                        if (codeInputView2 != null) {
                            codeInputView2.clearCode();
                        }
                    }
                    // The code is cleared first, then the message from messageResId is passed to
                    // updateCode, and the loader is hidden.
                    parentalCodePromptFragment.updateCode(parentalCodePromptFragment.getString(((ParentalCodePromptViewModel.State.Error) state).messageResId));
                    ParentalCodePromptFragment.ParentalCodePromptViews parentalCodePromptViews5 = parentalCodePromptFragment.binding;
                    if (parentalCodePromptViews5 != null) {
                        view = parentalCodePromptViews5.loadingView;
                    }
                    if (view != null) {
                        view.setVisibility(8);
                    }
                }
                return;
            }
            case 4: {
                // Free coupon submission: Loading changes nothing, Content2 fills the button,
                // status view and partner link, and Error puts the message on the input layout.
                FreeCouponSubmissionFragment freeCouponSubmissionFragment = (FreeCouponSubmissionFragment) this.target;
                FreeCouponSubmissionViewModel.ViewState viewState = (FreeCouponSubmissionViewModel.ViewState) obj;
                PropertyInfo<Object>[] delegates = FreeCouponSubmissionFragment.delegates;
                if (!Objects.equals(viewState, FreeCouponSubmissionViewModel.ViewState.Loading.INSTANCE)) {
                    if (viewState instanceof FreeCouponSubmissionViewModel.ViewState.Content2) {
                        FreeCouponSubmissionFragment.ViewHolder viewHolder5 = freeCouponSubmissionFragment.viewHolder;
                        if (viewHolder5 != null) {
                            FreeCouponSubmissionViewModel.ViewState.Content2 content22 = (FreeCouponSubmissionViewModel.ViewState.Content2) viewState;
                            viewHolder5.actionButton.setText(content22.model.action);
                            StatusView statusView = viewHolder5.statusView;
                            FreeCouponSubmissionViewModel.SubmissionModel submissionModel = content22.model;
                            // showError is given only the title and subtitle; the other arguments
                            // are null or false.
                            statusView.showError(null, submissionModel.title, submissionModel.subTitle, null, null, false);
                            TextView textView3 = viewHolder5.partnerLinkView;
                            String str8 = content22.model.partnerLink;
                            CharSequence charSequence2 = content22.model.partnerLink;
                            if (str8 != null) {
                                // Turns [label](url) markup into underlined link spans
                                MatchSequence matches2 = TextPattern.findAll(new TextPattern("\\[([^]]*)]\\(([^)]*)\\)"), str8);
                                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                                GeneratedSequence generatedSequence2 = (GeneratedSequence) matches2;
                                GeneratedSequence.GeneratedIterator iterator2 = new GeneratedSequence.GeneratedIterator(generatedSequence2);
                                int i6 = 0;
                                while (iterator2.hasNext()) {
                                    TextMatch match2 = (TextMatch) iterator2.next();
                                    int i7 = match2.getRange().first;
                                    int i8 = match2.getRange().last + 1;
                                    if (i6 != i7) {
                                        String substring3 = str8.substring(i6, i7);
                                        spannableStringBuilder2.append((CharSequence) substring3);
                                    }
                                    TextMatch.Groups result2 = match2.getGroups();
                                    String str9 = (String) result2.match.getGroupValues().get(1);
                                    String str10 = (String) result2.match.getGroupValues().get(2);
                                    FreeCouponSubmissionUrlHandler freeCouponSubmissionUrlHandler = new FreeCouponSubmissionUrlHandler(str10, freeCouponSubmissionFragment);
                                    int length2 = spannableStringBuilder2.length();
                                    spannableStringBuilder2.append((CharSequence) str9);
                                    spannableStringBuilder2.setSpan(new UnderlineLinkSpan(freeCouponSubmissionUrlHandler), length2, spannableStringBuilder2.length(), 17);
                                    i6 = i8;
                                }
                                if (i6 < str8.length()) {
                                    String substring4 = str8.substring(i6, str8.length());
                                    spannableStringBuilder2.append((CharSequence) substring4);
                                }
                                charSequence2 = new SpannedString(spannableStringBuilder2);
                            }
                            // A null partner link reaches setTextOrHideIfEmpty unchanged, because
                            // charSequence2 is only replaced when parsing ran.
                            CallToActionUtils.setTextOrHideIfEmpty(textView3, charSequence2);
                            textView3.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } else if (viewState instanceof FreeCouponSubmissionViewModel.ViewState.Error) {
                        FreeCouponSubmissionFragment.ViewHolder viewHolder6 = freeCouponSubmissionFragment.viewHolder;
                        if (viewHolder6 != null) {
                            FreeCouponSubmissionViewModel.ViewState.Error error = (FreeCouponSubmissionViewModel.ViewState.Error) viewState;
                            // Error display is switched on before the message is set on the input
                            // layout.
                            viewHolder6.inputLayout.setErrorEnabled(true);
                            viewHolder6.inputLayout.setError(error.message);
                        }
                    }
                }
                return;
            }
            case 5: {
                // Coupon entry: Loading shows the indicator and page 0, Success hands the coupon
                // to a listener, and any other result, errors included, shows the failure page.
                CouponController couponController = (CouponController) this.target;
                Result2 result2 = (Result2) obj;
                if (result2 instanceof Result2.Loading) {
                    CouponController.CouponViews couponViews = couponController.views;
                    if (couponViews != null) {
                        View view4 = couponViews.loadingIndicator;
                        // A null indicator fails here instead of at post.
                        Objects.requireNonNull(view4);
                        // The indicator change is posted to the view's message queue rather than
                        // applied at once.
                        view4.post(new ShowLoadingRunnable(view4, 0));
                        couponController.clearError();
                        couponViews.switcher.setDisplayedChild(0);
                    }
                } else if (result2 instanceof Result2.Success) {
                    // The success value must be a coupon result; any other value type throws
                    // ClassCastException here.
                    PremiumSubscribeResult.Success.Coupon coupon = (PremiumSubscribeResult.Success.Coupon) ((Result2.Success) result2).value;
                    PremiumSubscriptionListener premiumSubscriptionListener = FragmentUtilsKt.findParentOrTarget(couponController.fragment, PremiumSubscriptionListener.class);
                    if (premiumSubscriptionListener != null) {
                        premiumSubscriptionListener.navigateToConfirmation(coupon);
                    }
                    // showLoading runs whether or not a listener was found.
                    couponController.showLoading();
                } else {
                    CouponController.CouponViews couponViews2 = couponController.views;
                    if (couponViews2 != null) {
                        View view5 = couponViews2.loadingIndicator;
                        Objects.requireNonNull(view5);
                        view5.post(new HideLoadingRunnable(view5, 0));
                        EditText editText = couponViews2.input;
                        // Places the warning icon at the end edge of the input (start, top, end,
                        // bottom order) and keeps the drawable's intrinsic size.
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(editText.getContext(), R.drawable.ico_warning), null);
                        couponViews2.errorView.setVisibility(0);
                        couponViews2.switcher.setDisplayedChild(1);
                    }
                }
                return;
            }
            default: {
                // Recent searches: a null list, or views that are not bound, leaves the adapter
                // untouched.
                SearchFragment searchFragment = (SearchFragment) this.target;
                List list = (List) obj;
                SearchFragment.Companion companion4 = SearchFragment.Companion;
                SearchFragment.SearchViews searchViews = searchFragment.searchViews;
                if (searchViews != null && list != null) {
                    RecentSearchAdapter recentSearchAdapter = searchViews.getRecentSearchAdapter();
                    // When the default DeviceInfo is enabled, the list is cut to at most
                    // dividerViewType items; for example a value of 3 with 5 searches keeps the
                    // first 3, and with 2 searches keeps both.
                    if (DeviceInfo.DefaultHolder.DEFAULT.isEnabled()) {
                        int size = list.size();
                        int i9 = recentSearchAdapter.dividerViewType * 1;
                        // subList returns a view of the incoming list, not a copy.
                        list = list.subList(0, size > i9 ? i9 : size);
                    }
                    // The diff must be computed before recentSearches is overwritten, since it
                    // compares the old list with the new one.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecentSearchDiffCallback(recentSearchAdapter.recentSearches, list));
                    recentSearchAdapter.recentSearches = list;
                    // Updates are dispatched after the assignment, so the adapter already reports
                    // the new list when the notifications reach it.
                    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(recentSearchAdapter));
                    // Scrolls to the first item only when the list is non-empty, the fragment is
                    // resumed, and the results view reports a scrollY of 0.
                    if (searchViews.getRecentSearchAdapter().getItemCount() > 0 && searchFragment.isResumed() && searchViews.defaultResultsRecyclerView.getScrollY() == 0) {
                        searchViews.defaultResultsRecyclerView.scrollToPosition(0);
                    }
                }
                return;
            }
        }
    }
}
