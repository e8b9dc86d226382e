/*
 * Supplies a single BedrockGdprFlow to the whole app. It needs no dependencies, and the factory
 * reports a singleton scope annotation and targets the root scope.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile;

import toothpick.Factory;
import toothpick.Scope;

public final class BedrockGdprFlow__Factory implements Factory<BedrockGdprFlow> {
    
    @Override
    public BedrockGdprFlow createInstance(Scope scope) {
        return new BedrockGdprFlow();
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        // Placing the instance in the root scope lets it outlive any child scope that first
        // requested it.
        return scope.getRootScope();
    }
    
    @Override
    public boolean hasSingletonAnnotation() {
        // Together with hasScopeAnnotation returning true, this makes the root scope keep and
        // reuse one instance.
        return true;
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
        return true;
    }

}
