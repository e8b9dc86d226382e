/*
 * Builds a Bundle chosen by a. For 0 it delegates to b0_2.a on the held object; any other value
 * stores an EntityLayoutDelegate's current theme state under one key.
 */
package androidx.lifecycle;

import android.os.Bundle;

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate;

public final class z_2 implements x1.b_2.b_3 {
    public final int a;
    public final Object b;

    public z_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                return b0_2.a((b0_2) this.b);
            default:
                Bundle bundle = new Bundle();
                bundle.putInt("CURRENT_THEME_STATE_KEY", ((EntityLayoutDelegate) this.b).currentThemeState);
                return bundle;
        }
    }
}
