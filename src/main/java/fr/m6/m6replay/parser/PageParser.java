/*
 * Wraps a list parser so that its result comes back as a Page, taking the offset, limit and total
 * count from the response's X-Rest-Collection headers.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.paging.model.Page;

import java.util.List;

import okio.BufferedSource;

public class PageParser<T> implements Parser {

    public Parser<? extends List<T>> mParser;

    @Deprecated
    public PageParser(Class<? extends Parser<List<T>>> parserClass) throws IllegalAccessException, InstantiationException {
        // Reflective creation needs an accessible no-argument constructor on parserClass, and
        // failures surface as the declared exceptions.
        mParser = parserClass.newInstance();
    }

    @Override
    public Object parse(BufferedSource responseBody, HttpResponse response) throws Exception {
        List<T> items = mParser.parse(responseBody, response);

        Page<T> page;
        // A null list from the inner parser yields a null page rather than an empty one.
        if (items == null) {
            page = null;
        } else {
            // With no response, the fallback page spans all items: offset 0, with limit and total
            // both equal to the size, so a PagingList built from it has no next page.
            if (response != null) {
                int startIndex = MediaTrackExtKt.parseResponseHeaderValueAsInt(response, "X-Rest-Collection-Offset");
                int count = MediaTrackExtKt.parseResponseHeaderValueAsInt(response, "X-Rest-Collection-Limit");
                int totalResults = MediaTrackExtKt.parseResponseHeaderValueAsInt(response, "X-Rest-Collection-Count");
                page = new Page<>(items, startIndex, count, totalResults);
            } else {
                // paging will be lost, what else can I do?
                page = new Page<>(items, 0, items.size(), items.size());
            }
        }

        return page;
    }

    public PageParser(Parser<? extends List<T>> parser) {
        mParser = parser;
    }
}
