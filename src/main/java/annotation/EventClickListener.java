/*
 * Click handler that passes its stored event to the owner's color-selected callback, marks its
 * image view selected, and then animates the parent with that view through ViewAnimator2.
 */
package annotation;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import animation.ViewAnimator2;

public final class EventClickListener implements View.OnClickListener {
    public final ColorPalette owner;
    public final PaintEvent event;
    public final ImageView view;
    public final ViewGroup parent;

    public EventClickListener(final ColorPalette owner, final PaintEvent event, final ImageView view, final ViewGroup parent) {
        this.owner = owner;
        this.event = event;
        this.view = view;
        this.parent = parent;
    }

    @Override
    public final void onClick(final View v) {
        final ColorPalette owner = this.owner;
        final PaintEvent event = this.event;
        final ImageView imageView = this.view;
        final ViewGroup parent = this.parent;

        // Each stored reference is checked first, so a null fails fast with an exception before
        // the callback runs.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(event, "$event");
        Intrinsics.checkNotNullParameter(imageView, "$this_apply");
        Intrinsics.checkNotNullParameter(parent, "$parent");

        // The callback runs before the selection state and animation change.
        owner.getOnColorSelected().invoke(event);
        imageView.setSelected(true);
        ViewAnimator2.animate(parent, imageView);
    }
}
