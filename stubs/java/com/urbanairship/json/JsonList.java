// Stand-in for the Urban Airship SDK's JsonList: a read-only JSON array of JsonValues.
package com.urbanairship.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class JsonList implements Iterable<JsonValue> {
    public static final JsonList EMPTY_LIST = new JsonList(null);

    private final List<JsonValue> mList;

    public JsonList(List<JsonValue> list) {
        mList = list == null ? Collections.<JsonValue>emptyList() : new ArrayList<>(list);
    }

    public JsonValue get(int index) {
        return mList.get(index);
    }

    public int size() {
        return mList.size();
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public List<JsonValue> getList() {
        return Collections.unmodifiableList(mList);
    }

    @Override
    public Iterator<JsonValue> iterator() {
        return getList().iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonList && mList.equals(((JsonList) other).mList);
    }

    @Override
    public int hashCode() {
        return mList.hashCode();
    }

    @Override
    public String toString() {
        return JsonValue.wrapOpt(this).toString();
    }
}
