/*
 * Turns a search text plus optional paging and filter fields into a URL query string.
 * getQueryString calls the append overloads in a fixed order, and only the String and Integer
 * overloads write anything. Of all the keys it names, only page, hitsPerPage, numericFilters,
 * query and facetFilters can appear. The fields are public and are read when getQueryString runs,
 * so set them before calling it.
 */
package fr.m6.m6replay.feature.search.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Query {
    public String query;
    public String facetFilters;
    public String numerics;
    /**
     * Null means not sent; a value of zero or less is also dropped by the Integer overload.
     */
    public Integer page = null;
    public Integer hitsPerPage = null;

    public Query(String query) {
        this.query = query;
    }

    /**
     * Writes key=value without encoding and skips a null value entirely; '&' is added only when
     * the builder already holds text, so the first pair has no leading separator.
     */
    public final StringBuilder append(StringBuilder sb, String key, String value) {
        if (value != null) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key);
            sb.append("=");
            sb.append(value);
        }
        return sb;
    }
    /**
     * Drops null and non-positive values, so page = 0 never reaches the output; for example,
     * hitsPerPage = 20 becomes "hitsPerPage=20".
     */
    public final StringBuilder append(StringBuilder sb, String key, Integer value) {
        if (value != null && value > 0) {
            append(sb, key, value.toString());
        }
        return sb;
    }
    // Boolean parameters are never written to the query string.
    public final StringBuilder append(StringBuilder sb, String key, Boolean value) {
        return sb;
    }
    // List parameters are never written to the query string.
    public final StringBuilder append(StringBuilder sb, String key, List<String> values) throws UnsupportedEncodingException {
        return sb;
    }
    /**
     * Same as the String overload, but the value is form-URL-encoded as UTF-8, so "a b&c" is
     * written as "a+b%26c"; keys are not encoded.
     */
    public final StringBuilder appendWithEncoding(StringBuilder sb, String key, String value) throws UnsupportedEncodingException {
        if (value != null) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key);
            sb.append("=");
            sb.append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb;
    }

    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            // The casts on null pick an overload; a bare null would match the String, Integer,
            // Boolean and List overloads alike and fail to compile.
            append(sb, "attributes", (List<String>) null);
            append(sb, "disableTypoToleranceOnAttributes", (List<String>) null);
            append(sb, "attributesToHighlight", (List<String>) null);
            append(sb, "attributesToSnippet", (List<String>) null);
            append(sb, "allowTyposOnNumericTokens", (Boolean) null);
            append(sb, "minWordSizefor1Typo", (Integer) null);
            append(sb, "minWordSizefor2Typos", (Integer) null);
            append(sb, "getRankingInfo", (Boolean) null);
            append(sb, "ignorePlural", (Boolean) null);
            append(sb, "analytics", (Boolean) null);
            append(sb, "analyticsTags", (String)null);
            append(sb, "synonyms", (Boolean)null);
            append(sb, "replaceSynonymsInHighlight", (Boolean) null);
            append(sb, "distinct", (Integer)null);
            append(sb, "removeStopWords", (Boolean) null);
            append(sb, "advancedSyntax", (Boolean) null);

            // For example, with page = 2, hitsPerPage = 20 and query "a b", the result is
            // "page=2&hitsPerPage=20&query=a+b".
            append(sb, "page", page);
            append(sb, "minProximity", (Integer)null);
            append(sb, "hitsPerPage", hitsPerPage);

            appendWithEncoding(sb, "tagFilters", null);
            appendWithEncoding(sb, "numericFilters", numerics);
            append(sb, "aroundLatLongViaIP", (Boolean) null);
            // The literal 0 boxes to Integer, so this pair and the next are always skipped.
            append(sb, "aroundRadius", 0);
            append(sb, "aroundPrecision", 0);
            appendWithEncoding(sb, "query", query);
            appendWithEncoding(sb, "similarQuery", null);
            appendWithEncoding(sb, "facets", null);
            appendWithEncoding(sb, "filters", null);
            appendWithEncoding(sb, "facetFilters", facetFilters);
            append(sb, "maxNumberOfFacets", (Integer) null);
            appendWithEncoding(sb, "optionalWords", null);
            appendWithEncoding(sb, "restrictSearchableAttributes", null);
            appendWithEncoding(sb, "referer", null);
            appendWithEncoding(sb, "userToken", null);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so the checked exception is
            // only rethrown unchecked to keep the method's signature plain.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
