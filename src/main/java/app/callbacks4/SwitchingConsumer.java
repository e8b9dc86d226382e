/*
 * Routes RxJava emissions to one of fourteen callbacks chosen by caseId. The constructor stores a
 * target and a case number, and each accept call casts both target and the emitted item to the
 * types that case expects before handing work to the target. Any caseId other than 0 to 12 falls
 * to the default branch, which treats target as a TcfStateManager. Only the code that builds an
 * instance decides which target goes with which caseId, and a mismatch shows up as a
 * ClassCastException inside accept.
 */
package app.callbacks4;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.result.Results;
import com.obnomex.feature.account.domain.register.SubmitRegistrationFormUseCaseImpl;
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel;
import com.obnomex.plugin.installationid.local.data.LocalInstallationIdSource;

import app.navigation.helper.PremiumNavigationHelper;
import account.NavigationEvent;
import app.pairing.LoadingAction;
import app.pairing.PairingPresenter;

import fr.m6.m6replay.viewmodel.Event;

import account.AccountUpdate;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;

import kotlin.Pair;
import kotlin.Unit;

import fr.m6.m6replay.analytics.graphite.GraphiteTaggingPlan;
import fr.m6.m6replay.component.navigation.LogoutAwareNavigationContextStore;
import fr.m6.m6replay.feature.cast.viewmodel.CastParentalCodeViewModel;
import fr.m6.m6replay.feature.completeaccount.presentation.CompleteAccountViewModel;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.resetpassword.DefaultSubmitResetPasswordFormUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import form.validation.ValidationResult;

public final class SwitchingConsumer implements io.reactivex.rxjava3.functions.Consumer {
	   /**
	    * Fixed at construction and read on every accept to pick the branch.
	    */
	   public final int caseId;
	   /**
	    * Either the owning object whose members the branch calls or a single captured value, such
	    * as the LiveData in case 3 or the user id in case 5, depending on caseId.
	    */
	   public final Object target;
	public SwitchingConsumer(Object target, int caseId) {
		super();
		this.caseId = caseId;
		this.target = target;
	}

	// Dispatches to the callback selected by caseId
	@Override public void accept(Object object) {
		switch (caseId) {
			case 0: {
				SubmitRegistrationFormUseCaseImpl this$0 = (SubmitRegistrationFormUseCaseImpl) this.target;
				RegistrationEvent event = (RegistrationEvent) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				// Idle events are deliberately untagged, and any other RegistrationEvent subtype
				// also falls through without tagging.
				if (event instanceof RegistrationEvent.IdleEvent) {
					// Nothing to tag for idle events
				} else if (event instanceof RegistrationEvent.FailureEvent) {
					// Only the error's simple class name is tagged, so an IOException is reported
					// as "IOException" with no message text.
					String message = ((RegistrationEvent.FailureEvent) event).error.getClass().getSimpleName();
					this$0.taggingPlan.onAdMessage(message, AuthenticationMethod.EMAIL);
				} else if (event instanceof RegistrationEvent.MessageEvent) {
					// String.valueOf makes a null message tag as the text "null" instead of
					// throwing.
					String message = String.valueOf(((RegistrationEvent.MessageEvent) event).message);
					this$0.taggingPlan.onAdMessage(message, AuthenticationMethod.EMAIL);
				} else if (event instanceof RegistrationEvent.SuccessEvent) {
					this$0.taggingPlan.onAdStatus(((RegistrationEvent.SuccessEvent) event).result, AuthenticationMethod.EMAIL);
				}
			}
				return;
			case 1: {
				NotificationCenterViewModel this$0 = (NotificationCenterViewModel) this.target;
				List messages = (List) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				Intrinsics.checkNotNullExpressionValue(messages, "messages");
				// The received list replaces the notifications held by the view model's solution
				// before the completable is added to its disposables.
				this$0.getSolution().setNotifications(messages);
				CompositeDisposable compositeDisposable = this$0.getDisposables();
				io.reactivex.rxjava3.core.Completable source = io.reactivex.rxjava3.core.Completable.complete();
				Disposable disposable = source.onErrorComplete().subscribe();
				Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
				compositeDisposable.add(disposable);
				return;
			}
			case 2: {
				LocalInstallationIdSource this$0 = (LocalInstallationIdSource) this.target;
				String installationId = (String) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				this$0.setCachedId(installationId);
				return;
			}
			case 3: {
				// In this case target is the LiveData itself rather than an owning object.
				MutableLiveData<kotlin.Result<Unit>> liveData = (MutableLiveData<kotlin.Result<Unit>>) this.target;
				Throwable throwable = (Throwable) object;
				Intrinsics.checkNotNullParameter(liveData, "$liveData");
				Intrinsics.checkNotNullExpressionValue(throwable, "error");
				// The error is wrapped as a failed Result so observers get a value instead of a
				// stream error, and postValue lets this run off the main thread.
				kotlin.Result<Unit> result = (kotlin.Result<Unit>) Results.failure(throwable);
				liveData.postValue(result);

				return;
			}
			case 4: {
				GraphiteTaggingPlan this$0 = (GraphiteTaggingPlan) this.target;
				String value = (String) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				// The emitted string is not used, so every emission adds exactly one to this
				// counter.
				this$0.getLogger().logCount("client.frontend_profile_selection_total");
				return;
			}
			case 5: {
				String userId = (String) this.target;
				Throwable throwable = (Throwable) object;
				Intrinsics.checkNotNullParameter(userId, "$userId");
				// Only logs the failure; userId is checked for null but not written to the log.
				Log.w("SwitchingConsumer", "Stream failed", throwable);
				return;
			}
			case 6: {
				LogoutAwareNavigationContextStore this$0 = (LogoutAwareNavigationContextStore) this.target;
				NavigationEvent event = (NavigationEvent) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				this$0.matches(null, "");
				// Every navigation event launches the same default target request using the
				// store's own context.
				this$0.getNavigationRequestLauncher().launch(this$0.getContext(), PremiumNavigationHelper.createDefaultTargetRequest());
				return;
			}
			case 7: {
				CastParentalCodeViewModel this$0 = (CastParentalCodeViewModel) this.target;
				Throwable throwable = (Throwable) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");

				Intrinsics.checkNotNullExpressionValue(throwable, "error");
				this$0.onCodeCheckFailed(throwable);
				return;
			}
			case 8: {
				CompleteAccountViewModel this$0 = (CompleteAccountViewModel) this.target;
				AccountUpdate accountUpdate = (AccountUpdate) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");

				// A new Event wraps each update so observers receive every AccountUpdate as a
				// separate value.
				Event<AccountUpdate> event = new Event<>(accountUpdate);
				this$0.getMutableAccountUpdate().setValue(event);

				return;
			}
			case 9: {
				PairingPresenter presenter = (PairingPresenter) this.target;
				Throwable throwable = (Throwable) object;
				// Any error, whatever its type, only sends the PAGE_OP loading action to the view.
				presenter.sendToView(LoadingAction.PAGE_OP);
				return;
			}
			case 10: {
				SubscriptionWithStoreInfoRepositoryImpl this$0 = (SubscriptionWithStoreInfoRepositoryImpl) this.target;
				Pair pair = (Pair) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				Intrinsics.checkNotNullParameter(pair, "pair");
				// The pair's first list and second list are passed in that order, so the emitting
				// stream must build the pair with the same ordering.
				this$0.updateSubscriptions((List) pair.getFirst(), (List) pair.getSecond());
				return;
			}
			case 11: {
				DefaultSubmitResetPasswordFormUseCase this$0 = (DefaultSubmitResetPasswordFormUseCase) this.target;
				ValidationResult event = (ValidationResult) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				this$0.getTaggingPlan().reportPasswordResetSuccess();
				return;
			}
			case 12: {
				GetDeviceConsentUseCase this$0 = (GetDeviceConsentUseCase) this.target;
				Throwable throwable = (Throwable) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				// As in case 0, the error is reported only by its simple class name.
				this$0.getDeviceConsentTaggingPlan().reportDeviceConsentGetRemoteError(throwable.getClass().getSimpleName());
				return;
			}
			default: {
				TcfStateManager this$0 = (TcfStateManager) this.target;
				Throwable throwable = (Throwable) object;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				// Every error pushes the Opened effect onto the manager's events subject.
				this$0.events.onNext(TcfStateManager.ManagerEffect.Opened.INSTANCE);
				return;
			}
		}
	}
}
