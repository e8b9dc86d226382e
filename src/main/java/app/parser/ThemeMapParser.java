/*
 * Parses a JSON array of per-service colour entries into a map from service code to Theme. The c1,
 * c2, h1, h2, h3 and t1 keys hold colour strings read with Color.parseColor. A string it rejects
 * falls back to the matching Theme default constant. Every element adds one entry, so an element
 * with no colour keys still maps its code to a new Theme, and a repeated code keeps the last
 * element.
 */
package app.parser;

import android.graphics.Color;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.HashMap;

public final class ThemeMapParser extends JsonAdapter {
    @Override
    public Object readBody(SimpleJsonReader r, HttpResponse httpResponse) throws Exception {
        HashMap<String, Theme> themeMap = new HashMap<>();

        r.beginArray();
        while (r.hasNext()) {
            r.beginObject();

            // Both are reset per element, so nothing carries over from the previous object.
            String serviceCode = null;
            Theme theme = null;

            while (r.hasNext()) {
                switch (r.nextName()) {
                    case "service_code":
                        // The code of Service.defaultService is only the fallback given to
                        // optString. If the key is missing entirely, serviceCode stays null and
                        // the Theme is stored under a null key, which HashMap accepts.
                        serviceCode = r.optString(Service.codeOf(Service.defaultService));
                        break;
                    case "c1":
                        // Each colour follows the same steps: start from the default, replace it
                        // if parseColor succeeds, create the Theme on first use, then store the
                        // value. "#FF0000" becomes opaque red, while "red-ish" throws
                        // IllegalArgumentException and DEFAULT_C1_COLOR is kept.
                        String c1Hex = r.optString();
                        int c1 = Theme.DEFAULT_C1_COLOR;

                        try {
                            c1 = Color.parseColor(c1Hex);
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }

                        if (theme == null) {
                            theme = new Theme();
                        }

                        // c1 goes through setC1Color, while the other five colours are written
                        // straight to their fields.
                        theme.setC1Color(c1);
                        break;
                    case "c2":
                        String c2Hex = r.optString();
                        int c2 = Theme.DEFAULT_C2_COLOR;

                        try {
                            c2 = Color.parseColor(c2Hex);
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }

                        if (theme == null) {
                            theme = new Theme();
                        }

                        theme.mC2Color = c2;
                        break;
                    case "h1":
                        String h1Hex = r.optString();
                        int h1 = Theme.DEFAULT_H1_COLOR;

                        try {
                            h1 = Color.parseColor(h1Hex);
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }

                        if (theme == null) {
                            theme = new Theme();
                        }

                        theme.mH1Color = h1;
                        break;
                    case "h2":
                        String h2Hex = r.optString();
                        int h2 = Theme.DEFAULT_H2_COLOR;

                        try {
                            h2 = Color.parseColor(h2Hex);
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }

                        if (theme == null) {
                            theme = new Theme();
                        }

                        theme.mH2Color = h2;
                        break;
                    case "h3":
                        String h3Hex = r.optString();
                        int h3 = Theme.DEFAULT_H3_COLOR;

                        try {
                            h3 = Color.parseColor(h3Hex);
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }

                        if (theme == null) {
                            theme = new Theme();
                        }

                        theme.mH3Color = h3;
                        break;
                    case "t1":
                        String t1Hex = r.optString();
                        int t1 = Theme.DEFAULT_T1_COLOR;

                        try {
                            t1 = Color.parseColor(t1Hex);
                        } catch (IllegalArgumentException e) {
                            // Ignore
                        }

                        if (theme == null) {
                            theme = new Theme();
                        }

                        theme.mT1Color = t1;
                        break;
                    default:
                        r.skipValue();
                }
            }

            r.endObject();

            // Colours that never appeared keep whatever values a new Theme starts with.
            if (theme == null) {
                theme = new Theme();
            }

            // put replaces an earlier Theme stored under the same code.
            themeMap.put(serviceCode, theme);
        }
        r.endArray();

        return themeMap;
    }
}
