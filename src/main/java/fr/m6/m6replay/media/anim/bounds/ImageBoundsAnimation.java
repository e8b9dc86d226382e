package fr.m6.m6replay.media.anim.bounds;

import android.widget.ImageView;

import fr.m6.m6replay.media.MediaTrackExtKt;

/**
 * {@link BoundsAnimation} for an {@link ImageView}. Each frame goes through layout(), whose
 * setFrame makes the ImageView fit its image to the new size; setLeft and its siblings would leave
 * the image scaled for the old bounds.
 */
public class ImageBoundsAnimation extends BoundsAnimation {

    public ImageBoundsAnimation(ImageView view, int left, int top, int right, int bottom, boolean changeLayoutParams) {
        super(view, left, top, right, bottom, changeLayoutParams);
    }

    @Override
    public void applyTransformation(float interpolatedTime) {
        int l = MediaTrackExtKt.lerp(startLeft, endLeft, interpolatedTime);
        int t = MediaTrackExtKt.lerp(startTop, endTop, interpolatedTime);
        int r = MediaTrackExtKt.lerp(startRight, endRight, interpolatedTime);
        int b = MediaTrackExtKt.lerp(startBottom, endBottom, interpolatedTime);

        mView.layout(l, t, r, b);
    }
}
