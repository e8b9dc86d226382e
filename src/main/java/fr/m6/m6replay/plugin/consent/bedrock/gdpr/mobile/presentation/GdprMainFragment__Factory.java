/*
 * Creates a GdprMainFragment with its no-argument constructor, then fills its injected fields
 * through the paired member injector, using the requesting scope. Every annotation flag is false,
 * so each request yields a new fragment.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GdprMainFragment__Factory implements Factory<GdprMainFragment> {
    /**
     * One injector per factory, reused for every fragment this factory creates; it sets fields
     * after construction instead of passing them to the constructor.
     */
    private MemberInjector<GdprMainFragment> memberInjector = new fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment__MemberInjector();

    @Override
    public GdprMainFragment createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        GdprMainFragment gdprMainFragment = new GdprMainFragment();
        // Field injection runs after the constructor and before the fragment is returned, so a
        // fragment from this method already has its uriLauncher set.
        memberInjector.inject(gdprMainFragment, targetScope);
        return gdprMainFragment;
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
