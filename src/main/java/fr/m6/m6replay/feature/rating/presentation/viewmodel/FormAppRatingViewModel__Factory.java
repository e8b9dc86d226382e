/*
 * Lets Toothpick produce the form app-rating view model; createInstance ignores the scope it
 * receives and calls the constructor directly.
 */
package fr.m6.m6replay.feature.rating.presentation.viewmodel;

/**
 * Factory for fr.m6.m6replay.feature.rating.presentation.viewmodel.FormAppRatingViewModel
 */
public final class FormAppRatingViewModel__Factory implements toothpick.Factory<FormAppRatingViewModel> {

    /**
     * The constructor takes nothing; a new view model is made on each request.
     */
    @Override
    public FormAppRatingViewModel createInstance(toothpick.Scope scope) {
        return new fr.m6.m6replay.feature.rating.presentation.viewmodel.FormAppRatingViewModel();
    }

    /**
     * Returns the requesting scope unchanged; no scope annotation ties the type to another one.
     */
    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    /**
     * With this flag and the other four false, Toothpick neither caches nor releases what
     * createInstance returns.
     */
    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
