package fr.m6.m6replay.provider.replay.api;

/**
 * Factory for fr.m6.m6replay.provider.replay.api.ReplayServer
 */
public final class ReplayServer__Factory implements toothpick.Factory<ReplayServer> {

    /**
     * Arguments are resolved in constructor order and passed by position, from the root scope: the
     * class is @Singleton, so one server is shared by the whole app.
     */
    @Override
    public ReplayServer createInstance(toothpick.Scope scope) {
        toothpick.Scope targetScope = getTargetScope(scope);
        okhttp3.OkHttpClient httpClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
        app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
        app.policy.DeviceInfo appManager = targetScope.getInstance(app.policy.DeviceInfo.class);
        return new fr.m6.m6replay.provider.replay.api.ReplayServer(httpClient, config, appManager);
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope.getRootScope();
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return true;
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
        return true;
    }
}
