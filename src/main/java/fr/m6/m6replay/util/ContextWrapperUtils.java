/*
 * Chains registered wrappers in list order, each wrapping the previous result: wrappers A then B
 * yield B.wrap(A.wrap(base)); with none, the base context comes back unchanged.
 */
package fr.m6.m6replay.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ContextWrapperUtils {
    public interface Wrapper {
        Context wrap(Context baseContext);
    }

    public static final List<Wrapper> sWrappers = new ArrayList<>();

    public static Context wrap(Context baseContext) {
        Context wrappedContext = baseContext;
        for (Wrapper wrapper : sWrappers) {
            wrappedContext = wrapper.wrap(wrappedContext);
        }
        return wrappedContext;
    }
}
