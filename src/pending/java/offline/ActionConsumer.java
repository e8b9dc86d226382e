/*
 * Consumer with three branches chosen by type. Type 0 handles a failed download: it drops the
 * disposable stored under the download id and then disposes pending subscriptions. Type 1 reports
 * a failed free-coupon consumption to the tracker, labelled by the API error code name or else by
 * the throwable's localized message. Any other type handles a finished profile edit: it posts
 * either a navigate action or a save action, then tracks whether the kid flag changed. For each
 * branch, source and key are cast to the types it expects.
 */
package offline;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.component.navigation.domain.ChangeContextDestination;
import com.obnomex.component.navigation.presentation.NavigationRequest;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiError;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponErrorCode;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ConsumeFreeCouponUseCase;
import fr.m6.m6replay.feature.profiles.usecase.EditProfileUseCase;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import app.events.TrackingCallback;
import app.events.ProfileCallback;

import app.profile.ui.EditProfileState;
import kotlin.jvm.internal.Intrinsics;

public final class ActionConsumer implements Consumer {
    /**
     * 0 selects the download branch and 1 the coupon branch; every other value selects the
     * profile-edit branch.
     */
    public final int type;
    public final Object source;
    public final Object key;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                DefaultUsersDownloadStatusUpdater defaultUsersDownloadStatusUpdater = (DefaultUsersDownloadStatusUpdater) this.source;
                String str = (String) this.key;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(defaultUsersDownloadStatusUpdater, "this$0");
                Intrinsics.checkNotNullParameter(str, "$downloadId");
                // Removes the entry by the captured download id; the throwable itself is not
                // inspected.
                defaultUsersDownloadStatusUpdater.downloadDisposables.remove(str);
                defaultUsersDownloadStatusUpdater.disposePendingSubscriptions();
                return;
            case 1:
                ConsumeFreeCouponUseCase consumeFreeCouponUseCase = (ConsumeFreeCouponUseCase) this.source;
                String str2 = (String) this.key;
                Throwable th3 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(consumeFreeCouponUseCase, "this$0");
                Intrinsics.checkNotNullParameter(str2, "$param");
                TrackingCallback trackingCallback = consumeFreeCouponUseCase.tracker;
                FreeCouponApiErrorException exception = null;
                // Only a FreeCouponApiErrorException carries an API error; any other throwable
                // goes straight to the localized-message fallback.
                if (th3 instanceof FreeCouponApiErrorException) {
                    exception = (FreeCouponApiErrorException) th3;
                }
                FreeCouponApiError apiError;
                FreeCouponErrorCode code;
                String message;
                // Falls back to the localized message when any link is missing. For example, an
                // API error whose code is null yields th3.getLocalizedMessage() rather than a code
                // name.
                if (exception == null || (apiError = exception.apiError) == null || (code = apiError.code) == null || (message = code.getRawName()) == null) {
                    message = th3.getLocalizedMessage();
                }
                // If the fallback localized message is also null, this check throws and no event
                // is tracked.
                Intrinsics.checkNotNullExpressionValue(message, "(it as? FreeCouponApiErr\u2026me ?: it.localizedMessage");
                trackingCallback.onTrackEvent(str2, message);
                return;
            default:
                EditProfileViewModel editProfileViewModel = (EditProfileViewModel) this.source;
                EditProfileUseCase.Param param = (EditProfileUseCase.Param) this.key;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(editProfileViewModel, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                MutableLiveData mutableLiveData = editProfileViewModel.actions;
                Intrinsics.checkNotNullExpressionValue(bool, "contextChanged");
                EditProfileViewModel.Action action;
                // When the context changed, the action is a navigation request to a
                // ChangeContextDestination; otherwise it is the Save singleton.
                if ((bool).booleanValue()) {
                    NavigationRequest.DestinationRequest destinationRequest = new NavigationRequest.DestinationRequest(new ChangeContextDestination(null), false, false, 6);
                    action = new EditProfileViewModel.Action.Navigate(destinationRequest);
                } else {
                    action = EditProfileViewModel.Action.Save.INSTANCE;
                }
                // Wraps the action in an Event before setting it, so observers receive it as a new
                // event object.
                mutableLiveData.setValue(new Event<>(action));
                ProfileCallback profileCallback = editProfileViewModel.tracker;
                EditProfileState state = editProfileViewModel.getState();
                // The first argument is true only when isKid differs from its initial value. For
                // example, initial false and current true gives true, while two equal values give
                // false.
                profileCallback.onProfileToggled(state.formData.isKid != state.initialFormData.isKid, param.profileType);
                return;
        }
    }

    /**
     * The arguments come in the order source, key, type, which differs from the order in which the
     * fields are declared.
     */
    public ActionConsumer(Object obj, Object obj2, int i) {
        this.type = i;
        this.source = obj;
        this.key = obj2;
    }
}
