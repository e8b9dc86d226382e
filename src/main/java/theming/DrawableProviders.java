package theming;

import android.content.Context;

import app.tornado.template.DrawableProvider;

/**
 * Looks up the themed drawable provider of a section type (the subscriptions screen asks for
 * type 2, its header icon). No themed icons are defined in this build, so every type answers
 * null, which callers treat as "no icon".
 */
public final class DrawableProviders {

    private DrawableProviders() {
    }

    public static DrawableProvider get(Context context, int type) {
        return null;
    }
}
