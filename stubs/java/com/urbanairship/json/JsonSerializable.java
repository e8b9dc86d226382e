// Stand-in for the Urban Airship SDK's JsonSerializable: a value that can give itself as a JsonValue.
package com.urbanairship.json;

public interface JsonSerializable {
    JsonValue toJsonValue();
}
