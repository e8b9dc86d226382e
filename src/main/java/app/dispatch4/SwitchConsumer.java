/*
 * Routes one value into the state of a target object, with the branch chosen by the integer kind
 * given at construction. accept casts the target, and usually the value, to the types that kind
 * expects, so a mismatched pair fails with ClassCastException on the first call. Only kinds 0, 2,
 * 3, 7, 11, 13, 14 and 15 have branches. Any other kind returns without doing anything. The
 * branches send an analytics status, store a profile id, complete a callback, push view-model
 * state, record a time sync or toggle a view.
 */
package app.dispatch4;

import android.os.SystemClock;
import android.view.View;

import app.authentication.model.AuthenticationFlow;
import consent4.DeviceConsent;
import fr.m6.m6replay.viewmodel.Event;
import app.function.ThrowingConsumer;
import gigya.profile.GigyaUser;
import app.profile3.AccountInfo;

import com.obnomex.feature.devicesmanagementcenter.domain.usecase.DefaultSubmitRevokeDeviceFormUseCase;
import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.sollevia.gigya.CanceledLoginException;

import fr.m6.m6replay.analytics.googleanalytics.GoogleAnalyticsTaggingPlan;
import fr.m6.m6replay.feature.authentication.strategy.IptvHomeIdHeaderStrategy;
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityErrorType;
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel;
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalControlViewModel;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;
import fr.m6.m6replay.feature.time.api.DefaultTimeRepository;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;
import fr.m6.m6replay.user.GigyaUserStore;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;

import java.util.Optional;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/** Passes a value to one of several handlers on the target, chosen by kind. */
public final class SwitchConsumer implements ThrowingConsumer {
    /**
     * Selects the branch in accept. It is fixed for the object's lifetime, so one instance always
     * performs the same action.
     */
    public final int kind;
    /**
     * Receiver of the action. Its runtime type must match the kind, because each branch casts it
     * without checking.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, which is the reverse of the field order.
     */
    public SwitchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.function.ThrowingConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // The received value is ignored: every call reports SUCCESS to the tagging plan,
            // whatever it carries.
            case 0: {
                DefaultSubmitRevokeDeviceFormUseCase useCase = (DefaultSubmitRevokeDeviceFormUseCase) this.target;
                useCase.getTaggingPlan().sendTaggingPlanRemoveDeviceSubmit(tagging.DevicesRepository.Status.SUCCESS);
                return;
            }
            case 2: {
                GoogleAnalyticsTaggingPlan taggingPlan = (GoogleAnalyticsTaggingPlan) this.target;
                // A value that is not a String throws ClassCastException before the profile id is
                // touched.
                String value = (String) obj;
                taggingPlan.setProfileId(value);
                return;
            }
            case 3: {
                IptvHomeIdHeaderStrategy strategy = (IptvHomeIdHeaderStrategy) this.target;
                AuthenticationFlow.AuthenticationCallback listener = strategy.getCallback();
                // A strategy with no callback set makes this branch a no-op rather than a
                // NullPointerException.
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
            case 7: {
                LocalVideoListViewModel viewModel = (LocalVideoListViewModel) this.target;
                LocalVideoListViewModel.ViewState state = (LocalVideoListViewModel.ViewState) obj;
                // Dismiss is posted only for a Content state whose video list is empty. Any other
                // state, or content that still has videos, leaves navigation as it is.
                if (state instanceof LocalVideoListViewModel.ViewState.Content
                        && ((LocalVideoListViewModel.ViewState.Content) state).getVideos().isEmpty()) {
                    viewModel.getNavigationEvents().postValue(new Event<>(LocalVideoListViewModel.NavigationEvent.Dismiss.INSTANCE));
                }
                return;
            }
            case 11: {
                PayWallViewModel viewModel = (PayWallViewModel) this.target;
                PayWallViewModel.State state = (PayWallViewModel.State) obj;
                // Forwards the state object unchanged, so observers of the state holder see
                // exactly what arrived.
                viewModel.getStateLiveData().setValue(state);
                return;
            }
            case 13: {
                DefaultTimeRepository repository = (DefaultTimeRepository) this.target;
                Long timestamp = (Long) obj;
                // Unboxing here means a null timestamp throws NullPointerException before the
                // repository changes.
                long longValue = timestamp;
                repository.setSynchronizedTime(longValue);
                // The offset is the elapsed-realtime clock minus the received timestamp. For
                // example, timestamp 1000 at elapsedRealtime 5000 gives offset 4000. Both setters
                // use the same unboxed value.
                repository.setElapsedOffset(SystemClock.elapsedRealtime() - longValue);
                return;
            }
            case 14: {
                LegacySimpleTouchControl control = (LegacyTouchClipControl) this.target;
                ReplayCastabilityErrorType type = (ReplayCastabilityErrorType) obj;
                if (type == ReplayCastabilityErrorType.NONE) {
                    // The cast button shows only when the castability error is NONE.
                    control.mBackgroundView.setVisibility(View.VISIBLE); // the R.id.chromecast view (PausedTouchControl)
                } else {
                    // Every error type other than NONE hides the view with GONE, which also frees
                    // its layout space.
                    control.mBackgroundView.setVisibility(View.GONE);
                }
                return;
            }
            case 15: {
                GdprPrivacyViewModel viewModel = (GdprPrivacyViewModel) this.target;
                DeviceConsent consent = (DeviceConsent) obj;
                // Builds the privacy content from the consents mapped by the view model, plus the
                // title and button texts from its resource manager. The trailing argument is
                // always false here.
                viewModel.getMutableState().setValue(new GdprPrivacyViewModel.PrivacyState.PrivacyContent(viewModel.mapToConsentItems(consent.getConsents()), viewModel.getResourceManager().getTitle(), viewModel.getResourceManager().getAcceptButton(), viewModel.getResourceManager().getSaveButton(), false));
                return;
            }
        }
    }
}
