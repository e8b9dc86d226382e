/*
 * Republishes consent data when either of two shared-preference keys changes. Each matching change
 * pushes the manager's current data into its tcString subject, so its subscribers always hold the
 * newest value.
 */
package ads.provider;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import fr.m6.m6replay.plugin.consent.tcf.utils.repository.TcStringManager;

public final class TcStringChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final TcStringManager manager;

    public TcStringChangeListener(TcStringManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        TcStringManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // Any other key is ignored, and so is a null key, because areEqual accepts null and
        // compares with equals.
        if (Intrinsics.areEqual(key, "IABTCF_TCString") || Intrinsics.areEqual(key, "TCString_Expired")) {
            manager.getTcStringSubject().onNext(manager.getData());
        }
    }
}
