package app.permission;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonSerializable;
import com.urbanairship.json.JsonValue;

import java.util.Locale;

/**
 * Permission status.
 *
 */
public enum PermissionStatus implements JsonSerializable {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined");

    public final String value;

    PermissionStatus(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public JsonValue toJsonValue() {
        return JsonValue.wrapOpt(value);
    }

    @NonNull
    @Override
    public String toString() {
        // Lowercases the enum name, which equals value for all three constants. For example,
        // NOT_DETERMINED gives "not_determined".
        return name().toLowerCase(Locale.ROOT);
    }
}
