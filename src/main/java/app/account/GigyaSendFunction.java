/*
 * Wraps a raw Gigya API call as an RxJava Single source: each subscription sends the stored
 * parameters to the endpoint and hands the reply to a ResponseCallback holding the emitter and the
 * owning service.
 */
package app.account;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.adapter.RestAdapter;

import java.util.Map;

/**
 * Sends a raw request to a Gigya endpoint.
 */
public final class GigyaSendFunction implements io.reactivex.rxjava3.core.SingleOnSubscribe<GigyaApiResponse> {

    public final Gigya gigya;
    public final String endpoint;
    public final Map params;
    public final RestAdapter.HttpMethod method;
    public final GigyaAccountService owner;

    public GigyaSendFunction(Gigya gigya, String endpoint, Map params, RestAdapter.HttpMethod method, GigyaAccountService owner) {
        this.gigya = gigya;
        this.endpoint = endpoint;
        this.params = params;
        this.method = method;
        this.owner = owner;
    }

    @Override
    public void subscribe(final io.reactivex.rxjava3.core.SingleEmitter emitter) {
        // The SDK takes the HTTP method as an integer, hence intValue(), and the reply is typed as
        // GigyaApiResponse rather than as an account.
        gigya.send(endpoint, params, method.intValue(), GigyaApiResponse.class, new ResponseCallback(emitter, owner));
    }
}
