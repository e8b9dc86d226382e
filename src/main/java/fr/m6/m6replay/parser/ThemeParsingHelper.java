/*
 * Maps one theme key (c1, c2, h1, h2, h3, t1) to the matching color on the builder's Theme,
 * parsing the string value with a per-key default color. Any other key has its value skipped. The
 * caller has already read the name, so this method must consume exactly one value.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Theme;

public class ThemeParsingHelper {

    public static void parseColorValue(SimpleJsonReader reader, Theme.Builder builder, String key) throws Exception {
        int color;
        switch (key) {
            case "c1":
                color = MediaTrackExtKt.parseColor(reader.optString(), Theme.DEFAULT_C1_COLOR);
                // Each case ensures the builder holds a theme before writing to it, because this
                // may be the first color key of the object.
                builder.createThemeIfNeeded();
                builder.mTheme.setC1Color(color);
                break;

            case "c2":
                color = MediaTrackExtKt.parseColor(reader.optString(), Theme.DEFAULT_C2_COLOR);
                builder.createThemeIfNeeded();
                builder.mTheme.mC2Color = color;
                break;

            case "h1":
                color = MediaTrackExtKt.parseColor(reader.optString(), Theme.DEFAULT_H1_COLOR);
                builder.createThemeIfNeeded();
                builder.mTheme.mH1Color = color;
                break;

            case "h2":
                color = MediaTrackExtKt.parseColor(reader.optString(), Theme.DEFAULT_H2_COLOR);
                builder.createThemeIfNeeded();
                builder.mTheme.mH2Color = color;
                break;

            case "h3":
                color = MediaTrackExtKt.parseColor(reader.optString(), Theme.DEFAULT_H3_COLOR);
                builder.createThemeIfNeeded();
                builder.mTheme.mH3Color = color;
                break;

            case "t1":
                color = MediaTrackExtKt.parseColor(reader.optString(), Theme.DEFAULT_T1_COLOR);
                builder.createThemeIfNeeded();
                builder.mTheme.mT1Color = color;
                break;

            default:
                // The value of an unrecognised key must still be read, or the caller's next
                // nextName would land on a value instead of a name.
                reader.skipValue();
                break;
        }
    }
}
