/*
 * Immutable pair of a parsed result and an int code, returned by downloadAndParseResponse.
 */
package fr.m6.m6replay.provider;

public class DataProvider$Response<T> {
    public final T data;
    public final int code;

    public DataProvider$Response(T data, int code) {
        this.data = data;
        this.code = code;
    }
}
