/*
 * Saves the embedded layout delegate's current theme into a Bundle when the saved state registry
 * asks for it.
 */
package app.destination;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.layout.presentation.EmbeddedEntityLayoutDelegate;

import androidx.savedstate.SavedStateRegistry;

public final class ThemeStateBundleProvider
        implements SavedStateRegistry.SavedStateProvider {
    public final EmbeddedEntityLayoutDelegate delegate;

    @Override
    public final Bundle saveState() {
        EmbeddedEntityLayoutDelegate embeddedEntityLayoutDelegate = this.delegate;
        Intrinsics.checkNotNullParameter(embeddedEntityLayoutDelegate, "this$0");
        Bundle bundle = new Bundle();
        int currentTheme = embeddedEntityLayoutDelegate.currentTheme;
        // Whatever restores the theme must read this same key. The stored value is the theme int
        // read at save time, not when the provider was registered.
        bundle.putInt("CURRENT_THEME_STATE_KEY", currentTheme);
        return bundle;
    }

    public ThemeStateBundleProvider(EmbeddedEntityLayoutDelegate embeddedEntityLayoutDelegate) {
        this.delegate = embeddedEntityLayoutDelegate;
    }
}
