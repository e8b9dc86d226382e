// Stand-in for the Youbora (NPAW) lib6 Plugin: holds the view's options and its player adapter; the
// adapter records the view's events (nothing is sent to NPAW from this machine).
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Plugin {
    private Options mOptions;
    private final Context mContext;
    private PlayerAdapter<?> mAdapter;
    private Activity mActivity;

    public Plugin(Options options, Context context) {
        mOptions = options;
        mContext = context;
    }

    public Options getOptions() {
        return mOptions;
    }

    public void setOptions(Options options) {
        mOptions = options;
    }

    public PlayerAdapter<?> getAdapter() {
        return mAdapter;
    }

    /** A new adapter replaces the previous one, which stops listening to its player. */
    public void setAdapter(PlayerAdapter<?> adapter) {
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.dispose();
        }
        mAdapter = adapter;
    }

    public void removeAdapter() {
        setAdapter(null);
    }

    /** The stand-in sends no pings, so stopPings changes nothing. */
    public void removeAdapter(boolean stopPings) {
        removeAdapter();
    }

    /** The activity whose background and foreground the real plug-in watches; kept only. */
    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    /** Sends the views stored while offline; this stand-in stores none, so there is nothing to send. */
    public void fireOfflineEvents() {
    }
}
