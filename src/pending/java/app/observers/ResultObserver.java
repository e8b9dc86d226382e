package app.observers;

import app.account.LoginResult;

import app.accountupdate.AccountUpdate;

import fr.m6.m6replay.viewmodel.Event;

import app.navigation.NavigationEvent;

import app.profile3.AccountInfo;

import download.state.DownloadListener;
import download.state.DownloadState;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.feature.account.presentation.AccountViewModel;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType;
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel;
import fr.m6.m6replay.feature.offline.download.SingleAccountDownloadsEnforcer;
import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase;
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionViewModel;
import fr.m6.m6replay.feature.register.RegisterViewModel;
import fr.m6.m6replay.feature.settings.updatepassword.UpdatePasswordUseCase;
import fr.m6.m6replay.fragment.settings.SettingsListFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchLiveControl;
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;
import fr.m6.m6replay.widget.AccountView;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * One consumer class serves ten unrelated targets. The kind value picks the branch, and that
 * branch casts both target and value to its own types. A kind paired with the wrong target, or a
 * value of the wrong type, fails with ClassCastException on the first value. Any kind outside 0 to
 * 9 falls to the default branch, which expects an AccountView.
 */
public final class ResultObserver implements Consumer {
    public final int kind;
    public final Object target;

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // kind selects which target type and handler this consumer serves
        switch (this.kind) {
            case 0:
                AccountViewModel viewModel = (AccountViewModel) this.target;
                Boolean isInitialized = (Boolean) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The Boolean is unboxed here, so a null value throws NullPointerException. A true
                // value only posts the result. False resets the initial flag and the modification
                // check, then publishes Unavailable.
                if (isInitialized) {
                    viewModel.postResult();
                    return;
                }
                viewModel.initialState.value = false;
                viewModel.userModifiedCheckUseCase.reset();
                viewModel.state.setValue(AccountViewModel.State.Unavailable.instance);
                return;
            case 1:
                LinkAccountViewModel linkAccountViewModel = (LinkAccountViewModel) this.target;
                AccountUpdate accountUpdate = (AccountUpdate) value;
                Intrinsics.checkNotNullParameter(linkAccountViewModel, "this$0");
                linkAccountViewModel.navigationEvents.setValue(new Event<>(accountUpdate));
                return;
            case 2:
                SingleAccountDownloadsEnforcer singleAccountDownloadsEnforcer = (SingleAccountDownloadsEnforcer) this.target;
                List<String> contentIds = (List<String>) value;
                Intrinsics.checkNotNullParameter(singleAccountDownloadsEnforcer, "this$0");
                Intrinsics.checkNotNullExpressionValue(contentIds, "contentIds");
                // Each listed content id is removed one by one. An empty list removes nothing.
                for (String contentId : contentIds) {
                    singleAccountDownloadsEnforcer.downloadManager.removeDownload(contentId);
                }
                return;
            case 3:
                DefaultUsersDownloadStatusUpdater defaultUsersDownloadStatusUpdater = (DefaultUsersDownloadStatusUpdater) this.target;
                Disposable disposable = (Disposable) value;
                Intrinsics.checkNotNullParameter(defaultUsersDownloadStatusUpdater, "this$0");
                // Each new subscription handle overwrites the one stored before.
                defaultUsersDownloadStatusUpdater.updateDisposable = disposable;
                return;
            case 4:
                PremiumSubscriptionViewModel premiumSubscriptionViewModel = (PremiumSubscriptionViewModel) this.target;
                InitializeSubscriptionFlowUseCase.Step step = (InitializeSubscriptionFlowUseCase.Step) value;
                Intrinsics.checkNotNullParameter(premiumSubscriptionViewModel, "this$0");
                // The content state carries both the step's extra data and the step itself.
                premiumSubscriptionViewModel.state.postValue(new PremiumSubscriptionViewModel.State.Content(step.getExtra().data, step));
                return;
            case 5:
                RegisterViewModel registerViewModel = (RegisterViewModel) this.target;
                AccountUpdate registerUpdate = (AccountUpdate) value;
                Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
                registerViewModel.resultState.setValue(new Event<>(registerUpdate));
                return;
            case 6:
                UpdatePasswordUseCase updatePasswordUseCase = (UpdatePasswordUseCase) this.target;
                AccountInfo accountInfo = (AccountInfo) value;
                Intrinsics.checkNotNullParameter(updatePasswordUseCase, "this$0");
                updatePasswordUseCase.taggingPlan.reportPasswordUpdated();
                return;
            case 7:
                SettingsListFragment settingsListFragment = (SettingsListFragment) this.target;
                LoginResult result = (LoginResult) value;
                int defaultInt = SettingsListFragment.DEFAULT_INT;
                Objects.requireNonNull(settingsListFragment);
                // Only result code 3 acts, and only inside a MainActivity. A detached fragment
                // returns no activity, fails the instanceof test and does nothing. Every other
                // code is ignored.
                if (result.code == 3 && (settingsListFragment.getActivity() instanceof MainActivity)) {
                    ((MainActivity) settingsListFragment.getActivity()).popBackStackTo("BACK_STACK_STATE_HOME", false);
                    return;
                }
                return;
            case 8:
                LegacyTouchLiveControl legacyTouchLiveControl = (LegacyTouchLiveControl) this.target;
                LiveCastabilityErrorType liveCastabilityErrorType = (LiveCastabilityErrorType) value;
                int classInit = LegacyTouchLiveControl.CLASS_INIT;
                // The background is visible (0) only when there is no castability error. Any other
                // error type hides it as gone (8).
                if (liveCastabilityErrorType == LiveCastabilityErrorType.NONE) {
                    legacyTouchLiveControl.backgroundView.setVisibility(0);
                    return;
                } else {
                    legacyTouchLiveControl.backgroundView.setVisibility(8);
                    return;
                }
            case 9:
                ExoPlayerVideoDownloader exoPlayerVideoDownloader = (ExoPlayerVideoDownloader) this.target;
                Map<String, DownloadState> map = (Map<String, DownloadState>) value;
                Intrinsics.checkNotNullParameter(exoPlayerVideoDownloader, "this$0");
                // Statuses are cleared before the snapshot is applied, so ids absent from the map
                // are dropped, and an empty map leaves no statuses.
                exoPlayerVideoDownloader.downloadStatuses.clear();
                Intrinsics.checkNotNullExpressionValue(map, "status");
                Iterator<Map.Entry<String, DownloadState>> it = map.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<String, DownloadState> next = it.next();
                        exoPlayerVideoDownloader.updateDownloadState(next.getKey(), next.getValue());
                    } else if (!exoPlayerVideoDownloader.ready) {
                        exoPlayerVideoDownloader.ready = true;
                        for (DownloadListener listener : exoPlayerVideoDownloader.listeners) {
                            if (exoPlayerVideoDownloader.listeners.contains(listener)) {
                                listener.onCompleted();
                            }
                        }
                        return;
                    } else {
                        return;
                    }
                }
            default:
                AccountView accountView = (AccountView) this.target;
                NavigationEvent navigationEvent = (NavigationEvent) value;
                int none = AccountView.NONE;
                Objects.requireNonNull(accountView);
                // A user event sets the user and a no-user event clears it with null. Any other
                // navigation event leaves the view unchanged.
                if (navigationEvent instanceof NavigationEvent.UserEvent) {
                    accountView.setUser(((NavigationEvent.UserEvent) navigationEvent).user);
                } else if (navigationEvent instanceof NavigationEvent.NoUserEvent) {
                    accountView.setUser(null);
                }
                return;
        }
    }
}
