/*
 * Maps one input value to a result in a way chosen by the integer kind, which is fixed at
 * construction together with a receiver object. In each branch, apply casts the receiver and the
 * input to the types that branch expects. It then returns a plain value (a route, response body,
 * view state, label or pair) or a new Single or Observable. The reactive branches run searches,
 * unlink devices, delete a profile, auto-login, run splash tasks, check receipts, resolve ad break
 * positions, read download status or handle consent errors. Nothing is shared between calls except
 * the receiver, whose own state some branches read and change.
 */
package app.functions2;

import account.GigyaUserInfo;
import app.ads.AdBreakRepository;
import app.ads.vmap.AdBreak;
import app.billing.BillingSupplier;
import app.dispatch7.CallbackDispatcher;
import app.callbacks.VideoSearchFallbacks;
import app.cast4.ActionConsumer;
import app.consent2.SplashTaskResult;
import app.devices2.DeviceState;
import app.dispatch2.SearchResultFallbacks;
import app.dispatch4.SwitchRunnable;
import app.dispatch6.DispatchingCallback;
import app.dispatch7.DispatchFunction;
import com.google.android.exoplayer2.offline.Download;
import app.fallbacks.ErrorFallbacks;
import app.hits.ItemParser;
import app.hits.SimpleItemParser;
import app.holders.ValueHolder;
import app.navigation4.AlertModel;
import app.navigation4.ViewModelRefresher;
import app.playlists.PlaylistFallbacks;
import app.profileflow.ProfileCommandCallback;
import fr.m6.m6replay.feature.search.model.SearchResultQueryTooShort;
import app.suppliers.MultiCaseSupplier;
import app.zip.SearchResultsZipper;

import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer;
import com.obnomex.feature.devicesmanagementcenter.domain.model.DevicesApiErrorException;

import consent4.DeviceConsent;

import retrofit2.Response;

import kotlin.Unit;

import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.FilterSubscribableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.profiles.usecase.DeleteProfileUseCase;
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase;
import fr.m6.m6replay.feature.search.api.SearchServer;
import fr.m6.m6replay.feature.search.viewmodel.LegacySearchViewModel;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkAllBoxesUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AutoLoginTask;
import fr.m6.m6replay.feature.splash.presentation.SplashViewModel;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogViewModel;
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;
import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;






/**
 * Neither the constructor nor apply checks that kind and receiver belong together, so a wrong
 * pairing only fails inside apply, with a ClassCastException.
 */
public final class SwitchingFunction implements io.reactivex.rxjava3.functions.Function {
    /**
     * Selects the branch in apply: the values 0 to 13 each have their own case, and every other
     * value, negatives included, goes to the default.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch; for kind 11 it is a Long, not a view model or
     * repository.
     */
    public final Object receiver;

    public SwitchingFunction(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object apply(Object obj) throws DevicesApiErrorException {
        Observable observable;
        Single single;
        Observable splashTasks;
        switch (this.kind) {
            case 0:
                // Kind 0 does no checks of its own and returns whatever mapToRoute returns.
                return ((BaseFlow) this.receiver).mapToRoute(obj);
            case 1:
                DevicesServer devicesServer = (DevicesServer) this.receiver;
                Response response = (Response) obj;
                // These Kotlin intrinsic checks throw at once if the server or the response is
                // null, before getBodyOrThrow is reached.
                Intrinsics.checkNotNullParameter(devicesServer, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "it");
                return (ResponseBody) devicesServer.getBodyOrThrow(response);
            case 2:
                NavigationEntryListViewModel navigationEntryListViewModel = (NavigationEntryListViewModel) this.receiver;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(navigationEntryListViewModel, "this$0");
                // Any error becomes an Empty view state, and the Throwable is never read. The
                // alert takes its messages, retry label and retry content description from the
                // resource manager, and its retry action is a ViewModelRefresher bound to this
                // same view model.
                return new NavigationEntryListViewModel.ViewState.Empty(new AlertModel(0, navigationEntryListViewModel.getNavigationEntryListResourceManager().getEmptyMessage(), navigationEntryListViewModel.getNavigationEntryListResourceManager().getEmptyMessageDescription(), navigationEntryListViewModel.getNavigationEntryListResourceManager().getRetryLabel(), new ViewModelRefresher(navigationEntryListViewModel), 0, navigationEntryListViewModel.getNavigationEntryListResourceManager().getRetryContentDescription(), null, null, 0, null));
            case 3:
                PayWallViewModel payWallViewModel = (PayWallViewModel) this.receiver;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(payWallViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "isLogged");
                // A logged-in user gets getMessage and anyone else gets getConfirmLabel; for
                // example, an emitted false yields the confirm label.
                return bool.booleanValue() ? payWallViewModel.getPayWallResourceProvider().getMessage() : payWallViewModel.getPayWallResourceProvider().getConfirmLabel();
            case 4:
                GetSubscribableOffersUseCase getSubscribableOffersUseCase = (GetSubscribableOffersUseCase) this.receiver;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(getSubscribableOffersUseCase, "this$0");
                FilterSubscribableOffersUseCase filterSubscribableOffersUseCase = getSubscribableOffersUseCase.getFilterSubscribableOffersUseCase();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                Objects.requireNonNull(filterSubscribableOffersUseCase);
                // The clock is read once, so every offer in the list is tested against the same
                // instant.
                long now = filterSubscribableOffersUseCase.getClockRepository().currentTimeMillis();
                ArrayList arrayList = new ArrayList();
                // Keeps only the offers whose publication period contains the current time
                for (Object obj2 : list) {
                    SubscribableOffer subscribableOffer = (SubscribableOffer) obj2;
                    Long publicationDateEnd = subscribableOffer.getPublicationDateEnd();
                    // With now = 1000: start 900 and end null is kept; start 900 and end 1000 is
                    // kept because both bounds are inclusive; start 1001 is dropped; end 999 is
                    // dropped.
                    if (subscribableOffer.getPublicationDateStart() <= now && (publicationDateEnd == null || publicationDateEnd >= now)) {
                        arrayList.add(obj2);
                    }
                }
                // The filtered list keeps the input order, may be empty, and is wrapped in a
                // Single so this branch can return a stream.
                return Single.just(arrayList);
            case 5:
                LegacySearchViewModel legacySearchViewModel = (LegacySearchViewModel) this.receiver;
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(legacySearchViewModel, "this$0");
                // Queries shorter than two characters are not sent to the search server
                if (query.length() < 2) {
                    // Loading is set false because no request will run on this path.
                    legacySearchViewModel.loading.postValue(Boolean.FALSE);
                    // Example: "a" has length 1 and yields SearchResultQueryTooShort, while "ab"
                    // runs all four searches.
                    observable = Observable.just(SearchResultQueryTooShort.INSTANCE);
                } else {
                    legacySearchViewModel.loading.postValue(Boolean.TRUE);
                    // History is recorded from the view model's query field, not from the query
                    // argument this branch received.
                    legacySearchViewModel.searchTaggingPlan.onSearchHistoryAdded(legacySearchViewModel.query);
                    SearchServer searchServer = legacySearchViewModel.server;
                    Intrinsics.checkNotNullParameter(searchServer, "server");
                    // Four searches run against four index names. Programs use a SimpleItemParser,
                    // and the other three use an ItemParser built from the server config. The two
                    // boolean flags are false,false for programs, true,true for long and short
                    // videos, and true,false for playlists.
                    Single programSearch = searchServer.search(query, false, false, "algoliaProgramIndexName", new SimpleItemParser());
                    SearchResultFallbacks programFallback = SearchResultFallbacks.PROGRAMS;
                    // Each search has its own onErrorReturn fallback, so one failing index still
                    // lets zip emit; without these, a single error would fail the whole combined
                    // result.
                    io.reactivex.rxjava3.core.Single programResults = programSearch.onErrorReturn(programFallback);
                    SearchServer searchServer2 = legacySearchViewModel.server;
                    Intrinsics.checkNotNullParameter(searchServer2, "server");
                    Single longVideoSearch = searchServer2.search(query, true, true, "algoliaVideoLongIndexName", new ItemParser(searchServer2.config));
                    VideoSearchFallbacks longVideoFallback = VideoSearchFallbacks.LONG_VIDEOS;
                    io.reactivex.rxjava3.core.Single longVideoResults = longVideoSearch.onErrorReturn(longVideoFallback);
                    // The short-video server is read through a ValueHolder and checked with
                    // requireNonNull instead of a Kotlin intrinsic; it is the same server field
                    // used for the other searches.
                    SearchServer searchServer3 = (SearchServer) new ValueHolder(legacySearchViewModel.server).value;
                    Objects.requireNonNull(searchServer3);
                    Single shortVideoSearch = searchServer3.search(query, true, true, "algoliaVideoShortIndexName", new ItemParser(searchServer3.config));
                    ErrorFallbacks shortVideoFallback = ErrorFallbacks.SHORT_VIDEOS;
                    io.reactivex.rxjava3.core.Single shortVideoResults = shortVideoSearch.onErrorReturn(shortVideoFallback);
                    SearchServer searchServer4 = legacySearchViewModel.server;
                    Intrinsics.checkNotNullParameter(searchServer4, "server");
                    Single playlistSearch = searchServer4.search(query, true, false, "algoliaVideoPlaylistIndexName", new ItemParser(searchServer4.config));
                    PlaylistFallbacks playlistFallback = PlaylistFallbacks.PLAYLISTS;
                    // zip waits for all four Singles and passes their results to
                    // SearchResultsZipper.COMBINE in a fixed order: programs, long videos, short
                    // videos, playlists. The result is turned into an Observable to match the
                    // too-short branch.
                    observable = Single.zip(programResults, longVideoResults, shortVideoResults, playlistSearch.onErrorReturn(playlistFallback), SearchResultsZipper.COMBINE).toObservable();
                }
                return observable;
            case 6:
                AccountDevicesManagementViewModel accountDevicesManagementViewModel = (AccountDevicesManagementViewModel) this.receiver;
                // The Unit carries no data; only its arrival starts an unlink.
                Unit unit = (Unit) obj;
                AccountDevicesManagementViewModel.Companion companion = AccountDevicesManagementViewModel.Companion;
                Intrinsics.checkNotNullParameter(accountDevicesManagementViewModel, "this$0");
                UnlinkAllBoxesUseCase unlinkAllBoxesUseCase = accountDevicesManagementViewModel.getUnlinkAllBoxesUseCase();
                Objects.requireNonNull(unlinkAllBoxesUseCase);
                // The unlink chain is followed by DeviceState.Unpaired. DeviceState.Paired goes
                // through startWithItem on the combined stream.
                return ((io.reactivex.rxjava3.core.Completable.defer(new MultiCaseSupplier(unlinkAllBoxesUseCase, 2)).doOnComplete(new SwitchRunnable(accountDevicesManagementViewModel, 1)).doOnError(new CallbackDispatcher(accountDevicesManagementViewModel, 6))).onErrorComplete()).andThen(Observable.<DeviceState>just(DeviceState.Unpaired.INSTANCE)).startWithItem(DeviceState.Paired.INSTANCE);
            case 7:
                DeleteProfileViewModel deleteProfileViewModel = (DeleteProfileViewModel) this.receiver;
                DeleteProfileViewModel.Command command = (DeleteProfileViewModel.Command) obj;
                Intrinsics.checkNotNullParameter(deleteProfileViewModel, "this$0");
                // A DeleteProfile command deletes the profile on the server, Cancel only hides
                // loading, and any other command throws.
                if (command instanceof DeleteProfileViewModel.Command.DeleteProfile) {
                    DeleteProfileUseCase deleteProfileUseCase = deleteProfileViewModel.getDeleteProfileUseCase();
                    DeleteProfileViewModel.Command.DeleteProfile deleteProfile = (DeleteProfileViewModel.Command.DeleteProfile) command;
                    String profileUid = deleteProfile.getUid();
                    Intrinsics.checkNotNullParameter(profileUid, "profileUid");
                    Objects.requireNonNull(deleteProfileUseCase);
                    // The delete call needs the current account uid. With no user info, or a null
                    // uid, the delete becomes a UserNotLoggedException error instead of a request.
                    GigyaUserInfo userInfo = deleteProfileUseCase.getUserManager().currentUserInfo();
                    io.reactivex.rxjava3.core.Completable deleteCompletable;
                    String uid;
                    if (userInfo != null && (uid = userInfo.getUid()) != null) {
                        ProfileServer profileServer = deleteProfileUseCase.getProfileServer();
                        Objects.requireNonNull(profileServer);
                        // The request uses the app id, the account uid and the profile uid, and is
                        // composed with a ResponseTransformer built from the account uid.
                        Single deleteResponse = profileServer.getService().deleteProfile(profileServer.getAppId(), uid, profileUid).compose(profileServer.new ResponseTransformer(uid));
                        // Only the outcome of the delete counts; its response body is dropped.
                        deleteCompletable = deleteResponse.ignoreElement();
                    } else {
                        deleteCompletable = io.reactivex.rxjava3.core.Completable.error(new UserNotLoggedException());
                    }
                    Single navigationUpdate = deleteProfileViewModel.getUpdateNavigationContextUseCase().execute(new UpdateNavigationContextUseCase.Event.ProfileDeleted(deleteProfile.getUid()));
                    // delaySubscription subscribes to the navigation-context update only after the
                    // delete completes. If the delete fails, the error is passed on and the update
                    // never runs.
                    io.reactivex.rxjava3.core.Single updateThenDelete = navigationUpdate.delaySubscription(deleteCompletable);
                    ProfileCommandCallback profileCommandCallback = new ProfileCommandCallback(deleteProfileViewModel, command, 2);
                    // ProfileCommandCallback runs on success and ActionConsumer on error, and both
                    // receive the same command.
                    io.reactivex.rxjava3.core.Single withProfileCallback = updateThenDelete.doOnSuccess(profileCommandCallback);
                    ActionConsumer commandCallback = new ActionConsumer(deleteProfileViewModel, command, 2);
                    // On success the navigation update's value is mapped through
                    // DispatchingCallback.
                    Single deleteResult = withProfileCallback.doOnError(commandCallback).map(new DispatchingCallback(deleteProfileViewModel, 13));
                    ErrorFallbacks deleteFallback = ErrorFallbacks.DELETE_PROFILE_ERROR;
                    // All delete failures share the DELETE_PROFILE_ERROR fallback. ShowLoading
                    // goes through startWithItem on the resulting stream.
                    return deleteResult.onErrorReturn(deleteFallback).toObservable().startWithItem(DeleteProfileViewModel.Action.ShowLoading.INSTANCE);
                }
                // Cancel falls through to the code below; a command of any other type throws
                // NoWhenBranchMatchedException.
                if (!(command instanceof DeleteProfileViewModel.Command.Cancel)) {
                    throw new NoWhenBranchMatchedException();
                }
                // The local is named showLoading, but it emits HideLoading.
                Observable showLoading = Observable.just(DeleteProfileViewModel.Action.HideLoading.INSTANCE);
                SwitchRunnable cancelCallback = new SwitchRunnable(deleteProfileViewModel, 2);
                // Both consumer slots get the empty consumer, so only cancelCallback adds
                // behaviour to the HideLoading stream.
                return showLoading.doOnComplete(cancelCallback);
            case 8:
                AutoLoginTask autoLoginTask = (AutoLoginTask) this.receiver;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(autoLoginTask, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "initialShouldAutoLogin");
                // When auto-login is wanted, the stored user info is looked up. A user that is
                // found goes to DispatchFunction, and if none is stored, the BillingSupplier
                // fallback runs instead.
                if (bool2.booleanValue()) {
                    io.reactivex.rxjava3.core.Maybe savedCredentials = autoLoginTask.userManager.userInfoMaybe();
                    DispatchFunction loginFunction = new DispatchFunction(autoLoginTask, 16);
                    Objects.requireNonNull(savedCredentials);
                    io.reactivex.rxjava3.core.Maybe loginResult = savedCredentials.flatMap(loginFunction);
                    BillingSupplier fallbackSupplier = new BillingSupplier(autoLoginTask, 1);
                    // defer creates the fallback Single only when the Maybe completes empty, so it
                    // does no work when a stored user exists.
                    io.reactivex.rxjava3.core.Single fallback = io.reactivex.rxjava3.core.Single.defer(fallbackSupplier);
                    single = loginResult.switchIfEmpty(fallback);
                } else {
                    // With no auto-login wanted, the task succeeds at once with
                    // SplashTaskResult(true, true, null).
                    single = Single.just(new SplashTaskResult(true, true, null));
                }
                return single;
            case 9:
                SplashViewModel splashViewModel = (SplashViewModel) this.receiver;
                SplashViewModel.Event2 event2 = (SplashViewModel.Event2) obj;
                Objects.requireNonNull(splashViewModel);
                if (event2 instanceof SplashViewModel.Event2.Start) {
                    SplashViewModel.Event2.Start start = (SplashViewModel.Event2.Start) event2;
                    // On first launch the splash closes itself by posting Close through effects,
                    // and no tasks are started.
                    if (splashViewModel.isFirstLaunch()) {
                        splashViewModel.getEffects().setValue(new fr.m6.m6replay.viewmodel.Event<>(SplashViewModel.Command.Close.INSTANCE));
                        splashTasks = io.reactivex.rxjava3.core.Observable.empty();
                    } else {
                        Object lock = splashViewModel.getLock();
                        // Each read, check and write of the internal state below happens under the
                        // view model's lock, so two concurrent events cannot both move the runner
                        // out of one state and start two task runs.
                        synchronized (lock) {
                            SplashViewModel.InternalState internalState = splashViewModel.getInternalState();
                            SplashViewModel.RunnerState runnerState = internalState.getRunnerState();
                            // Start runs the tasks only from Idle (a fresh runner, or one back from
                            // an error, dialog or screen); a Stopped (loading) runner is left alone.
                            if (!(runnerState instanceof SplashViewModel.RunnerState.Stopped) && (runnerState instanceof SplashViewModel.RunnerState.Idle)) {
                                // Setting the runner to Stopped before loading is what makes a
                                // second Start do nothing; the update and interstitial flags are
                                // carried over unchanged.
                                splashViewModel.setInternalState(internalState.copy(internalState.isUpdateChecked(), internalState.isInterstitialCompleted(), SplashViewModel.RunnerState.Stopped.INSTANCE));
                                SplashViewModel.InternalState internalState2 = splashViewModel.getInternalState();
                                // The flags are read again from the state just written, so they
                                // equal the values copied above.
                                splashTasks = splashViewModel.loadSplashTasks(internalState2.isUpdateChecked(), internalState2.isInterstitialCompleted());
                            } else {
                                splashTasks = io.reactivex.rxjava3.core.Observable.empty();
                            }
                        }
                    }
                } else if (event2 instanceof SplashViewModel.Event2.Retry) {
                    Object retryLock = splashViewModel.getLock();
                    synchronized (retryLock) {
                        SplashViewModel.InternalState internalState3 = splashViewModel.getInternalState();
                        // Retry (the update dialog's skip) acts only on the Idle runner the dialog left, and runs
                        // the tasks with the update checked. Other states give io.reactivex.rxjava3.core.Observable.empty().
                        if (internalState3.getRunnerState() instanceof SplashViewModel.RunnerState.Idle) {
                            // Sets the update flag to true and keeps the interstitial flag; for
                            // example, (false, false, Idle) becomes (true, false, Stopped) and the
                            // tasks load with (true, false).
                            splashViewModel.setInternalState(internalState3.copy(true, internalState3.isInterstitialCompleted(), SplashViewModel.RunnerState.Stopped.INSTANCE));
                            SplashViewModel.InternalState internalState4 = splashViewModel.getInternalState();
                            splashTasks = splashViewModel.loadSplashTasks(internalState4.isUpdateChecked(), internalState4.isInterstitialCompleted());
                        } else {
                            splashTasks = io.reactivex.rxjava3.core.Observable.empty();
                        }
                    }
                } else {
                    if (!(event2 instanceof SplashViewModel.Event2.Resume)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Object resumeLock = splashViewModel.getLock();
                    synchronized (resumeLock) {
                        // As in the other branches, the check and the state change happen together
                        // under the lock.
                        SplashViewModel.InternalState internalState5 = splashViewModel.getInternalState();
                        // Resume acts only on a runner Paused for an interstitial, which is then done.
                        if (internalState5.getRunnerState() instanceof SplashViewModel.RunnerState.Paused) {
                            // Sets the interstitial flag to true and keeps the update flag; for
                            // example, (true, false, Paused) becomes (true, true, Stopped).
                            splashViewModel.setInternalState(internalState5.copy(internalState5.isUpdateChecked(), true, SplashViewModel.RunnerState.Stopped.INSTANCE));
                            SplashViewModel.InternalState internalState6 = splashViewModel.getInternalState();
                            splashTasks = splashViewModel.loadSplashTasks(internalState6.isUpdateChecked(), internalState6.isInterstitialCompleted());
                        } else {
                            splashTasks = io.reactivex.rxjava3.core.Observable.empty();
                        }
                    }
                }
                // Every path returns a stream; an empty one means the event was ignored for the
                // current runner state.
                return splashTasks;
            case 10:
                RetrieveSubscriptionsDialogViewModel retrieveSubscriptionsDialogViewModel = (RetrieveSubscriptionsDialogViewModel) this.receiver;
                GetRetrievablePurchasesUseCase.RetrievablePurchase retrievablePurchase = (GetRetrievablePurchasesUseCase.RetrievablePurchase) obj;
                Intrinsics.checkNotNullParameter(retrieveSubscriptionsDialogViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(retrievablePurchase, "it");
                // The receipt check is built from the purchase's offer, variant id, PSP code,
                // receipt and purchase, with the StoreBilling flags false, true, false.
                Single checkReceipt = retrieveSubscriptionsDialogViewModel.getCheckReceiptUseCase().execute(new CheckReceiptUseCase.Param(retrievablePurchase.getOffer(), retrievablePurchase.getVariantId(), retrievablePurchase.getPspCode(), new CheckReceiptUseCase.Param.Source.StoreBilling(retrievablePurchase.getReceipt(), retrievablePurchase.getPurchase(), false, true, false)));
                // fromSingle drops the check's result, so only success or failure matters from
                // here on.
                io.reactivex.rxjava3.core.Completable receiptCheck = io.reactivex.rxjava3.core.Completable.fromSingle(checkReceipt);
                BillingSupplier billingSupplier = new BillingSupplier(retrievablePurchase, 1);
                // fromSupplier builds its item only after the check completes. On success that
                // item follows Loading, and on failure the error is replaced by a Done model for
                // the same offer name.
                io.reactivex.rxjava3.core.Observable afterCheck = io.reactivex.rxjava3.core.Observable.fromSupplier(billingSupplier);
                // Loading goes through startWithItem and Done goes through onErrorReturnItem, each built with the offer name.
                return receiptCheck.andThen(afterCheck).onErrorReturnItem(new RetrieveSubscriptionsDialogViewModel.RetrievableOfferModel(retrievablePurchase.getOffer().getName(), RetrieveSubscriptionsDialogViewModel.OfferState.Done.INSTANCE)).startWithItem(new RetrieveSubscriptionsDialogViewModel.RetrievableOfferModel(retrievablePurchase.getOffer().getName(), RetrieveSubscriptionsDialogViewModel.OfferState.Loading.INSTANCE));
            case 11:
                Long value = (Long) this.receiver;
                List items = (List) obj;
                // Pairs the constructor's Long with the emitted list; for example, receiver 5L and
                // [a, b] give Pair(5, [a, b]).
                return new kotlin.Pair<>(value, items);
            case 12:
                AdBreakRepository adBreakRepository = (AdBreakRepository) this.receiver;
                AdBreak adBreak = (AdBreak) obj;
                Intrinsics.checkNotNullParameter(adBreakRepository, "this$0");
                // The break's time offset is resolved against the content duration. A null
                // position drops the break by emitting nothing; otherwise one Long is emitted, and
                // longValue truncates any fractional part.
                Number position = adBreak.getTimeOffset().parseTime(adBreakRepository.contentDuration);
                return position != null ? Observable.just(Long.valueOf(position.longValue())) : io.reactivex.rxjava3.core.Observable.empty();
            case 13:
                ExoPlayerVideoDownloader exoPlayerVideoDownloader = (ExoPlayerVideoDownloader) this.receiver;
                Download downloadItem = (Download) obj;
                Intrinsics.checkNotNullParameter(exoPlayerVideoDownloader, "this$0");
                GetDownloadStatusUseCase getDownloadStatusUseCase = exoPlayerVideoDownloader.getGetDownloadStatusUseCase();
                Intrinsics.checkNotNullExpressionValue(downloadItem, "it");
                // The status is computed from the download and the keys of downloadStates as they
                // are at this moment, then turned from a Single into an Observable.
                return getDownloadStatusUseCase.getStatus(downloadItem, exoPlayerVideoDownloader.downloadStates.keySet()).toObservable();
            default:
                // Reached for every kind other than 0 to 13, with the receiver taken as a
                // TcfStateManager and the input as an error.
                TcfStateManager tcfStateManager = (TcfStateManager) this.receiver;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(tcfStateManager, "this$0");
                // In BYPASS mode the error installs the default device consent, signals Dismissed
                // on events, and yields an empty stream. In any other mode the error becomes a
                // single Loading state.
                if (tcfStateManager.errorManagementMode == ScreenAction.BYPASS) {
                    tcfStateManager.consentManagerProducer.setDeviceConsent(DeviceConsent.Companion.createDefault());
                    tcfStateManager.events.onNext(TcfStateManager.ManagerEffect.Dismissed.INSTANCE);
                    observable = io.reactivex.rxjava3.core.Observable.empty();
                } else {
                    observable = Observable.just(TcfStateManager.ManagerState.Loading.INSTANCE);
                }
                return observable;
        }
    }
}
