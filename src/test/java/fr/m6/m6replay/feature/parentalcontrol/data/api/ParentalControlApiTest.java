/*
 * Drives the Retrofit ParentalControlApi against an OkHttp interceptor that answers every call
 * itself, so no request leaves the process. The interceptor records the method, path and body of
 * each request in order. The test checks both the parsed answers and that record.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.api;

import static org.junit.Assert.assertEquals;

import com.squareup.moshi.Moshi;

import org.junit.Test;

import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Job 21, parental control: the users API reads the restriction and checks the code, the way the
 * users service answers them.
 */
public class ParentalControlApiTest {

    /**
     * Posted to checkCode; it reappears verbatim in the recorded JSON body.
     */
    private static final String USER_CODE = "1234";

    /**
     * One line per request, "METHOD path body"; a GET has no body, so its line ends in a space
     * before the newline.
     */
    private final StringBuilder requests = new StringBuilder();

    private ParentalControlApi api() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            // A GET request carries no body, so the body is only read when one is present.
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            String sent = body.readUtf8();
            requests.append(request.method()).append(' ').append(request.url().encodedPath())
                    .append(' ').append(sent).append('\n');
            // The answer is picked by path suffix: checkCode gets {"valid":true}, and any other
            // path gets the restriction JSON.
            String answer = request.url().encodedPath().endsWith("/checkCode")
                    ? "{\"valid\":true}" : "{\"max_csa_id\":\"3\"}";
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("")
                    .body(ResponseBody.create(answer, MediaType.get("application/json"))).build();
        }).build();
        // The base URL ends in a slash so the interface's relative paths resolve under /v2/, as
        // the recorded paths show.
        return new Retrofit.Builder().baseUrl("http://users.test/v2/").client(client)
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ParentalControlApi.class);
    }

    @Test
    public void readsRestrictionThenChecksCode() {
        ParentalControlApi api = api();

        // updateProfile is the call that reads the restriction: it issues the GET, and max_csa_id
        // comes back as the string "3".
        assertEquals("3", api.updateProfile("m6web", "u1").blockingGet().getMaxCsaId());
        api.checkParentalCode("m6web", "u1", new CheckCodeRequestBody(USER_CODE)).blockingGet();

        // Moshi serializes CheckCodeRequestBody as {"code":"1234"}; the record also proves the GET
        // ran before the POST.
        assertEquals("GET /v2/platforms/m6web/users/u1/parentalRestriction \n"
                + "POST /v2/platforms/m6web/users/u1/parentalRestriction/checkCode {\"code\":\"1234\"}\n",
                requests.toString());
    }
}
