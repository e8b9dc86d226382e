/*
 * One RxJava Supplier whose work depends on the integer type given at construction. Type 0 reads
 * the pack configuration JSON bundled with the app into a map keyed by integer. Any other type
 * builds the call that unlinks every box paired with the signed-in account. The source object has
 * to match the type, because get casts it without checking and a mismatch throws
 * ClassCastException.
 */
package app.suppliers;

import android.net.Uri;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider;
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.UnlinkAllBoxesUseCase;
import fr.m6.m6replay.provider.BundleProvider;


import io.reactivex.rxjava3.functions.Supplier;
import app.data.ApiClient;

import app.premium.json.PackConfigJsonAdapter;

import account.GigyaUserInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class MultiCaseSupplier implements Supplier {
    /**
     * Only 0 selects the pack-config branch; every other value, such as 1 or 7, falls to the
     * unlink branch.
     */
    public final int type;
    public final Object source;

    public MultiCaseSupplier(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object get() throws Exception {
        switch (this.type) {
            case 0:
                PackConfigProvider packConfigProvider = (PackConfigProvider) this.source;
                Intrinsics.checkNotNullParameter(packConfigProvider, "this$0");
                // The bundled file is parsed again on every get call, because nothing here caches
                // the resulting map.
                Uri buildContentUri = BundleProvider.buildContentUri("json/packs_config.json");
                PackConfigJsonAdapter packConfigJsonAdapter = new PackConfigJsonAdapter();
                return (Map<Integer, PackConfig>) ApiClient.parseFromUri(packConfigProvider.getContext(), buildContentUri, packConfigJsonAdapter);
            default:
                UnlinkAllBoxesUseCase unlinkAllBoxesUseCase = (UnlinkAllBoxesUseCase) this.source;
                Intrinsics.checkNotNullParameter(unlinkAllBoxesUseCase, "this$0");
                GigyaUserInfo gigyaUserInfo = unlinkAllBoxesUseCase.userManager.currentUserInfo();
                // The uid is null both when there is no user info and when the user info holds a
                // null uid.
                String uid = gigyaUserInfo != null ? gigyaUserInfo.getUid() : null;
                // Without an account or uid, returns io.reactivex.rxjava3.core.Completable.q with a NotAuthenticatedException
                // and never calls the pairing API.
                if (uid == null) {
                    return io.reactivex.rxjava3.core.Completable.error(new UnlinkAllBoxesUseCase.NotAuthenticatedException());
                }
                PairingServer pairingServer = unlinkAllBoxesUseCase.pairingServer;
                Objects.requireNonNull(pairingServer);
                // The signed-in uid is the only argument passed, and the resulting Completable is
                // handed back to the caller unchanged.
                io.reactivex.rxjava3.core.Completable completable = pairingServer.unlinkAllBoxes(uid);
                Intrinsics.checkNotNullExpressionValue(completable, "api.unlinkAllBoxes(platformCode, uid)");
                return completable;
        }
    }
}
