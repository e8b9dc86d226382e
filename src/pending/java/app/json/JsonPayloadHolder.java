/*
 * Pairs a fixed JsonSourceOwner with a mutable JSONObject slot, as a JsonSource.Receiver.
 */
package app.json;

import jsonsource.JsonSource;
import jsonsource.JsonSourceOwner;

import org.json.JSONObject;

public final class JsonPayloadHolder implements JsonSource.Receiver {

    /**
     * Stays null until some caller assigns it.
     */
    public JSONObject json;

    public final JsonSourceOwner owner;

    public JsonPayloadHolder(JsonSourceOwner owner) {
        this.owner = owner;
    }
}
