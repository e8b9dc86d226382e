package fr.m6.m6replay.media.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Local receiver of the clip controls' "ACTION_CHAPTER_CHANGE" broadcasts (extras EXTRA_CHAPTER
 * and EXTRA_CHAPTER_INDEX), sent by ClipControlPlaylistDelegate when playback enters another
 * chapter. mRegistered lets the owner unregister it only once.
 */
public abstract class ClipControlBroadcastReceiver extends BroadcastReceiver {
    public static final String[] ACTIONS = {"ACTION_CHAPTER_CHANGE"};
    public boolean mRegistered;

    /**
     * Registering twice is ignored.
     */
    public void registerReceiver(Context context) {
        if (!mRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("ACTION_CHAPTER_CHANGE"));
            mRegistered = true;
        }
    }

    /**
     * Subclasses that react to a chapter change override this; by default the broadcast is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
