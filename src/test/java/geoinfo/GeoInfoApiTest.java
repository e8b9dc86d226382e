/*
 * Two tests of reading the geoInfo answer into Geoloc. The first goes through Retrofit, with an
 * interceptor answering every request with ANSWER, and checks the requested path and the parsed
 * fields. The second uses a bare Moshi adapter on partial JSON to check the defaults for absent
 * fields and the sorting of areas.
 */
package geoinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Locale;

import org.junit.Test;

import fr.m6.m6replay.model.Geoloc;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Job 1, start-up geolocation: the geoInfo answer is read into Geoloc by its generated adapter,
 * through Retrofit as the geolocation server builds it (a plain Moshi, the RxJava 3 adapter).
 */
public class GeoInfoApiTest {

    /** The answer the geoblocking service gives. */
    private static final String ANSWER = "{\"areas\":[1,2,7],\"country_code\":\"FR\",\"offset\":0,"
            + "\"ip\":\"127.0.0.1\",\"isp\":\"Loopback ISP\",\"asn\":\"AS64512\",\"is_anonymous\":false}";

    @Test
    public void geoInfoAnswerBecomesGeoloc() {
        // A one-element array lets the lambda record the path, since a local variable captured by
        // a lambda must be effectively final.
        String[] path = new String[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            path[0] = chain.request().url().encodedPath();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(ANSWER, MediaType.get("application/json"))).build();
        }).build();
        // The base URL ends in "/geo/", so the interface's relative path resolves to /geo/geoInfo,
        // as asserted below.
        GeoInfoApi api = new Retrofit.Builder().baseUrl("http://geo.test/geo/").client(client)
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(GeoInfoApi.class);

        // blockingGet returns only after the interceptor has run, so path[0] is already filled.
        Geoloc geoloc = api.getGeoInfo().blockingGet();

        assertEquals("/geo/geoInfo", path[0]);
        assertEquals("FR", geoloc.getCountryCode());
        assertArrayEquals(new int[]{1, 2, 7}, geoloc.getAreas());
        // asn and isAnonymous are read as fields, not through getters.
        assertEquals("AS64512", geoloc.asn);
        assertFalse(geoloc.isAnonymous);
    }

    @Test
    public void absentFieldsFallBackAndAreasComeSorted() throws Exception {
        JsonAdapter<Geoloc> adapter = new Moshi.Builder().build().adapter(Geoloc.class);

        // The areas arrive out of order, [7,1,2], and come back sorted ascending as [1,2,7].
        Geoloc partial = adapter.fromJson("{\"areas\":[7,1,2]}");
        assertArrayEquals(new int[]{1, 2, 7}, partial.getAreas());
        // An absent country_code falls back to the default locale's country.
        assertEquals(Locale.getDefault().getCountry(), partial.getCountryCode());
        // lag is 0 when offset is absent.
        assertEquals(0F, partial.lag, 0F);
        // An absent is_anonymous reads as true, the opposite of the false that ANSWER sends.
        assertTrue(partial.isAnonymous);

        // An empty object gives an empty areas array, not null.
        assertArrayEquals(new int[0], adapter.fromJson("{}").getAreas());
    }
}
