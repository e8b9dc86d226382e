/*
 * Callable whose kind selects the work. Kind 0 treats source as a use case, opens applaunch.json
 * from its context's assets and parses it into a string map. Any other kind treats source as a
 * retrievable purchase and builds an offer model from its title. A source of the wrong type throws
 * ClassCastException.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

import app.parser.JsonAdapter;
import app.parser2.StringMapJsonReader;

import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogViewModel;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import okio.Okio;

public final class DispatchingCallable implements Callable {
    public final Object source;
    public final int kind;

    public DispatchingCallable(final Object source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                GetLocalAppLaunchUseCase useCase = (GetLocalAppLaunchUseCase) source;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                JsonAdapter<Map<String, String>> reader = new StringMapJsonReader();
                InputStream source = useCase.context.getAssets().open("applaunch.json");
                Intrinsics.checkNotNullExpressionValue(source, "context.assets.open(APPLAUNCH_PATH)");
                Map<String, String> result = reader.parse(Okio.buffer(Okio.source(source)), null);
                // A null parse result becomes an empty map, so callers never receive null from
                // this branch.
                return result == null ? Collections.emptyMap() : result;
            }
            // Every kind other than 0 lands here; the model always starts in the Idle state.
            default: {
                GetRetrievablePurchasesUseCase.RetrievablePurchase retrievablePurchase = (GetRetrievablePurchasesUseCase.RetrievablePurchase) source;
                return new RetrieveSubscriptionsDialogViewModel.RetrievableOfferModel(retrievablePurchase.getOffer().getTitle(), RetrieveSubscriptionsDialogViewModel.OfferState.Idle.INSTANCE);
            }
        }
    }
}
