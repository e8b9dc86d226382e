package app.data;

import android.content.Context;
import android.net.Uri;

import app.parser.JsonAdapter;
import app.parser.JsonBodyReader;
import app.parser.JsonDecoder;
import app.parser.JsonUtils;
import app.parser.ResponseInfo;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import m30.a0;
import m30.d0_2;
import m30.e0_2;
import m30.y_2;

import z30.p;

/**
 * API client, used to execute requests and parse their responses.
 */
@Instrumented
public final class ApiClient {
	/**
	 * The shared HTTP client
	 */
	public static y_2 httpClient;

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
		final z30.h_2 body = p.b(p.g(context.getContentResolver().openInputStream(uri)));

		// The parser must also be a JsonAdapter. No response info exists, so null is passed.
		return (T) ((JsonAdapter) parser).parse(body, null);
	}

	/**
	 * Execute a request and parse the HTTP response and its status code using the given <tt>parser</tt>.
	 *
	 * @param request the request to execute.
	 * @param parser  the parser to use to generate the response value.
	 * @return the parsed value and the status code.
	 * @throws IOException if an IO error occurred or the response has no body
	 */
	public static <T> ApiResponse<T> execute(final a0 request, final JsonDecoder<T> parser) throws Exception {
		final d0_2 response = executeCall(request);

		final e0_2 body = response.B;

		// A missing body is an IOException, which executeOrNull turns into null.
		if (body == null) {
			throw new IOException("Empty response body");
		}

		final T parsedResponse = parser.parse(body.source(), new ResponseInfo(response));

		return new ApiResponse<T>(parsedResponse, response.y);
	}

	/**
	 * Execute a request and parse the HTTP response using the given <tt>parser</tt>, ignoring
	 * all errors.
	 *
	 * @param request the request to execute.
	 * @param parser  the parser to use to generate the response value.
	 * @return the parsed value, or <code>null</code> if an error occurred
	 */
	public static <T> T executeOrNull(final a0 request,
									  final JsonDecoder<T> parser) {
		// Every exception, including parse errors and interruptions, becomes null, so callers
		// cannot tell a failure from a null parse result.
		try {
			return execute(request, parser).value;
		} catch (final Exception e) {
			return null;
		}
	}

	public static d0_2 executeCall(a0 request) throws IOException {
		// httpClient must be set before any request. When it is null the instanceof test fails and
		// the fallback call throws.
		return FirebasePerfOkHttpClient.execute(httpClient instanceof y_2
				? OkHttp3Instrumentation.newCall(httpClient, request)
				: httpClient.a(request));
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
			return parser.readBody(JsonUtils.newReader(jsonBody), null);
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
