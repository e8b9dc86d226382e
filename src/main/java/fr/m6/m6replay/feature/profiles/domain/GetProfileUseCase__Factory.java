/*
 * Builds a GetProfileUseCase for Toothpick by pulling a ProfileServer and a SessionSource from the
 * caller's scope and passing them, in that order, to the constructor.
 */
package fr.m6.m6replay.feature.profiles.domain;

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class GetProfileUseCase__Factory implements Factory<GetProfileUseCase> {
    @Override
    public GetProfileUseCase createInstance(Scope scope) {
        Scope toothpick_injectable_Scope = getTargetScope(scope);
        return new GetProfileUseCase(toothpick_injectable_Scope.getInstance(ProfileServer.class), toothpick_injectable_Scope.getInstance(SessionSource.class));
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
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

    /**
     * With no scope or singleton annotation reported and getTargetScope returning its argument,
     * nothing in this factory pins the use case to a particular scope.
     */
    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
