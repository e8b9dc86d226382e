package app.listeners2;

import android.view.View;



import com.obnomex.component.layout.model.Entity;
import com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel;

import player.controls.EndControl;

import fr.m6.m6replay.viewmodel.Event;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;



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


import app.logout.InfoDialogFragment;


import app.profile.ui.EditProfileState;
import app.profile.ui.ProfileFormData;

import profilelist.ProfileListDestination;


import paywall.NavigateBack;
import paywall.NavigateToLogin;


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
                model.getTaggingPlan().reportPayWallCloseClick();
                // Connected users go back; anyone else is sent to login. The close click is always
                // reported before either navigation.
                model.navigationEvent.setValue(model.getUserManager().isConnected()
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
                SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder();
                builder.setMessage(fragment.getString(R.string.settings_accountDialogLogout_message));
                builder.setPositiveButtonText(fragment.getString(R.string.settings_accountLogoutConfirm_action));
                builder.setNegativeButtonText(fragment.getString(R.string.all_cancel));
                // The account fragment is set as the dialog's target before the dialog is created
                // and shown.
                builder.setTargetFragment(fragment);
                builder.build().show(fragment.requireFragmentManager(), "TAG_LOGOUT_DIALOG");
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
                    Entity entity = content.getEntity();
                    if (entity != null) {
                        PlayerTrackInfo info = PlayerTrackInfoUtils.toTrackInfo(control.playerState);
                        PlayerState state = control.playerState;
                        control.taggingPlan.reportReplayActionClick(entity.getType(), entity.getId(), content.bag, info,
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
