/*
 * Function that maps an incoming version string to the customizer server's response for a key
 * built from the profile id.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

import app.function.ThrowingFunction;

import fr.m6.m6replay.component.config.data.api.CustomizerServer;
import fr.m6.m6replay.component.config.domain.usecase.GetProfileCustomizerUseCase;

public final class ProfileCustomizerMapper implements ThrowingFunction {
    public final GetProfileCustomizerUseCase useCase;
    public final String profileId;

    public ProfileCustomizerMapper(final GetProfileCustomizerUseCase useCase, final String profileId) {
        this.useCase = useCase;
        this.profileId = profileId;
    }

    @Override
    public final Object apply(final Object source) {
        final GetProfileCustomizerUseCase useCase = this.useCase;
        final String profileId = this.profileId;
        // A non-String input throws ClassCastException here.
        final String version = (String) source;

        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(profileId, "$profileId");

        CustomizerServer server = useCase.customizerServer;
        // Example: profile id "42" gives the key "profileid-42".
        String key = "profileid-" + profileId;
        // A null version fails this check before the server is called.
        Intrinsics.checkNotNullExpressionValue(version, "version");
        return server.getCustomizer(key, version);
    }
}
