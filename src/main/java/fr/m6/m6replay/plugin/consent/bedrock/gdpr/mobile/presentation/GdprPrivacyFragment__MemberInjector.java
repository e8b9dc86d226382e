/*
 * Sets a GdprPrivacyFragment's uriLauncher to the UriOpener resolved from the given scope,
 * replacing any value already in that field.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation;

import app.deeplink2.UriOpener;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GdprPrivacyFragment__MemberInjector implements MemberInjector<GdprPrivacyFragment> {
    @Override
    public void inject(GdprPrivacyFragment target, Scope scope) {
        target.uriLauncher = scope.getInstance(UriOpener.class);
    }
}
