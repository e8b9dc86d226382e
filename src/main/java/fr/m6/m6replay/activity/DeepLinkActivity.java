/*
 * When the default device info is active, prepareRedirect opens the intent's data URI through the
 * injected launcher, with profile expiration suppressed, and then finishes the activity.
 */
package fr.m6.m6replay.activity;

import android.net.Uri;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.feature.profiles.ProfileExpirationLifecycleObserver;

import app.base.LaunchActivity;

import app.deeplink2.UriOpener;

import app.policy.DeviceInfo;

import toothpick.Toothpick;

/**
 * Activity that hands its incoming URI to the URI launcher and then finishes.
 */
public class DeepLinkActivity extends LaunchActivity {

    public UriOpener uriLauncher;

    @Override
    public final void prepareRedirect() {
        // Injection has to come first, because uriLauncher stays null until the scope fills it.
        Toothpick.inject(this, ScopeExt.openActivityScope(this));

        Uri uri = getIntent().getData();

        // When this flag is off, the activity neither opens the URI nor finishes.
        if (DeviceInfo.DefaultHolder.DEFAULT.active) {
            ProfileExpirationLifecycleObserver.Companion.setExpirationSuppressed(true);
            uriLauncher.open(this, uri, true);
            finish();
        }
    }
}
