/*
 * Forwards values from an RxJava stream to one of three targets, chosen by the kind given at
 * construction: a LinkAccountViewModel, a SettingsListFragment or a LegacyTouchLiveControl. accept
 * casts target and value to the types that kind expects, so the pair must match or a
 * ClassCastException is thrown. A kind other than 1, 7 or 8 does nothing.
 */
package app.observers;

import android.view.View;

import app.account.LoginResult;

import account.AccountUpdate;

import fr.m6.m6replay.viewmodel.Event;


import app.profile3.AccountInfo;

import download.state.DownloadListener;
import download.state.DownloadState;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.feature.account.presentation.AccountViewModel;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType;
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel;
import fr.m6.m6replay.feature.offline.download.SingleAccountDownloadsEnforcer;
import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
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
            case 1:
                LinkAccountViewModel linkAccountViewModel = (LinkAccountViewModel) this.target;
                AccountUpdate accountUpdate = (AccountUpdate) value;
                Intrinsics.checkNotNullParameter(linkAccountViewModel, "this$0");
                // Kind 1 wraps each AccountUpdate in a new Event and sets it on the view model's
                // navigation events.
                linkAccountViewModel.getNavigationEvents().setValue(new Event<>(accountUpdate));
                return;
            case 7:
                SettingsListFragment settingsListFragment = (SettingsListFragment) this.target;
                LoginResult result = (LoginResult) value;
                int defaultInt = SettingsListFragment.DEFAULT_INT;
                Objects.requireNonNull(settingsListFragment);
                // Kind 7 acts only when the LoginResult has code 3 and the fragment's activity is
                // a MainActivity. It then pops the back stack to the BACK_STACK_STATE_HOME entry,
                // passing false. Every other result returns without effect.
                if (result.getCode() == 3 && (settingsListFragment.getActivity() instanceof MainActivity)) {
                    ((MainActivity) settingsListFragment.getActivity()).popBackStackTo("BACK_STACK_STATE_HOME", false);
                    return;
                }
                return;
            case 8:
                // Kind 8 uses the control's backgroundView directly, so that view must be set
                // before any value arrives.
                LegacyTouchLiveControl legacyTouchLiveControl = (LegacyTouchLiveControl) this.target;
                LiveCastabilityErrorType liveCastabilityErrorType = (LiveCastabilityErrorType) value;
                int classInit = LegacyTouchLiveControl.CLASS_INIT;
                // The background is visible only when there is no castability error. Any other
                // error type hides it as gone.
                if (liveCastabilityErrorType == LiveCastabilityErrorType.NONE) {
                    legacyTouchLiveControl.backgroundView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    legacyTouchLiveControl.backgroundView.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
