/*
 * Holds a shared static list of providers, each turning a base Context into a wrapped Context.
 */
package app.util2;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds the registered context providers
 */
public final class ContextHolder {
    public interface ContextProvider {
        Context wrap(Context baseContext);
    }

    public static final ArrayList<ContextProvider> instances = new ArrayList<>();

}
