/*
 * Builds a SplashViewModel by resolving its eight constructor dependencies from the given scope
 * and passing them in constructor order. Two of them are looked up by name as well as type: an
 * AdLimiterHandler named InterstitialAdLimiter and a String named VersionCode. No annotation flag
 * is set, so a new view model is made on each request.
 */
package fr.m6.m6replay.feature.splash.presentation;

/**
 * Factory for fr.m6.m6replay.feature.splash.presentation.SplashViewModel
 */
public final class SplashViewModel__Factory implements toothpick.Factory<SplashViewModel> {

    @Override
    public SplashViewModel createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
        // The name picks one AdLimiterHandler binding among those the scope may hold; a lookup by
        // type alone is not used here.
        fr.m6.m6replay.manager.AdLimiterHandler capping = targetScope.getInstance(fr.m6.m6replay.manager.AdLimiterHandler.class, "fr.m6.m6replay.manager.InterstitialAdLimiter");
        fr.m6.m6replay.feature.splash.domain.usecase.LoadSplashTasksUseCase loadSplashTasksUseCase = targetScope.getInstance(fr.m6.m6replay.feature.splash.domain.usecase.LoadSplashTasksUseCase.class);
        app.policy.PlayServicesApi playServicesApi = targetScope.getInstance(app.policy.PlayServicesApi.class);
        // Requested by the SplashResourceManager type, so the view model receives whichever
        // implementation the scope binds to that type.
        fr.m6.m6replay.feature.splash.presentation.SplashResourceManager labelProvider = targetScope.getInstance(fr.m6.m6replay.feature.splash.presentation.SplashResourceManager.class);
        app.folder2.PlaybackPositionHolder playbackPositionHolder = targetScope.getInstance(app.folder2.PlaybackPositionHolder.class);
        // A plain String cannot be told apart by type alone, so the name selects the binding that
        // holds the version code.
        java.lang.String versionCode = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.VersionCode");
        app.folder2.Indexed indexed = targetScope.getInstance(app.folder2.Indexed.class);
        return new fr.m6.m6replay.feature.splash.presentation.SplashViewModel(deviceInfo, capping, loadSplashTasksUseCase, playServicesApi, labelProvider, playbackPositionHolder, versionCode, indexed);
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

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
