/*
 * Creates a GdprPrivacyFragment with its no-argument constructor, then fills its injected fields
 * through the paired member injector, using the requesting scope. Every annotation flag is false,
 * so each request yields a new fragment.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GdprPrivacyFragment__Factory implements Factory<GdprPrivacyFragment> {
    /**
     * One injector per factory, reused for every fragment this factory creates; it assigns fields
     * after the object exists rather than through the constructor.
     */
    private MemberInjector<GdprPrivacyFragment> memberInjector = new fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment__MemberInjector();

    @Override
    public GdprPrivacyFragment createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        GdprPrivacyFragment gdprPrivacyFragment = new GdprPrivacyFragment();
        // Injection happens between construction and return, so a fragment from this method
        // already carries its uriLauncher.
        memberInjector.inject(gdprPrivacyFragment, targetScope);
        return gdprPrivacyFragment;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
    
    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }


    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

}
