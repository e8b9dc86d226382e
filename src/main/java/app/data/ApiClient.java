package app.data;

import android.content.Context;
import android.net.Uri;

import app.parser.JsonAdapter;
import app.parser.JsonBodyReader;
import app.parser.JsonDecoder;
import app.parser.JsonUtils;
import fr.m6.m6replay.parser.OkHttp3Response;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import okio.Okio;

/**
 * API client, used to execute requests and parse their responses.
 */
@Instrumented
public final class ApiClient {
	/**
	 * The shared HTTP client
	 */
	public static OkHttpClient httpClient;

	/**
	 * Parse the content at the given uri, without network
	 *
	 * @param context the context used to open the content
	 * @param uri     the content uri
	 * @param parser  the parser to use
	 * @param <T>     the parsed type
	 */
	public static <T> T parseFromUri(Context context, Uri uri, JsonDecoder<T> parser) throws Exception {
		// No network is involved. Reading and parsing happen in the given context's content
		// resolver.
		final okio.BufferedSource body = Okio.buffer(Okio.source(context.getContentResolver().openInputStream(uri)));

		// The parser must also be a JsonAdapter. No response info exists, so null is passed.
		try {
			return (T) ((JsonAdapter) parser).parse(body, null);
		} finally {
			body.close();
		}
	}

	/**
	 * Execute a request and parse the HTTP response and its status code using the given <tt>parser</tt>.
	 *
	 * @param request the request to execute.
	 * @param parser  the parser to use to generate the response value.
	 * @return the parsed value and the status code.
	 * @throws IOException if an IO error occurred or the response has no body
	 */
	public static <T> ApiResponse<T> execute(final Request request, final JsonDecoder<T> parser) throws Exception {
		final Response response = executeCall(request);

		final ResponseBody body = response.body();

		// A missing body is an IOException, which executeOrNull turns into null.
		if (body == null) {
			throw new IOException("Empty response body");
		}

		final T parsedResponse;
		try {
			parsedResponse = parser.parse(body.source(), new OkHttp3Response(response));
		} finally {
			body.close();
		}

		return new ApiResponse<T>(parsedResponse, response.code());
	}

	/**
	 * Execute a request and parse the HTTP response using the given <tt>parser</tt>, ignoring
	 * all errors.
	 *
	 * @param request the request to execute.
	 * @param parser  the parser to use to generate the response value.
	 * @return the parsed value, or <code>null</code> if an error occurred
	 */
	public static <T> T executeOrNull(final Request request,
									  final JsonDecoder<T> parser) {
		// Every exception, including parse errors and interruptions, becomes null, so callers
		// cannot tell a failure from a null parse result.
		try {
			return execute(request, parser).value;
		} catch (final Exception e) {
			return null;
		}
	}

	public static Response executeCall(Request request) throws IOException {
		// httpClient must be set before any request. When it is null the instanceof test fails and
		// the fallback call throws.
		return FirebasePerfOkHttpClient.execute(httpClient instanceof OkHttpClient
				? OkHttp3Instrumentation.newCall(httpClient, request)
				: httpClient.newCall(request));
	}

	/**
	 * Parse a raw JSON body, with no network requests.
	 *
	 * @param jsonBody the JSON body string.
	 * @param parser   the body parser.
	 * @return the parsed body, or <tt>null</tt> if an error occurred.
	 */
	public static <T> T parseString(String jsonBody, JsonBodyReader<T> parser) {
		try {
			// Null response info, since there is no HTTP response.
			return parser.readBody(JsonUtils.INSTANCE.newReader(jsonBody), null);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Holds both a parsed response and its HTTP status code. <tt>hashCode()</tt>
	 * and <tt>equals()</tt> are not implemented.
	 *
	 * @param <T> the parse response type.
	 */
	public static final class ApiResponse<T> {
		/**
		 * The parsed response.
		 */
		public final T value;

		/**
		 * The HTTP status code.
		 */
		public final int statusCode;

		public ApiResponse(final T value, final int statusCode) {
			this.value = value;
			this.statusCode = statusCode;
		}
	}
}
