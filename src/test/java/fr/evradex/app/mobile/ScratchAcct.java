package fr.evradex.app.mobile;
import java.util.HashMap;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.network.GigyaError;
class ScratchAcct {
    static String account() {
        String[] out = new String[1];
        Gigya.getInstance().send("accounts.getAccountInfo", new HashMap<>(), 0, com.gigya.android.sdk.api.GigyaApiResponse.class,
            new com.gigya.android.sdk.GigyaCallback<com.gigya.android.sdk.api.GigyaApiResponse>() {
                @Override public void onSuccess(com.gigya.android.sdk.api.GigyaApiResponse r) { out[0] = r.asJson(); }
                @Override public void onError(GigyaError e) { out[0] = e.toString(); }
            });
        return out[0];
    }
}
