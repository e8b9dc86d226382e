package fr.m6.m6replay.parser;

import java.util.List;
import java.util.Map;

/**
 * Interface implemented by any http library best supported in a parser
 */
public interface HttpResponse {

    /**
     * HTTP status code of the response.
     */
    int code();
    /**
     * Each header name maps to all of its values.
     */
    Map<String, List<String>> headers();

}
