/*
 * Builds a URL query string from search parameters: toQueryString feeds each public field, in a
 * fixed order, to append helpers that share one StringBuilder, and null fields or counts not above
 * zero add nothing.
 */
package app.search;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Instrumented
public final class SearchQuery {
    public Integer page = null;
    public Integer hitsPerPage = null;
    public String numericFilters;
    public String query;
    public String facetFilters;

    public SearchQuery(String query) {
        this.query = query;
    }

    /**
     * Appends key=value without encoding; '&' is added only when dst already holds text, and a
     * null value leaves dst untouched.
     */
    public final StringBuilder appendParam(StringBuilder dst, String key, String value) {
        if (value != null) {
            if (dst.length() > 0) {
                dst.append('&');
            }
            dst.append(key);
            dst.append("=");
            dst.append(value);
        }
        return dst;
    }

    public final StringBuilder appendEncodedParam(StringBuilder dst, String key, String value) throws UnsupportedEncodingException {
        if (value != null) {
            if (dst.length() > 0) {
                dst.append('&');
            }
            dst.append(key);
            dst.append("=");
            // Form encoding turns a space into '+' and escapes '&' and '=', so a value cannot
            // split the pairs.
            dst.append(URLEncoder.encode(value, "UTF-8"));
        }
        return dst;
    }

    public final StringBuilder appendIfPositive(StringBuilder dst, String key, Integer value) {
        if (value != null && value.intValue() > 0) {
            appendParam(dst, key, value.toString());
        }
        return dst;
    }

    /**
     * Example: page 2, hitsPerPage 0, query "a b" and other fields null give "page=2&query=a+b".
     */
    public final String toQueryString() {
        final StringBuilder builder = new StringBuilder();
        try {
            appendIfPositive(builder, "page", page);
            appendIfPositive(builder, "hitsPerPage", hitsPerPage);

            appendEncodedParam(builder, "numericFilters", numericFilters);
            appendIfPositive(builder, "aroundRadius", 0);
            appendIfPositive(builder, "aroundPrecision", 0);

            appendEncodedParam(builder, "query", query);
            appendEncodedParam(builder, "facetFilters", facetFilters);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this only wraps a checked exception.
            throw new RuntimeException(e);
        }

        return builder.toString();
    }
}
