/*
 * Adapts many callback shapes onto one class whose behaviour depends on the object it wraps:
 * download progress, form state comparison, combining two values, building a Single, view layout,
 * player listener setup, player state changes and Play Services task completion. Each callback
 * method casts target and then reads or calls that object's fields and methods, so the target
 * given at construction decides which method can run. No state is shared between methods beyond
 * the two final fields, and no call order is required.
 */
package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.ConfigStore;
import app.events.SubscriptionListener;
import app.function.ThrowingBiFunction;
import app.function.ThrowingBiPredicate;
import app.player.view2.PlayerEventsSource;
import app.util2.TransitionUtils;

import auth.AuthModule;

import com.obnomex.feature.consent.account.data.repository.IxviZoTypeRepositoryImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.form.presentation.FormViewModel;
import com.obnomex.plugin.installationid.domain.InstallationIdException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.offline.Downloader;
import download.ProgressiveDownload;

import fr.m6.m6replay.feature.premium.data.offer.OfferRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.Extra;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptException;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia;
import fr.m6.m6replay.fragment.folder.TabletProgramsFolderFragment;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.ad.AdType;
import fr.m6.m6replay.media.queue.item.LiveLayoutQueueItem;

import grid.ItemSize;

import header.HeaderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import mapping.OfferMapper;

import navigation.NavigationTarget;

import playback.PlaybackSnapshot;

import player.PlayerControls;

import progress.ProgressReporter;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;


/**
 * One object serves many callback interfaces. Each method casts target to the type its callback
 * expects, so an instance only works for the callback matching the target it was built with, and
 * any other call fails with ClassCastException. Only apply2 reads kind.
 */
public final class DelegatingCallback implements SingleOnSubscribe, ThrowingBiPredicate, OnCompleteListener, AuthModule.AuthCallback, ProgressReporter.Listener, ThrowingBiFunction, TransitionUtils.OnLaidOutAction, PlayerEventsSource.StateListener {
    /**
     * Selects the apply2 branch: 8 maps offers, and every other value builds the confirmation view
     * state.
     */
    public final int kind;
    /**
     * Owner object each callback casts to its own type: the Single emitter in onComplete, and a
     * repository, view model, fragment, snapshot or queue item elsewhere.
     */
    public final Object target;

    /**
     * Arguments come in target-then-kind order, while the fields list kind first; nothing here
     * checks that the two fit together.
     */
    public DelegatingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Converts raw byte counts into a percentage for the download's own progress listener; for
     * example 250 of 1000 bytes reports 25.0, and elapsedTime is not forwarded.
     */
    @Override
    public final void onProgress(long totalBytes, long bytesRead, long elapsedTime) {
        Downloader.ProgressListener callback = ((ProgressiveDownload) this.target).progressListener;
        // Without a registered listener the update is dropped and nothing is computed.
        if (callback == null) {
            return;
        }
        // -1 when the total size is unknown or empty
        float progress = (totalBytes == -1 || totalBytes == 0) ? -1.0f : bytesRead * 100.0f / totalBytes;
        ((Downloader.ProgressListener) callback).onProgress(totalBytes, bytesRead, progress);
    }

    /**
     * Tells whether the new form state counts as the same as the old one. Two Content2 states are
     * compared after copy$default rebuilds both with identical arguments and mask, so only the
     * fields each copy keeps from its source can make them differ; any other pair falls back to
     * plain equality.
     */
    @Override
    public final boolean test2(Object obj, Object obj2) {
        FormViewModel this$0 = (FormViewModel) this.target;
        FormViewModel.State oldState = (FormViewModel.State) obj;
        FormViewModel.State newState = (FormViewModel.State) obj2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (oldState instanceof FormViewModel.State.Content2) {
            if (newState instanceof FormViewModel.State.Content2) {
                Set<FormViewModel.Delta> set = ((FormViewModel.State.Content2) newState).delta;
                boolean z = false;
                if (set != null) {
                    // A null delta set counts as having no Refresh delta, so the comparison goes
                    // on to the copies.
                    for (FormViewModel.Delta delta : set) {
                        if (delta instanceof FormViewModel.Delta.Refresh) {
                            z = true;
                            break;
                        }
                    }
                }
                // A refresh delta always makes the new content a distinct state
                if (z) {
                    return false;
                }
                if (Intrinsics.areEqual(FormViewModel.State.Content2.copy$default((FormViewModel.State.Content2) oldState, 0, null, null, false, false, null, false, 767), FormViewModel.State.Content2.copy$default((FormViewModel.State.Content2) newState, 0, null, null, false, false, null, false, 767))) {
                    return true;
                }
                return false;
            }
        }
        // Reached whenever either state is not Content2, for example Loading followed by Content2,
        // which then counts as the same only if equals says so.
        if (Intrinsics.areEqual(oldState, newState)) {
            return true;
        }
        return false;
    }

    @Override
    public final Object apply2(Object t1, Object t2) {
        switch (this.kind) {
            case 8: {
                // The offers list and contents map go to OfferMapper together with the
                // repository's config store and the current result of its featureEnabled function.
                OfferRepositoryImpl offerRepository = (OfferRepositoryImpl) this.target;
                List list = (List) t1;
                Map map = (Map) t2;
                Intrinsics.checkNotNullParameter(offerRepository, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "offers");
                ConfigStore configStore = offerRepository.configStore;
                // featureEnabled is invoked on every combine, so the flag reflects its value at
                // that moment rather than at construction.
                boolean booleanValue = (Boolean) offerRepository.featureEnabled.invoke();
                Intrinsics.checkNotNullExpressionValue(map, "contents");
                return OfferMapper.mapOffers(list, configStore, booleanValue, map);
            }
            default: {
                // Builds the next confirmation screen state from the previous view state t1 and
                // the latest login state t2.
                PrileLorViewModel this$0 = (PrileLorViewModel) this.target;
                PrileLorViewModel.ViewState state = (PrileLorViewModel.ViewState) t1;
                PrileLorViewModel.LoginState loginState = (PrileLorViewModel.LoginState) t2;
                Objects.requireNonNull(this$0);
                PrileLorViewModel.ActionButton.Navigation navigation2 = PrileLorViewModel.ActionButton.Navigation.LOGIN;
                PrileLorViewModel.ActionButton.Navigation navigation3 = PrileLorViewModel.ActionButton.Navigation.REGISTER;
                // Loading replaces whatever view state was shown before.
                if (loginState instanceof PrileLorViewModel.LoginState.Loading) {
                    return new PrileLorViewModel.ViewState.LoadingState(((PrileLorViewModel.LoginState.Loading) loginState).params);
                }
                boolean isError = loginState instanceof PrileLorViewModel.LoginState.Error;
                if (isError) {
                    PrileLorViewModel.LoginState.Error error = (PrileLorViewModel.LoginState.Error) loginState;
                    PrileLorParams prileLorParams = error.params;
                    Extra extra = prileLorParams.offer.extra;
                    // The error header carries only the offer's logo path, or null when the offer
                    // has no extra.
                    HeaderInfo headerInfo = new HeaderInfo(extra == null ? null : extra.logoPath, null, null);
                    Throwable th = error.throwable;
                    // Errors other than receipt checks: unrecoverable ones get the close text and
                    // retry set to false, and the rest get the generic message with retry set to
                    // true.
                    if (!(th instanceof CheckReceiptException)) {
                        if (error.unrecoverable) {
                            Integer illustration = this$0.getIllustration(prileLorParams);
                            String message = this$0.resourceProvider.getUnrecoverableErrorMessage();
                            String buttonText = this$0.resourceProvider.getCloseButtonText();
                            return new PrileLorViewModel.ViewState.ErrorState(prileLorParams, headerInfo, illustration, message, buttonText, false);
                        }
                        Integer illustration = this$0.getIllustration(prileLorParams);
                        String message = this$0.resourceProvider.getGenericErrorMessage();
                        String buttonText = this$0.resourceProvider.getRetryButtonText();
                        return new PrileLorViewModel.ViewState.ErrorState(prileLorParams, headerInfo, illustration, message, buttonText, true);
                    }
                    // Receipt-check failures branch on the ordinal of their type: 2 shows the
                    // receipt message with close only, 3 is turned into a success state with the
                    // flag true, and any other ordinal shows the generic retryable error.
                    int ordinal = ((CheckReceiptException) th).type.ordinal();
                    if (ordinal == 2) {
                        Integer illustration = this$0.getIllustration(prileLorParams);
                        String message = this$0.resourceProvider.getReceiptErrorMessage();
                        String buttonText = this$0.resourceProvider.getCloseButtonText();
                        return new PrileLorViewModel.ViewState.ErrorState(prileLorParams, headerInfo, illustration, message, buttonText, false);
                    } else if (ordinal != 3) {
                        return new PrileLorViewModel.ViewState.ErrorState(prileLorParams, headerInfo, this$0.getIllustration(prileLorParams), this$0.resourceProvider.getGenericErrorMessage(), this$0.resourceProvider.getRetryButtonText(), true);
                    } else {
                        return this$0.createSuccessState(error.params, true);
                    }
                } else if (loginState instanceof PrileLorViewModel.LoginState.ContentNotLogged) {
                    PrileLorViewModel.LoginState.ContentNotLogged contentNotLogged = (PrileLorViewModel.LoginState.ContentNotLogged) loginState;
                    // When NotConnected is already shown, the same state is returned and the
                    // listener is not told again.
                    if (state instanceof PrileLorViewModel.ViewState.NotConnected) {
                        return state;
                    }
                    SubscriptionListener subscriptionListener = this$0.subscriptionListener;
                    PrileLorParams params = contentNotLogged.params;
                    SubscribableOffer subscribableOffer = params.offer;
                    LegacyMedia legacyMedia = params.legacyMedia;
                    String programCode = null;
                    if (legacyMedia != null) {
                        programCode = legacyMedia.programCode;
                    }
                    // The program code is null when the params carry no legacy media.
                    subscriptionListener.onSubscribedNotLogged(subscribableOffer, programCode);
                    HeaderInfo headerInfo = this$0.createHeader(contentNotLogged.params, false);
                    Integer illustration = this$0.getIllustration(contentNotLogged.params);
                    String title = this$0.resourceProvider.getNotLoggedTitle();
                    // The subtitle becomes null when resources say it is hidden.
                    String subtitle = !this$0.resourceProvider.isSubtitleHidden() ? this$0.resourceProvider.getSubtitle() : null;
                    PrileLorParams offerParams = contentNotLogged.params;
                    Extra extra2 = offerParams.offer.extra;
                    // The register button prefers the offer's logged-out message and falls back to
                    // the resource text when the extra or the message is missing.
                    String str = extra2 == null ? null : extra2.unlockedAccessLoggedOutMessage;
                    if (str == null) {
                        str = this$0.resourceProvider.getRegisterButtonText();
                    }
                    // The first button navigates to registration with no prompt; the second
                    // carries the login prompt and goes to login.
                    return new PrileLorViewModel.ViewState.NotConnected(offerParams, headerInfo, illustration, title, subtitle, new PrileLorViewModel.ActionButton(null, str, navigation3), new PrileLorViewModel.ActionButton(this$0.resourceProvider.getLoginPrompt(), this$0.resourceProvider.getLoginButtonText(), navigation2));
                } else if (loginState instanceof PrileLorViewModel.LoginState.ContentLogged) {
                    PrileLorViewModel.LoginState.ContentLogged contentLogged = (PrileLorViewModel.LoginState.ContentLogged) loginState;
                    LegacyMedia legacyMedia = contentLogged.params.legacyMedia;
                    // A success state already matching the media case, specific with legacy media
                    // and generic without, is kept as is, so onSubscribedLogged fires only on the
                    // change.
                    if ((legacyMedia != null && (state instanceof PrileLorViewModel.ViewState.SuccessSpecific)) || (legacyMedia == null && (state instanceof PrileLorViewModel.ViewState.SuccessGeneric))) {
                        return state;
                    }
                    SubscriptionListener subscriptionListener = this$0.subscriptionListener;
                    SubscribableOffer subscribableOffer = contentLogged.params.offer;
                    String programCode = null;
                    if (legacyMedia != null) {
                        programCode = legacyMedia.programCode;
                    }
                    subscriptionListener.onSubscribedLogged(subscribableOffer, programCode);
                    // The false flag here differs from the true passed on the receipt-check
                    // success path.
                    return this$0.createSuccessState(contentLogged.params, false);
                } else if (loginState instanceof PrileLorViewModel.LoginState.ConfirmPassword) {
                    // Password confirmation reuses NotConnected, but here the login button carries
                    // the confirm text with no prompt and the register button gets the prompt, the
                    // opposite of the not-logged layout.
                    PrileLorViewModel.LoginState.ConfirmPassword confirmPassword = (PrileLorViewModel.LoginState.ConfirmPassword) loginState;
                    HeaderInfo headerInfo = this$0.createHeader(confirmPassword.params, false);
                    Integer illustration = this$0.getIllustration(confirmPassword.params);
                    String title = this$0.resourceProvider.getConfirmPasswordTitle();
                    String subtitle = !this$0.resourceProvider.isSubtitleHidden() ? this$0.resourceProvider.getSubtitle() : null;
                    PrileLorParams params = confirmPassword.params;
                    String loginText = this$0.resourceProvider.getConfirmPasswordButtonText();
                    PrileLorViewModel.ActionButton loginButton = new PrileLorViewModel.ActionButton(null, loginText, navigation2);
                    String registerPrompt = this$0.resourceProvider.getRegisterPrompt();
                    Extra extra = confirmPassword.params.offer.extra;
                    String registerText;
                    if (extra == null || (registerText = extra.unlockedAccessLoggedOutMessage) == null) {
                        registerText = this$0.resourceProvider.getRegisterButtonText();
                    }
                    PrileLorViewModel.ActionButton registerButton = new PrileLorViewModel.ActionButton(registerPrompt, registerText, navigation3);
                    return new PrileLorViewModel.ViewState.NotConnected(params, headerInfo, illustration, title, subtitle, loginButton, registerButton);
                } else {
                    // Any login state subtype not handled above ends in this exception.
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
    }

    /**
     * Emits the consent types named in the account_consent string array, in array order; an empty
     * array still succeeds, with an empty list.
     */
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        IxviZoTypeRepositoryImpl this$0 = (IxviZoTypeRepositoryImpl) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String[] stringArray = this$0.context.getResources().getStringArray(fr.evradex.app.R.array.account_consent);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026(R.array.account_consent)");
        ArrayList arrayList = new ArrayList();
        for (String consentType : stringArray) {
            ConsentDetails.ConsentType parsedType = null;
            try {
                ConsentDetails.ConsentType.ConsentTypeCompanion consentTypeCompanion = ConsentDetails.ConsentType.Companion;
                Intrinsics.checkNotNullExpressionValue(consentType, "type");
                parsedType = consentTypeCompanion.fromValue(consentType);
            } catch (IllegalArgumentException e) {
                // unknown consent types are skipped
            }
            // A null here covers both a value rejected by fromValue and a null returned by it.
            if (parsedType != null) {
                arrayList.add(parsedType);
            }
        }
        singleEmitter.onSuccess(arrayList);
    }

    /**
     * Sizes both adapters from the laid-out view and then attaches the adapter; it does nothing
     * while the fragment has no views or the view has zero height.
     */
    @Override
    public final void onLaidOut(View view) {
        TabletProgramsFolderFragment tabletProgramsFolderFragment = (TabletProgramsFolderFragment) this.target;
        if (tabletProgramsFolderFragment.views != null && view.getHeight() > 0) {
            int height = view.getHeight();
            // Row counts use the height inside the padding: height 1000 with 50 top and 50 bottom
            // and an item height of 300 gives 900 / 300 = 3 rows, with integer division dropping
            // the remainder.
            int i = height - view.getPaddingTop() - view.getPaddingBottom();
            tabletProgramsFolderFragment.totemAdapter.setRowCount(i / tabletProgramsFolderFragment.views.totemList.itemHeight);
            tabletProgramsFolderFragment.mosaicAdapter.setRowCount(i / tabletProgramsFolderFragment.views.mosaicList.itemHeight);
            // Item sizes get the full height including padding, unlike the row counts, and each
            // size's listener is notified after both fields are set.
            ItemSize totemSize = tabletProgramsFolderFragment.totemAdapter.itemSize;
            totemSize.width = view.getWidth();
            totemSize.height = height;
            totemSize.listener.onSizeChanged();
            ItemSize mosaicSize = tabletProgramsFolderFragment.mosaicAdapter.itemSize;
            mosaicSize.width = view.getWidth();
            mosaicSize.height = height;
            mosaicSize.listener.onSizeChanged();
            // Attaching after sizing means the adapters already hold the new row counts and sizes
            // when the recycler view receives the adapter.
            tabletProgramsFolderFragment.views.recyclerView.setAdapter(tabletProgramsFolderFragment.adapter);
            tabletProgramsFolderFragment.updateBackground();
        }
    }

    /**
     * Replays the snapshot's stored state to the given player listener as a repeat mode change.
     */
    @Override
    public final void configure(Object obj) {
        PlaybackSnapshot this$0 = (PlaybackSnapshot) this.target;
        com.google.android.exoplayer2.Player.Listener listener = (com.google.android.exoplayer2.Player.Listener) obj;
        listener.onRepeatModeChanged(this$0.state);
    }

    /**
     * On a player state change, tags the ad type as DAI, then, when both an activity and a
     * non-empty stream URL are available, stops playback and opens the URL through a VIEW intent.
     */
    @Override
    public final void onStateChanged() {
        LiveLayoutQueueItem this$0 = (LiveLayoutQueueItem) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Tagging comes before the checks, so it happens even when no intent is started.
        this$0.adTaggingPlan.trackAdType(AdType.DAI);
        PlayerControls playerControls = this$0.getPlayerControls();
        String streamUrl = null;
        if (playerControls != null) {
            streamUrl = playerControls.getStreamUrl();
        }
        NavigationTarget navigationTarget = this$0.getNavigationTarget();
        // The navigation target is cast to MediaController to reach its activity; a null target
        // leaves the activity null and skips the hand-off.
        Activity activity = navigationTarget == null ? null : ((MediaController) navigationTarget).getActivity();
        // The double negation reduces to: activity present and streamUrl neither null nor empty.
        if (activity != null && !(!(streamUrl != null && streamUrl.length() != 0))) {
            // Controls are fetched again and null-checked before stopping, because
            // getPlayerControls can return null.
            PlayerControls controls = this$0.getPlayerControls();
            if (controls != null) {
                controls.stopPlayback();
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(streamUrl));
            intent.setFlags(268435456);
            activity.startActivity(intent);
        }
    }

    /**
     * Turns a finished Play Services task into the Single's outcome: a non-empty string succeeds,
     * while a failed task, or a successful one with a null or empty result, errors with
     * InstallationIdException wrapping task.getException(), which is null in the empty-result
     * case.
     */
    @Override
    public final void onComplete(Task task) {
        SingleEmitter emitter = (SingleEmitter) this.target;
        Intrinsics.checkNotNullParameter(task, "task");
        // getResult is read only on success, since Task.getResult throws on a failed task.
        String str = task.isSuccessful() ? (String) task.getResult() : null;
        if (task.isSuccessful()) {
            if (!(str == null || str.length() == 0)) {
                emitter.onSuccess(str);
                return;
            }
        }
        emitter.onError(new InstallationIdException(task.getException()));
    }
}
