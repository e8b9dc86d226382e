/*
 * Supplier whose two untyped fields are read according to kind. Kind 0 takes a view model and a
 * profile config, and yields an Observable telling whether the user has several profiles. Any
 * other kind takes a media id and a subscription use case, and yields a Single of an optional
 * media. All of this state is read when get runs, not at construction.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks3.MappingFunction2;
import app.media.OptionalMapper;
import app.profile2.ProfileFeatureConfig;

import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.LegacyGetSubscriptionFlowExtraUseCase;
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase;
import fr.m6.m6replay.model.Service;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.Optional;


public final class ProfileOrSubscriptionSupplier implements Supplier {
    public final Object first;
    public final Object second;
    public final int kind;

    public ProfileOrSubscriptionSupplier(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                ProfileViewModel viewModel = (ProfileViewModel) this.first;
                ProfileFeatureConfig config = (ProfileFeatureConfig) this.second;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(config, "$profileFeatureConfig");
                // A logged-out user, or a config with multi-profile off, gets a single false and
                // the profile list is never touched. Otherwise each emitted profile list is mapped
                // through hasMultiple.
                Observable hasMultiProfileObservable = (!viewModel.getUserManager().isLoggedIn() || !config.getIsMultiProfileEnabled())
                        ? Observable.just(Boolean.FALSE)
                        : viewModel.getProfileList().map(MappingFunction2.hasMultiple);
                return hasMultiProfileObservable;
            }
            default: {
                String idMedia = (String) this.first;
                LegacyGetSubscriptionFlowExtraUseCase useCase = (LegacyGetSubscriptionFlowExtraUseCase) this.second;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Single single;
                if (idMedia != null) {
                    GetMediaFromIdUseCase getMediaFromIdUseCase = useCase.getMediaFromIdUseCase;
                    Service service = Service.getDefaultService();
                    Intrinsics.checkNotNullExpressionValue(service, "getDefaultService()");
                    // The lookup uses the default service. Any error becomes an empty Optional, so
                    // the lookup itself never makes this Single fail. A null id skips the lookup
                    // and yields an empty Optional directly.
                    single = getMediaFromIdUseCase.execute(new GetMediaFromIdUseCase.Params(idMedia, service))
                            .map(OptionalMapper.INSTANCE)
                            .onErrorReturnItem(Optional.empty());
                } else {
                    single = Single.just(Optional.empty());
                }
                return single;
            }
        }
    }
}
