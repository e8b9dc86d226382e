// Stand-in for the Urban Airship SDK's JsonException: a value that could not be read as JSON.
package com.urbanairship.json;

public class JsonException extends Exception {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
