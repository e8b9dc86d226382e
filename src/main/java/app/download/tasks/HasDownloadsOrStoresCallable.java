/*
 * Runs one of two blocking queries, chosen by mode, when call() is invoked. One query tells
 * whether the download store holds any lists. The other fetches the operator stores of an
 * authenticated user over HTTP and parses them into a list. The untyped owner must be a
 * HasDownloadsUseCase for mode 0 and an AuthenticationUserInfoBase otherwise; any other type fails
 * at the cast.
 */
package app.download.tasks;

import app.folder2.ApiRequests;

import app.authentication.model.AuthenticationUserInfoBase;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import fr.m6.m6replay.feature.offline.download.HasDownloadsUseCase;

import app.data.ApiClient;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.Request;

import app.premium.CodeListParser;

public final class HasDownloadsOrStoresCallable implements Callable {
    public final int mode;
    public final Object owner;

    public HasDownloadsOrStoresCallable(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Mode 0 tells whether downloads exist; any other mode fetches the user's operator stores.
        switch (mode) {
            // Although default comes first, mode 0 still jumps to case 0, and each branch returns,
            // so nothing falls through.
            default:
                AuthenticationUserInfoBase authenticatedUserInfo = (AuthenticationUserInfoBase) owner;
                Intrinsics.checkNotNullParameter(authenticatedUserInfo, "$authenticatedUserInfo");
                // Locale.US keeps the formatting independent of the device locale; for uid u1 the
                // path ends in /users/u1/stores?storeType=operator.
                String format = String.format(Locale.US, "%s/platforms/%s/users/%s/stores?storeType=%s",
                        ApiRequests.getUsersBaseUrl(), ApiRequests.getPlatformCode(),
                        authenticatedUserInfo.getUid(), "operator");
                Request.Builder builder = new Request.Builder();
                builder.url(format);
                builder.get();
                ApiRequests.withAuthentication(builder, authenticatedUserInfo, "");
                Object executeOrNull = ApiClient.executeOrNull(OkHttp3Instrumentation.build(builder), new CodeListParser());
                // A null from executeOrNull makes this check throw, so this branch never returns
                // null.
                Intrinsics.checkNotNull(executeOrNull);
                return (List) executeOrNull;
            case 0:
                HasDownloadsUseCase this$0 = (HasDownloadsUseCase) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Returns a boxed Boolean that is true when getAllLists holds at least one list.
                return !this$0.getDownloadApi().getAllLists().isEmpty();
        }
    }
}
