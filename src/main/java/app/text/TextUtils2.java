package app.text;

public final class TextUtils2 {
    /** Appends the text and the character, then returns the whole builder content. */
    public static String append(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        // Earlier content is kept: builder "x", text "y", ';' gives "xy;".
        return builder.toString();
    }
}
