package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Gives views inflated outside an AppCompatActivity (the media player service's overlay) the
 * AppCompat widgets and app:theme handling that an activity's AppCompatDelegate gives. It sits in
 * this package because AppCompatViewInflater.createView is package-private.
 */
public final class ServiceLayoutInflaterFactory implements LayoutInflater.Factory2 {

    private final AppCompatViewInflater viewInflater = new AppCompatViewInflater();

    /**
     * Same flags as AppCompatDelegateImpl on API 21+: the parent's context is not inherited,
     * android:theme is left to the platform, app:theme is read, and the context is not tint-wrapped.
     * Null for tags AppCompat does not replace, so the inflater builds them itself.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return viewInflater.createView(parent, name, context, attrs, false, false, true, false);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
