/*
 * Counts bound clients and, on creation, builds the MediaPlayerService's media player inside a
 * Toothpick scope, restoring state from the static bundle and then clearing it. Binding the first
 * client also starts the service; creation stops the service at once when the app manager is not
 * initialized. Every subclass must be a MediaPlayerService, since onCreate and onBind cast this to
 * it.
 */
package fr.m6.m6replay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.media.MediaPlayerImpl;
import fr.m6.m6replay.media.MediaPlayerModule;
import fr.m6.m6replay.media.anim.bounds.AnimationBoundsPresenter;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.service.MediaPlayerService;

import toothpick.Scope;
import toothpick.Toothpick;

public abstract class AbstractBoundService extends Service {
    public int mBoundClients = 0;

    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public final void onCreate() {
        boolean preventAppInitIssue = !AppManager.SingletonHolder.sInstance.mIsInitialized;
        super.onCreate();

        if (preventAppInitIssue) {
            getTag();
            stopSelf();
        } else {
            // Sets up the media player of the hosting service
            MediaPlayerService service = (MediaPlayerService) this;
            Scope scope = Toothpick.openScopes(service.getApplicationContext(), service);
            scope.installModules(new MediaPlayerModule());
            service.mMediaPlayer = new MediaPlayerImpl(service, scope, true);
            service.mMediaPlayer.onCreate(MediaPlayerService.sStateBundle);

            SideViewPresenter sideViewPresenter = scope.getInstance(SideViewPresenter.class);
            MediaPlayerImpl mediaPlayer = service.mMediaPlayer;
            MediaPlayerImpl.ViewHolder holder = mediaPlayer.mHolder;
            if (holder != null) {
                sideViewPresenter.attach(holder, mediaPlayer);
            }
            // If the new player already holds a presenter, its state is copied into the scoped one
            // before it is replaced.
            SideViewPresenter previousSideViewPresenter = mediaPlayer.mSideViewPresenter;
            if (previousSideViewPresenter != null) {
                sideViewPresenter.copyStateFrom(previousSideViewPresenter);
            }
            mediaPlayer.mSideViewPresenter = sideViewPresenter;

            service.mMediaPlayer.mBoundsPresenter = new AnimationBoundsPresenter();
            // Clearing the static bundle after the player consumed it means a later creation
            // starts without that saved state.
            MediaPlayerService.sStateBundle = null;
        }
    }

    public final void incrementBoundClients() {
        // Only the step from zero to one client calls startService, so three binds in a row issue
        // a single start.
        if (mBoundClients == 0) {
            startService(new Intent(this, MediaPlayerService.class));
        }

        mBoundClients++;
    }

    @Override
    public IBinder onBind(Intent intent) {
        incrementBoundClients();

        getTag();
        return ((MediaPlayerService) this).mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        incrementBoundClients();

        getTag();
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBoundClients--;

        getTag();
        // Returning true makes Android call onRebind rather than onBind when clients bind again,
        // and onRebind raises the count the same way.
        return true;
    }
}
