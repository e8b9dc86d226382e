// Stand-in for the Urban Airship SDK's ResponseParser: turns an HTTP answer (status, headers, body)
// into the caller's result.
package com.urbanairship.http;

import java.util.List;
import java.util.Map;

public interface ResponseParser<T> {
    T parseResponse(int status, Map<String, List<String>> headers, String responseBody) throws Exception;
}
