/*
 * Routes one accepted value to one of seven handlers chosen by kind, casting the captured owner to
 * the matching type. The handlers cover form errors, analytics consent, account-link validation,
 * download manager start-up, download status requests, app rating and a settings login result.
 * Case 3 subscribes a next-step request whose disposable the view model owns. Case 4 seeds the
 * manager's id sets and maps, reconciles them with the downloader and pushes user-facing statuses.
 */
package app.dispatch;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.function.ThrowingConsumer;
import app.content.ContentInfo;
import app.download.tasks.DownloadManagerListener;
import app.download.tasks.LocalDownloadStatusListener;
import fr.m6.m6replay.viewmodel.Event;
import app.observers.ResultObserver;
import app.pipeline.LoggingConsumer;
import app.account.LoginResult;
import offline.OfflineDownloadStatusStore;
import app.util5.CommonUtilsKt;
import form.validation.ValidationResult;

import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaConsentError;
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaInitializationError;
import com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTrackerImpl;
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel;
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
import fr.m6.m6replay.feature.rating.presentation.viewmodel.AppRatingViewModel;
import fr.m6.m6replay.fragment.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FeatureConsumer implements ThrowingConsumer {

    /**
     * Values 1 to 6 pick their own branch; any other value, including 0, runs the
     * settings-fragment login handler.
     */
    public final int kind;
    public final Object owner;

    public FeatureConsumer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object entity) {
        switch (kind) {
            case 1 -> {
                final LorroviaFormViewModel lorroviaFormViewModel = (LorroviaFormViewModel) this.owner;
                Throwable throwable = (Throwable) entity;
                Intrinsics.checkNotNullParameter(lorroviaFormViewModel, "this$0");
                String intervalErrorMessage = null;
                // Integration, consent and any other error all show the form URL: the view model has
                // one error message (LorroviaFormData.formUrl).
                if (throwable instanceof LorroviaInitializationError)
                    intervalErrorMessage = lorroviaFormViewModel.getResourceProvider().getFormUrl();
                else if (throwable instanceof LorroviaConsentError)
                    intervalErrorMessage = lorroviaFormViewModel.getResourceProvider().getFormUrl();
                else
                    intervalErrorMessage = lorroviaFormViewModel.getResourceProvider().getFormUrl();
                // postValue hands the state to the main thread, so this branch may run on any
                // thread.
                lorroviaFormViewModel.getState().postValue(new LorroviaFormViewModel.State.Error(intervalErrorMessage));
            }
            case 2 -> {
                final LegacyGoogleAnalyticsTrackerImpl legacyGoogleAnalyticsTrackerImpl = (LegacyGoogleAnalyticsTrackerImpl) this.owner;
                ConsentDetails consentDetails = (ConsentDetails) entity;
                Intrinsics.checkNotNullParameter(legacyGoogleAnalyticsTrackerImpl, "this$0");
                // Analytics are switched on or off from the consent flag before the tracker is
                // refreshed, so the refresh sees the new setting.
                legacyGoogleAnalyticsTrackerImpl.setAnalyticsEnabled(consentDetails.getConsent());
                legacyGoogleAnalyticsTrackerImpl.refreshTracker();
            }
            case 3 -> {
                final LinkAccountViewModel linkAccountViewModel = (LinkAccountViewModel) this.owner;
                ValidationResult validationResult = (ValidationResult) entity;
                Intrinsics.checkNotNullParameter(linkAccountViewModel, "this$0");
                // Only Error, FieldsError and Valid are handled, and any other result does
                // nothing. setValue here, unlike postValue, must be called on the main thread.
                if (validationResult instanceof ValidationResult.Error) {
                    MutableLiveData mutableLiveData = linkAccountViewModel.get_messages();
                    String errorMessage = ((ValidationResult.Error) validationResult).getErrorMessage();
                    LinkAccountViewModel.UiEvent.ShowMessage uiEvent = new LinkAccountViewModel.UiEvent.ShowMessage(errorMessage);
                    mutableLiveData.setValue(new Event<>(uiEvent));
                } else if (validationResult instanceof ValidationResult.FieldsError) {
                    MutableLiveData mutableLiveData = linkAccountViewModel.get_messages();
                    Collection<String> values = ((ValidationResult.FieldsError) validationResult).getFieldsError().values();
                    Intrinsics.checkNotNullExpressionValue(values, "it.fieldsError.values");
                    // Field messages are joined with ", " and no prefix or suffix. A limit of -1
                    // means no truncation, so "..." is never appended; messages "a" and "b" become
                    // "a, b".
                    String message = CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null);
                    LinkAccountViewModel.UiEvent.ShowMessage showMessage = new LinkAccountViewModel.UiEvent.ShowMessage(message);
                    mutableLiveData.setValue(new Event<>(showMessage));
                } else if (Intrinsics.areEqual(validationResult, ValidationResult.Valid.INSTANCE)) {
                    // The next-step request runs on the io scheduler. Success goes to a
                    // ResultObserver and errors go to the logging consumer.
                    io.reactivex.rxjava3.core.Single formSingle = linkAccountViewModel.getGetNextStepUseCase().invoke().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                    ResultObserver resultObserver = new ResultObserver(linkAccountViewModel, 1);
                    LoggingConsumer logErrorThird = LoggingConsumer.logErrorThird;
                    io.reactivex.rxjava3.disposables.Disposable disposable = formSingle.subscribe(resultObserver, logErrorThird);
                    io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable = linkAccountViewModel.getCompositeDisposable();
                    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
                    // Adding the disposable to the view model's composite lets it be disposed
                    // together with the view model's other subscriptions.
                    compositeDisposable.add(disposable);
                }
            }
            case 4 -> {
                final DefaultDownloadManager defaultDownloadManager = (DefaultDownloadManager) this.owner;
                List<ContentInfo> list = (List<ContentInfo>) entity;
                Intrinsics.checkNotNullParameter(defaultDownloadManager, "this$0");
                // Each content id is added to the database local id set; because it is a Set, ids
                // already present are not duplicated.
                final Set set = defaultDownloadManager.getDatabaseLocalVideoIds();
                Intrinsics.checkNotNullExpressionValue(list, "contents");
                int i = CollectionsKt.collectionSizeOrDefault(list, 10);
                ArrayList contentIds = new ArrayList<>(i);
                for (ContentInfo contentInfo : list) {
                    contentIds.add(contentInfo.getContentId());
                }
                set.addAll(contentIds);
                Map map = defaultDownloadManager.getDownloadProgresses();
                // Sized with mapCapacity of the list size and a floor of 16: three contents give
                // mapCapacity 5, which is raised to 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
                int minCapacity = 16;
                Map downloadProgresses = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (ContentInfo contentInfo : list) {
                    // Entries map content id to download id and are merged into the manager's
                    // progress map, replacing any earlier download id for the same content.
                    downloadProgresses.put(contentInfo.getContentId(), contentInfo.getDownloadId());
                }
                map.putAll(downloadProgresses);
                defaultDownloadManager.getVideoDownloader().addListener(new DownloadManagerListener(defaultDownloadManager));
                Set localVideoIds = defaultDownloadManager.getDatabaseLocalVideoIds();
                List<String> downloads = defaultDownloadManager.getVideoDownloader().getDownloads();
                // Ids the downloader reports are recorded as player-side ids. Only ids present in
                // both the database set and the downloader list get a status update below.
                defaultDownloadManager.getPlayerLocalVideoIds().addAll(downloads);
                for (String videoId : (Set<String>) CollectionsKt.intersect(localVideoIds, downloads)) {
                    // An id whose updated status is NotAvailable is reported as a missing asset,
                    // and one with Failed as missing metadata. Any other status is not reported.
                    DownloadManager.Status status = defaultDownloadManager.updateStatusFromResult(videoId, null);
                    if (Intrinsics.areEqual(status, DownloadManager.Status.Error.NotAvailable.INSTANCE)) {
                        defaultDownloadManager.getDownloadDatabaseTaggingPlan().reportDownloadMissingAssetError(videoId);
                        continue;
                    }
                    if (Intrinsics.areEqual(status, DownloadManager.Status.Error.Failed.INSTANCE)) {
                        defaultDownloadManager.getDownloadDatabaseTaggingPlan().reportDownloadMissingMetadataError(videoId);
                    }
                }
                OfflineDownloadStatusStore usersDownloadStatusUpdater = defaultDownloadManager.getUsersDownloadStatusUpdater();
                // The updater is refreshed before the new statuses are pushed to it.
                usersDownloadStatusUpdater.refresh();
                Iterable entries = defaultDownloadManager.getDownloadProgresses().entrySet();
                int statusCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                Map statuses = new LinkedHashMap<>(statusCapacity >= 16 ? statusCapacity : minCapacity);
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    String key = (String) entry.getKey();
                    // The progress map is inverted here: each status is stored under its download
                    // id (the entry value), while resolveStatus is called with the content id (the
                    // entry key).
                    statuses.put((String) entry.getValue(), CommonUtilsKt.toUsersDownloadStatus(defaultDownloadManager.resolveStatus(key)));
                }
                usersDownloadStatusUpdater.updateStatuses(statuses);
                LocalDownloadStatusListener listener = new LocalDownloadStatusListener(defaultDownloadManager);
                // The local status listener is added only after the initial statuses have been
                // pushed.
                defaultDownloadManager.getListeners().add(listener);
            }
            case 5 -> {
                final DefaultUsersDownloadStatusUpdater defaultUsersDownloadStatusUpdater = (DefaultUsersDownloadStatusUpdater) this.owner;
                Boolean aBoolean = (Boolean) entity;
                Intrinsics.checkNotNullParameter(defaultUsersDownloadStatusUpdater, "this$0");
                // A null entity throws NullPointerException on unboxing. false drops both pending
                // status requests and pending subscriptions, and true asks the updater to flush if
                // it is idle.
                if (!aBoolean) {
                    defaultUsersDownloadStatusUpdater.disposeDownloadStatusRequests();
                    defaultUsersDownloadStatusUpdater.disposePendingSubscriptions();
                } else {
                    defaultUsersDownloadStatusUpdater.flushIfIdle();
                }
            }
            case 6 -> {
                final AppRatingViewModel appRatingViewModel = (AppRatingViewModel) this.owner;
                Boolean aBoolean2 = (Boolean) entity;
                Intrinsics.checkNotNullParameter(appRatingViewModel, "this$0");
                // The accepted Boolean is not read: every emission posts ASK_OPINION.
                appRatingViewModel.getState().postValue(AppRatingViewModel.State.ASK_OPINION);
            }
            default -> {
                final SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                LoginResult loginResult = (LoginResult) entity;
                int flags = SettingsFragment.FLAGS;
                // A null fragment throws NullPointerException here, before the login result is
                // examined.
                Objects.requireNonNull(settingsFragment);
                // Only login code 3, from a fragment hosted in MainActivity, pops the back stack
                // to the home entry; any other code or host leaves navigation alone.
                if (loginResult.getCode() == 3 && (settingsFragment.getActivity() instanceof MainActivity))
                    ((MainActivity) settingsFragment.getActivity()).popBackStackTo("BACK_STACK_STATE_HOME", false);
            }
        }
    }
}
