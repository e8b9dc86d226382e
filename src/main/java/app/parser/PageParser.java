package app.parser;

import app.paging.Page;

import fr.m6.m6replay.parser.HttpResponse;

import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * Wraps a list parser and adds the paging values of the response headers (X-Rest-Collection-
 * Offset, -Limit and -Count; -1 when one is missing or not a number). A null list gives a null
 * page; without a response the page holds the whole list from offset 0.
 */
public final class PageParser<T> implements JsonDecoder<Page<T>> {
    public final JsonDecoder listParser;

    public PageParser(JsonDecoder listParser) {
        this.listParser = listParser;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Page<T> parse(BufferedSource source, HttpResponse context) throws Exception {
        List<T> items = (List<T>) listParser.parse(source, context);
        if (items == null) {
            return null;
        }
        if (context == null) {
            return new Page<>(items, 0, items.size(), items.size());
        }
        return new Page<>(items, headerInt(context, "X-Rest-Collection-Offset"),
                headerInt(context, "X-Rest-Collection-Limit"), headerInt(context, "X-Rest-Collection-Count"));
    }

    private static int headerInt(HttpResponse response, String name) {
        // OkHttp hands the names over in lower case, so they are matched ignoring case.
        List<String> values = null;
        for (Map.Entry<String, List<String>> entry : response.headers().entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                values = entry.getValue();
            }
        }
        if (values == null || values.isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(values.get(0));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
