/*
 * Posts a store receipt to the users service and returns the parsed FreemiumPackInfo. call builds
 * the form body and the receiptCheck URL, adds the user's authentication to the request, and runs
 * it through ApiClient.execute with a ReceiptCheckParser.
 */
package app.premium.subscription2;

import app.folder2.ApiRequests;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.GigyaAuthenticatedUserInfo;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import app.data.ApiClient;

import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import parser.ReceiptCheckParser;

import app.premium.FreemiumPackInfo;

public final class ReceiptCheckCall implements Callable<FreemiumPackInfo> {
    public final GigyaAuthenticatedUserInfo user;
    public final String pspCode;
    public final String receipt;

    public ReceiptCheckCall(GigyaAuthenticatedUserInfo user, String pspCode, String receipt) {
        this.user = user;
        this.pspCode = pspCode;
        this.receipt = receipt;
    }

    @Override
    public final FreemiumPackInfo call() throws Exception {
        final AuthenticationUserInfoBase premiumAuthenticatedUserInfo = this.user;
        // String.format inserts the receipt text as it is; a null receipt becomes the text "null".
        final String requestBody = String.format("receiptData=%s&restore=1", this.receipt);
        // The path holds the base URL, platform code, user uid and psp code in that order, e.g.
        // .../platforms/<platform>/users/<uid>/stores/<pspCode>/receiptCheck.
        final String requestPath = String.format(Locale.US, "%s/platforms/%s/users/%s/stores/%s/receiptCheck", ApiRequests.getUsersBaseUrl(), ApiRequests.getPlatformCode(), premiumAuthenticatedUserInfo.getUid(), this.pspCode);

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestPath);

        final RequestBody responseBody = RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), requestBody != null ? requestBody : "");
        requestBuilder.post(responseBody);

        ApiRequests.withAuthentication(requestBuilder, premiumAuthenticatedUserInfo, "");

        // Only the parsed value is returned; the response's status code is not checked here.
        return (FreemiumPackInfo) ApiClient.execute(OkHttp3Instrumentation.build(requestBuilder), new ReceiptCheckParser()).value;
    }
}
