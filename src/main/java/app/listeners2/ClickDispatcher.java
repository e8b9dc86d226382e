/*
 * Routes clicks from several screens through one View.OnClickListener: the constructor pairs a
 * target with an integer kind, and onClick switches on kind to cast the target and run that
 * screen's action. Kinds 3, 8 and 11 expect a PairingUnlinkFragment, a SettingsAccountFragment and
 * a HorizontalOfferCardView, and every other kind expects a Function0. A target whose type doesn't
 * match its kind throws ClassCastException on the first click, so callers must keep the pair
 * consistent.
 */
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
import fr.m6.m6replay.fragment.SimpleDialogFragment;
import fr.m6.m6replay.fragment.settings.SettingsAccountFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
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

import java.util.Date;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import profile.ProfileApi;



import app.profile3.AccountInfo;

import app.pairing.ContentAction;
import app.pairing2.PairingUnlinkFragment;
import app.pairing2.UnlinkPresenter;



import keyboard.KeyboardUtils;

import functions.Function0;





import app.profile.ui.EditProfileState;
import app.profile.ui.ProfileFormData;



import paywall.NavigateToLogin;


import playercontrol.SydaNixContent;

// Shared click listener; kind selects which screen's action runs on the target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set once at construction; any value other than 3, 8 and 11 falls through to the Function0
     * branch, so an unlisted number is never rejected.
     */
    public final int kind;
    /**
     * Object acted on; kind decides its required type, and only the default branch tolerates null.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 3: {
                // The pairing's unlink button: the unlink waits for the user's confirmation.
                PairingUnlinkFragment fragment = (PairingUnlinkFragment) this.target;
                ((UnlinkPresenter) fragment.presenterHolder.presenter).sendToView(ContentAction.HIDE_LOADING_OP);
                break;
            }
            case 8: {
                SettingsAccountFragment fragment = (SettingsAccountFragment) this.target;
                // Builds the logout confirmation from string resources for the message, confirm
                // and cancel labels, and registers the fragment as the dialog's target fragment.
                SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder();
                builder.setMessage(fragment.getString(R.string.settings_accountDialogLogout_message));
                builder.setPositiveButtonText(fragment.getString(R.string.settings_accountLogoutConfirm_action));
                builder.setNegativeButtonText(fragment.getString(R.string.all_cancel));
                builder.setTargetFragment(fragment);
                // requireFragmentManager throws IllegalStateException when the fragment is not
                // attached; the TAG_LOGOUT_DIALOG tag identifies the shown dialog in that manager.
                builder.build().show(fragment.requireFragmentManager(), "TAG_LOGOUT_DIALOG");
                break;
            }
            case 11: {
                HorizontalOfferCardView cardView = (HorizontalOfferCardView) this.target;
                HorizontalOfferCardView.Callbacks listener = cardView.getCallbacks();
                // A card with no callbacks registered ignores the click instead of failing.
                if (listener != null) {
                    listener.onSubscribeClick();
                }
                break;
            }
            default: {
                Function0 callback = (Function0) this.target;
                // A null callback makes the click a no-op.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
    }
}
