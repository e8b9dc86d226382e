/*
 * Maps a received value to a Single, using a target and an argument fixed at construction. Only
 * kind 1 is handled: given a Profile, it returns the shared empty config state for HOME profiles.
 * For other profiles it returns a Single that loads that profile's customizer on IO.
 */
package app.config3;

import com.obnomex.feature.consent.device.domain.usecase.DefaultUpdateDeviceConsentUseCase;

import app.account.SwitchedConsumerFunction;
import app.dispatch3.MappingFunction;
import app.navigation3.PageInfo;
import app.navigation3.SectionBlockContract;
import app.profile.ProfileCustomizerMapper;
import consent4.DeviceConsent;
import fr.m6.m6replay.component.config.ConfigImpl;
import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.component.config.domain.usecase.GetProfileCustomizerUseCase;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer;
import fr.m6.m6replay.feature.search.model.RequestQuery;
import fr.m6.m6replay.feature.search.usecase.layout.SearchGetBlockItemsUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetDeviceConsentUseCase;

import java.util.Map;


// Several two-argument callbacks sharing one class; kind selects which one runs.
public final class DelegatingFunction implements io.reactivex.rxjava3.functions.Function {
    /**
     * For kind 1, the target must be a ConfigLoaderImpl, the argument a profile id String and the
     * applied value a Profile, or a cast throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final int kind;

    public DelegatingFunction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object arg) {
        // Only kind 1 keeps a branch; every other value throws after the switch.
        switch (kind) {
            case 1:
                {
                    ConfigLoaderImpl impl2 = (ConfigLoaderImpl) target;
                    String profileId = (String) argument;
                    Profile profile = (Profile) arg;
                    io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
                    // HOME profiles skip the customizer request and reuse the static
                    // emptyConfigStateSource.
                    if (profile.getType() == Profile.Type.HOME) {
                        return ConfigLoaderImpl.emptyConfigStateSource;
                    } else {
                        GetProfileCustomizerUseCase useCase = impl2.getProfileCustomizer;
                        // fromCallable reads the config version only at subscription; the mapper
                        // then uses it to fetch the customizer for profileId.
                        io.reactivex.rxjava3.core.Single customizerSingle = io.reactivex.rxjava3.core.Single.fromCallable(useCase.getConfigVersionUseCase::execute);
                        ProfileCustomizerMapper mapper = new ProfileCustomizerMapper(useCase, profileId);
                        io.reactivex.rxjava3.core.Single flatMapped = customizerSingle.flatMap(mapper);
                        SwitchedConsumerFunction consumerFunc = new SwitchedConsumerFunction(profileId, 4);
                        // doOnError only observes the failure together with the profile id; the
                        // error still reaches subscribers.
                        io.reactivex.rxjava3.core.Single mapped = flatMapped.doOnError(consumerFunc);
                        // subscribeOn moves the version read and the request onto the IO
                        // scheduler.
                        return mapped.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                    }
                }
        }
        // Kinds 0 (ConfigImpl), 2 (SearchGetBlockItemsUseCase) and the default (GetDeviceConsentUseCase) stay out: no file creates them.
        throw new IllegalArgumentException("kind " + kind);
    }
}
