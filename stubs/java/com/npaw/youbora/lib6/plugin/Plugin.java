// Stand-in for the Youbora (NPAW) lib6 Plugin: holds the view's options and its player adapter; the
// adapter records the view's events (nothing is sent to NPAW from this machine).
package com.npaw.youbora.lib6.plugin;

import android.content.Context;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Plugin {
    private Options mOptions;
    private final Context mContext;
    private PlayerAdapter<?> mAdapter;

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

    /** Sends the views stored while offline; this stand-in stores none, so there is nothing to send. */
    public void fireOfflineEvents() {
    }
}
