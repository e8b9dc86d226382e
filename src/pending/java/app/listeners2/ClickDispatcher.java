package app.listeners2;

import android.view.View;

import c5.AddResultToCompletable;

import cg.m_2;

import com.obnomex.component.layout.model.Entity;
import com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel;
import com.urbanairship.android.layout.ui.ModalActivity;

import player.controls.EndControl;

import fr.m6.m6replay.viewmodel.Event;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.util4.Exceptions;

import app.dispatch2.ProfileSaveErrorConsumer;

import offline.ProfileSavedConsumer;

import fr.m6.m6replay.analytics.model.PlayerTrackInfo;
import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase;
import fr.m6.m6replay.feature.profiles.usecase.EditProfileUseCase;
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase;
import fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.list.ProfileListFragment;
import fr.m6.m6replay.feature.settings.profiles.presentation.list.ProfileListViewModel;
import fr.m6.m6replay.fragment.BaseDialogFragment;
import fr.m6.m6replay.fragment.SimpleDialogFragment;
import fr.m6.m6replay.fragment.settings.SettingsAccountFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.tornado.molecule.HorizontalOfferCardView;
import fr.m6.tornado.player.control.LargeEndControlView;
import fr.evradex.app.R;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import app.player.ads.QueueItem;

import java.util.Date;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import profile.ProfileApi;


import app.support.PlayerTrackInfoUtils;

import app.profile3.AccountInfo;

import app.pairing.ItemEvent;


import keyboard.KeyboardUtils;

import functions.Function0;

import app.pairing2.ItemListener;
import app.pairing2.ItemViewHolder;

import app.auth2.ProfileAddErrorConsumer;

import app.logout.InfoDialogFragment;


import app.profile.ui.EditProfileState;
import app.profile.ui.ProfileFormData;

import profilelist.ProfileListDestination;

import app.config3.EditResultToCompletable;

import paywall.NavigateBack;
import paywall.NavigateToLogin;

import app.download.tasks.ProfileAddedAction;

import playercontrol.SydaNixContent;

// Shared click listener; kind selects which screen's action runs on the target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 12 each bind one target type, and every other value expects a Function0 or null.
     * A kind that doesn't match its target throws ClassCastException at click time, not at
     * construction.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                LorroviaFormFragment fragment = (LorroviaFormFragment) this.target;
                LorroviaFormViewModel model = fragment.getViewModel();
                model.onCloseClicked(model.form);
                break;
            }
            case 1: {
                ModalActivity activity = (ModalActivity) this.target;
                activity.a(new m_2.c_2(activity.x.a()), com.urbanairship.android.layout.reporting.d_2.d);
                activity.finish();
                break;
            }
            case 2: {
                InfoDialogFragment dialog = (InfoDialogFragment) this.target;
                dialog.dismiss();
                break;
            }
            case 3: {
                ItemViewHolder holder = (ItemViewHolder) this.target;
                ((ItemListener) holder.item.listener).onItemEvent(ItemEvent.CLICK);
                break;
            }
            case 4: {
                PayWallFragment fragment = (PayWallFragment) this.target;
                PayWallViewModel model = fragment.getViewModel();
                model.taggingPlan.reportPayWallCloseClick();
                // Connected users go back; anyone else is sent to login. The close click is always
                // reported before either navigation.
                model.navigationEvent.setValue(model.userManager.isConnected()
                        ? new Event<>(NavigateBack.INSTANCE)
                        : new Event<>(NavigateToLogin.INSTANCE));
                break;
            }
            case 5: {
                NotSatisfiedRatingFragment fragment = (NotSatisfiedRatingFragment) this.target;
                // The view model is told about the close before the dialog is dismissed.
                fragment.getViewModel().onClose();
                fragment.dismiss();
                break;
            }
            case 6: {
                EditProfileFragment fragment = (EditProfileFragment) this.target;
                KeyboardUtils.hideKeyboard(v);
                EditProfileViewModel model = fragment.getViewModel();
                // A new state is pushed before validation, whether or not the checks below pass.
                model.state.setValue(EditProfileState.copy$default(model.getCurrentState(), true, 0, false, false, false, false, false, null, 1022));
                // Saving goes ahead only when there is no validation error and the form is valid
                // or of type KID. Kid profiles skip the isFormValid check.
                if (!(model.getCurrentState().form.type != Profile.Type.KID && !model.getCurrentState().isFormValid
                        || model.getCurrentState().hasValidationError)) {
                    Profile profile = model.profile;
                    // A null profile means the form creates a new one. Otherwise the existing uid
                    // is edited.
                    if (profile != null) {
                        // Existing profile: edit it, then update the navigation context
                        ProfileFormData form = model.getCurrentState().form;
                        String profileUid = profile.uid;
                        EditProfileUseCase.Params params;
                        // Only ADULT sends birth date and gender; KID and HOME send name, type and
                        // avatar only. Missing optional fields are passed as null.
                        switch (form.type) {
                            case ADULT: {
                                Date birthDate;
                                app.profile3.Gender gender;
                                Profile.Avatar avatar;
                                params = new EditProfileUseCase.Params(profileUid, form.name, form.type,
                                        (birthDate = form.birthDate) != null ? model.dateFormat.format(birthDate) : null,
                                        (gender = form.gender) != null ? gender.getCode() : null,
                                        (avatar = form.avatar) != null ? avatar.id : null);
                                break;
                            }
                            case KID: {
                                Profile.Avatar avatar;
                                params = new EditProfileUseCase.Params(profileUid, form.name, form.type, null, null,
                                        (avatar = form.avatar) != null ? avatar.id : null);
                                break;
                            }
                            case HOME: {
                                Profile.Avatar avatar;
                                params = new EditProfileUseCase.Params(profileUid, form.name, form.type, null, null,
                                        (avatar = form.avatar) != null ? avatar.id : null);
                                break;
                            }
                            default:
                                // Any type outside ADULT, KID and HOME throws.
                                throw new NoWhenBranchMatchedException();
                        }
                        EditProfileUseCase editProfileUseCase = model.editProfileUseCase;
                        AccountInfo account = editProfileUseCase.accountProvider.getAccount();
                        String uid;
                        Completable editCompletable;
                        // Without an account or an account uid, no request is built and the save
                        // fails with UserNotLoggedException.
                        if (account != null && (uid = account.getUid()) != null) {
                            boolean isKid = params.type.isKid();
                            ProfileServer profileServer = editProfileUseCase.profileServer;
                            Single single = ((ProfileApi) profileServer.getApi())
                                    .editProfile(profileServer.platformCode, uid, params.profileUid,
                                            new ProfileServer.BodyEditProfile(params.userName, isKid, params.birthDate, params.gender, params.avatarId))
                                    .compose(profileServer.new ErrorMapper(uid));
                            editCompletable = single.flatMapCompletable(EditResultToCompletable.INSTANCE);
                        } else {
                            editCompletable = Completable.error(new UserNotLoggedException());
                        }
                        Single navigationSingle = model.updateNavigationContextUseCase
                                .execute(new UpdateNavigationContextUseCase.Params.ForProfile(params.profileUid));
                        // The navigation context update is subscribed to only after the edit
                        // completes. If the edit fails, its error reaches the error consumer and
                        // navigation never runs.
                        Single observedSingle = navigationSingle.delaySubscription(editCompletable)
                                .observeOn(AndroidSchedulers.mainThread());
                        ProfileSavedConsumer onSuccess = new ProfileSavedConsumer(model, params, 2);
                        ProfileSaveErrorConsumer onError = new ProfileSaveErrorConsumer(model, params, 4);
                        Disposable observer = observedSingle.subscribe(onSuccess, onError);
                        CompositeDisposable compositeDisposable = model.compositeDisposable;
                        compositeDisposable.add(observer);
                    } else {
                        // No existing profile: create a new one
                        ProfileFormData form = model.getCurrentState().form;
                        AddProfileUseCase.Params params;
                        switch (form.type) {
                            case ADULT: {
                                Date birthDate;
                                app.profile3.Gender gender;
                                Profile.Avatar avatar;
                                params = new AddProfileUseCase.Params(form.name, form.type,
                                        (birthDate = form.birthDate) != null ? model.dateFormat.format(birthDate) : null,
                                        (gender = form.gender) != null ? gender.getCode() : null,
                                        (avatar = form.avatar) != null ? avatar.id : null);
                                break;
                            }
                            case KID: {
                                Profile.Avatar avatar;
                                params = new AddProfileUseCase.Params(form.name, form.type, null, null,
                                        (avatar = form.avatar) != null ? avatar.id : null);
                                break;
                            }
                            default:
                                // Only ADULT and KID profiles can be created; HOME and any other
                                // type throw here.
                                throw new IllegalStateException("You can't add " + form.type + " profile");
                        }
                        AddProfileUseCase addProfileUseCase = model.addProfileUseCase;
                        AccountInfo account = addProfileUseCase.accountProvider.getAccount();
                        String uid;
                        Completable addCompletable;
                        // Without an account or an account uid, no request is built and the add
                        // fails with UserNotLoggedException.
                        if (account != null && (uid = account.getUid()) != null) {
                            boolean isKid = params.type.isKid();
                            ProfileServer profileServer = addProfileUseCase.profileServer;
                            Single single = ((ProfileApi) profileServer.getApi())
                                    .addProfile(profileServer.platformCode, uid,
                                            new ProfileServer.BodyEditProfile(params.userName, isKid, params.birthDate, params.gender, params.avatarId))
                                    .compose(profileServer.new ErrorMapper(uid));
                            addCompletable = single.flatMapCompletable(AddResultToCompletable.INSTANCE);
                        } else {
                            addCompletable = Completable.error(new UserNotLoggedException());
                        }
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        ProfileAddedAction onComplete = new ProfileAddedAction(model, params, 1);
                        ProfileAddErrorConsumer onError = new ProfileAddErrorConsumer(model, params, 3);
                        // Completion and error callbacks are moved to the main thread.
                        Disposable observer = addCompletable.observeOn(scheduler).subscribe(onComplete, onError);
                        CompositeDisposable compositeDisposable = model.compositeDisposable;
                        compositeDisposable.add(observer);
                    }
                } else {
                    // When validation fails, nothing is sent and only the validation error message
                    // is set on the state.
                    model.state.setValue(model.getCurrentState().withErrorMessage(R.string.accountInformation_validationError_message));
                }
                break;
            }
            case 7: {
                ProfileListFragment fragment = (ProfileListFragment) this.target;
                ProfileListViewModel model = fragment.getViewModel();
                // Navigation is posted before the add-profile click is reported.
                model.navigationEvent.setValue(new Event<>(new ProfileListDestination.EditProfile(null, 1, null)));
                model.taggingPlan.reportAddProfileClick();
                break;
            }
            case 8: {
                SettingsAccountFragment fragment = (SettingsAccountFragment) this.target;
                BaseDialogFragment.Builder builder = new SimpleDialogFragment.Builder();
                builder.setMessage(R.string.settings_accountDialogLogout_message);
                builder.setPositiveButtonText(R.string.settings_accountLogoutConfirm_action);
                builder.setNegativeButtonText(R.string.all_cancel);
                // The account fragment is set as the dialog's target before the dialog is created
                // and shown.
                builder.targetFragment = fragment;
                ((SimpleDialogFragment) builder.create()).show(fragment.requireFragmentManager(), "TAG_LOGOUT_DIALOG");
                break;
            }
            case 9: {
                LegacyTouchClipControl control = (LegacyTouchClipControl) this.target;
                QueueItem queueItem = control.currentQueueItem;
                if (queueItem != null) {
                    // With no current queue item, the click does nothing.
                    queueItem.start();
                }
                break;
            }
            case 10: {
                TouchSydaNix control = (TouchSydaNix) this.target;
                // The user action is recorded on every click. Tagging also needs both content and
                // an entity.
                control.onUserAction();
                SydaNixContent content = control.content;
                if (content != null) {
                    Entity entity = content.entity;
                    if (entity != null) {
                        PlayerTrackInfo info = PlayerTrackInfoUtils.toTrackInfo(control.playerState);
                        PlayerState state = control.playerState;
                        control.taggingPlan.reportReplayActionClick(entity.type, entity.id, content.bag, info,
                                state != null ? Long.valueOf(state.getCurrentPosition()) : null);
                    }
                }
                break;
            }
            case 11: {
                HorizontalOfferCardView cardView = (HorizontalOfferCardView) this.target;
                HorizontalOfferCardView.Listener listener = cardView.listener;
                if (listener != null) {
                    // The click is dropped when no listener is set.
                    listener.onActionClick();
                }
                break;
            }
            case 12: {
                LargeEndControlView control = (LargeEndControlView) this.target;
                EndControl.ClicksListener clicksListener = control.getClicksListener();
                if (clicksListener != null) {
                    // The click is dropped when no clicks listener is set.
                    clicksListener.onClick(control);
                }
                break;
            }
            default: {
                // A null target is allowed here and makes the click a no-op.
                Function0 callback = (Function0) this.target;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
    }
}
