/*
 * Packs many small RxJava callbacks into one class. The constructor stores a receiver, an argument
 * and a case index, and accept or apply casts them to the types the matching branch needs. accept
 * either applies a consent change to analytics (index 0) or handles a failed download (any other
 * index). apply maps form and refresh errors, checks geolocation, finds navigation entries,
 * unlinks boxes, updates offers, handles receipt failures and delays profile responses. The same
 * index means different things in accept and apply, so the index must suit whichever interface
 * method the stream calls.
 */
package app.authentication.listener;

import android.content.Context;


import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import com.obnomex.feature.account.data.common.repository.SubmitFormValuesUseCaseImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTrackerImpl;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase;
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.pairing.domain.usecase.UnlinkBoxesUseCase;
import fr.m6.m6replay.feature.premium.data.offer.OfferWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptException;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.ReportOrphanPurchaseRetrievalErrorUseCase;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import java.util.NoSuchElementException;

import download.state.DownloadState;

import app.destination.LayoutInfo;

import app.model.box.Box;

import download.UiState;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;



/**
 * Consumer and function shared by several callers; {@code caseIndex} selects the behaviour.
 */
public final class DispatchingCallback implements Consumer, Function {
    /**
     * Selects the branch in accept and apply; an index with no matching case runs that method's
     * default branch.
     */
    public final int caseIndex;
    /**
     * Object whose members the branch uses; its runtime type must match the branch's cast,
     * otherwise a ClassCastException is thrown when the callback runs.
     */
    public final Object receiver;
    /**
     * Extra value captured at construction and cast per branch, like receiver.
     */
    public final Object argument;

    /**
     * Stores the three values as given; the index is the last parameter, although it is the first
     * field.
     */
    public DispatchingCallback(Object receiver, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void accept(Object obj) {
        switch (caseIndex) {
            // Copies the consent flag into the tracker and refreshes it, then sets Firebase
            // collection from the tracker's own flag, so both follow the same consent.
            case 0: {
                LegacyGoogleAnalyticsTrackerImpl tracker = (LegacyGoogleAnalyticsTrackerImpl) receiver;
                Context context = (Context) argument;
                ConsentDetails consentDetails = (ConsentDetails) obj;
                tracker.setAnalyticsEnabled(consentDetails.getConsent());
                tracker.refreshTracker();
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(tracker.getAnalyticsEnabled());
                return;
            }
            default: {
                // Handles a failed download for the captured id: the error is logged first, then
                // the outcome depends on the UI state stored for that id.
                ExoPlayerVideoDownloader downloader = (ExoPlayerVideoDownloader) receiver;
                String id = (String) argument;
                downloader.getDownloadPlayerTaggingPlan().logError(id, null);
                UiState downloaderState = downloader.downloadStates.get(id);
                // Loading or Idle: the stored state is dropped and listeners receive a Failed
                // state built with 0.
                if ((downloaderState instanceof UiState.Loading) || Intrinsics.areEqual(downloaderState, UiState.Idle.INSTANCE)) {
                    downloader.downloadStates.remove(id);
                    downloader.notifyListeners(id, new DownloadState.Failed(0));
                    return;
                } else if (!(downloaderState instanceof UiState.Ready)) {
                    return;
                } else {
                    // Ready: the download is removed through the downloader.
                    downloader.removeDownload(id);
                    return;
                }
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (caseIndex) {
            case 0: {
                // Turns an error from submitting form values into the mapper's result, passing the
                // captured list along with it.
                SubmitFormValuesUseCaseImpl useCase = (SubmitFormValuesUseCaseImpl) receiver;
                List list = (List) argument;
                Throwable error = (Throwable) obj;
                ThrowableMapper throwableMapper = useCase.getThrowableMapper();
                return throwableMapper.mapThrowable(error, list);
            }
            case 1: {
                CheckGeolocationUseCase useCase = (CheckGeolocationUseCase) receiver;
                CanAccessAreasUseCase.Param param = (CanAccessAreasUseCase.Param) argument;
                // Unboxing means a null from execute() throws NullPointerException. False gives a
                // failure with the message below, and true returns Completable.complete().
                Boolean execute = useCase.getCanAccessAreasUseCase().execute(param);
                return !execute.booleanValue() ? io.reactivex.rxjava3.core.Completable.error(new Throwable("Geoloc can't access areas")) : io.reactivex.rxjava3.core.Completable.complete();
            }
            // On a refresh error, the current navigation is emitted when the view model shows
            // content whose context equals the refresh's context (null-safe comparison); otherwise
            // the error is passed on unchanged.
            case 2: {
                HomeViewModel viewModel = (HomeViewModel) receiver;
                HomeViewModel.RefreshData refreshData = (HomeViewModel.RefreshData) argument;
                Throwable error = (Throwable) obj;
                HomeViewModel.ScreenState.Content contentState = viewModel.getContentState();
                if (contentState != null) {
                    if (Intrinsics.areEqual(contentState.getContext(), refreshData.getContext())) {
                        return Single.just(contentState.getNavigation());
                    }
                }
                return Single.error(error);
            }
            case 3: {
                // Finds the entry for the target in the emitted list; a missing entry throws
                // NoSuchElementException, which the RxJava operator calling apply turns into an
                // error signal.
                GetNavigationEntryUseCase useCase = (GetNavigationEntryUseCase) receiver;
                Target.App target = (Target.App) argument;
                List list = (List) obj;
                NavigationEntry find = useCase.getFindNavigationEntryUseCase().find(list, target);
                if (find == null) {
                    throw new NoSuchElementException("No navigation entry found for " + target + '!');
                }
                return find;
            }
            case 4: {
                EntityLayoutViewModel.UserAction.RefreshLayout refreshLayout = (EntityLayoutViewModel.UserAction.RefreshLayout) receiver;
                EntityLayoutViewModel viewModel = (EntityLayoutViewModel) argument;
                Throwable error = (Throwable) obj;
                LayoutInfo layoutInfo = refreshLayout.getLayoutInfo();
                // The download-to-go setting is read when the error arrives, not when the callback
                // was built.
                return new EntityLayoutViewModel.SideEffect.Error(layoutInfo, error, viewModel.isDownloadToGoEnabledUseCase().execute());
            }
            case 5: {
                UnlinkBoxesUseCase useCase = (UnlinkBoxesUseCase) receiver;
                String userId = (String) argument;
                Box remoteBox = (Box) obj;
                // Unlinks each emitted remote box for the captured user by its type and id.
                return useCase.pairingServer.unlinkBox(userId, remoteBox.getType(), remoteBox.getId());
            }
            case 6: {
                List offers = (List) argument;
                OfferWithStoreInfoRepositoryImpl repository = (OfferWithStoreInfoRepositoryImpl) receiver;
                Pair storeInfo = (Pair) obj;
                // The pair's first and second lists are passed in that order after the captured
                // offers.
                return repository.updateOffers(offers, (List) storeInfo.getFirst(), (List) storeInfo.getSecond());
            }
            case 7: {
                PrileLorViewModel.Action.Refresh refresh = (PrileLorViewModel.Action.Refresh) receiver;
                PrileLorViewModel viewModel = (PrileLorViewModel) argument;
                Throwable error = (Throwable) obj;
                // The checks run in order and the first match decides the result.
                boolean isReceiptError = error instanceof CheckReceiptException;
                // A NOT_SECURED_ACCOUNT receipt error asks for password confirmation and leaves
                // the orphan purchase untouched.
                if (isReceiptError && ((CheckReceiptException) error).getType() == CheckReceiptException.Type.NOT_SECURED_ACCOUNT) {
                    return new PrileLorViewModel.LoadResult.ConfirmPassword(refresh.getParams());
                }
                // Reached only past the first check, so this covers every receipt error type
                // except NOT_SECURED_ACCOUNT and UNKNOWN; these clear the orphan purchase.
                if (isReceiptError && ((CheckReceiptException) error).getType() != CheckReceiptException.Type.UNKNOWN) {
                    viewModel.clearOrphanPurchase();
                    return new PrileLorViewModel.LoadResult.Error(refresh.getParams(), error, false);
                }
                // UNKNOWN receipt errors and other throwables reach this point. For orphan params
                // the attempt counter is incremented before the limit test, so the failure being
                // handled counts toward it.
                if (refresh.getParams().isOrphan()) {
                    ReportOrphanPurchaseRetrievalErrorUseCase reportUseCase = viewModel.getReportOrphanPurchaseRetrievalErrorUseCase();
                    reportUseCase.getOrphanPurchaseStorage().incrementRetrievalAttempts();
                    if (reportUseCase.getOrphanPurchaseStorage().hasReachedMaxRetrievalAttempts()) {
                        viewModel.clearOrphanPurchase();
                        // Once the limit is reached the orphan purchase is cleared and the error
                        // is built with true.
                        return new PrileLorViewModel.LoadResult.Error(refresh.getParams(), error, true);
                    }
                }
                // All remaining cases, including orphan retries under the limit, give an error
                // built with false.
                return new PrileLorViewModel.LoadResult.Error(refresh.getParams(), error, false);
            }
            default: {
                ProfileServer profileServer = (ProfileServer) receiver;
                ProfileServer.ResponseTransformer transformer = (ProfileServer.ResponseTransformer) argument;
                ResponseBody response = (ResponseBody) obj;
                io.reactivex.rxjava3.core.Completable fetchProfile = profileServer.fetchProfile(transformer.getProfileId());
                // A fetch failure is turned into completion, so the response still reaches the
                // subscriber when the profile fetch fails.
                io.reactivex.rxjava3.core.Completable profileObservable = fetchProfile.onErrorComplete();
                Single just = Single.just(response);
                // Emits the response once the profile has been fetched.
                return just.delaySubscription(profileObservable);
            }
        }
    }

    /**
     * Fixes the index at 6, which only apply handles; accept would treat this instance as a
     * download failure.
     */
    public DispatchingCallback(List offers, OfferWithStoreInfoRepositoryImpl repository) {
        this.caseIndex = 6;
        this.argument = offers;
        this.receiver = repository;
    }
}
