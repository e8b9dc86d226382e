/*
 * Routes values from RxJava streams to one of several handlers: the constructor pairs a target
 * with an integer kind, and accept casts the target and the received value to the types that kind
 * expects. Kind 0 publishes a form state, kind 3 sets a logout loading state, kind 5 refreshes
 * subscriptions on error, and every kind not listed rebuilds a player queue. Mismatched types
 * throw ClassCastException when a value arrives.
 */
package app.listeners2;

import androidx.lifecycle.MutableLiveData;

import com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel;

import kotlin.Pair;

import fr.m6.m6replay.feature.interests.presentation.InterestsViewModel;
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.queue.DefaultQueue;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import app.player.ads.PlayerQueueController;
import app.player.ads.QueueController;

import form.LorroviaForm;

import app.platform.Result2;

import java.util.List;
import java.util.Locale;

public final class ConsumerDispatcher implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                LorroviaFormViewModel lorroviaFormViewModel = (LorroviaFormViewModel) this.target;
                LorroviaForm lorroviaForm = (LorroviaForm) obj;
                MutableLiveData<LorroviaFormViewModel.State> stateLiveData = lorroviaFormViewModel.getState();
                // postValue may be called from any thread and delivers the Content state, which
                // wraps the received form, on the main thread.
                stateLiveData.postValue(new LorroviaFormViewModel.State.Content(lorroviaForm));
                break;
            }
            case 1: {
                String uid = (String) this.target;
                Disposable disposable = (Disposable) obj;
                String.format(Locale.US, "Start loading user customizer for uid=%s", uid);
                break;
            }
            case 3: {
                LogoutDialogViewModel logoutDialogViewModel = (LogoutDialogViewModel) this.target;
                Disposable disposable2 = (Disposable) obj;
                // setValue, unlike postValue, must run on the main thread; the Disposable argument
                // itself is not used.
                logoutDialogViewModel.getContentState().setValue(LogoutDialogViewModel.State.Loading.INSTANCE);
                break;
            }
            case 5: {
                SsoLoginBytelPresenter presenter = (SsoLoginBytelPresenter) this.target;
                Throwable throwable = (Throwable) obj;
                // The Throwable is ignored; any error just triggers a subscription refresh.
                presenter.refreshUserSubscriptions();
                break;
            }
            default: {
                PlayerQueueController playerQueueController = (PlayerQueueController) this.target;
                Pair pair = (Pair) obj;
                // The pair holds a Number position and a list of queue items; for example (45000,
                // [a, b]) stores 45000L and passes a and b to a fresh queue.
                playerQueueController.lastKnownPosition = ((Number) pair.getFirst()).longValue();
                DefaultQueue defaultQueue = new DefaultQueue();
                for (QueueController queueItem : (List<QueueController>) pair.getSecond()) {
                    defaultQueue.setItemProvider(queueItem);
                }
                // The old queue is released before the new one's size is checked, so an empty
                // queue leaves nothing installed.
                playerQueueController.releaseQueue();
                if (defaultQueue.size() > 0) {
                    playerQueueController.queue2 = defaultQueue;
                    defaultQueue.player = playerQueueController.getMediaPlayer();
                    defaultQueue.tracker = playerQueueController.getHost();
                    defaultQueue.listener = playerQueueController.queueListener;
                    PlayerState playerState = playerQueueController.getPlayer();
                    if (playerState != null) {
                        // Playback restarts from the player's current position, not
                        // lastKnownPosition; with no player the queue is wired but not restarted.
                        playerQueueController.restartQueue(playerState.getCurrentPosition());
                    }
                }
                break;
            }
        }
    }
}
