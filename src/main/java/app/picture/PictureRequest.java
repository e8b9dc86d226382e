package app.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * One picture load made by {@link PictureLoader}. Options are set on the fields, then apply()
 * hands them to the load; into() starts it. An option set after apply() has no effect.
 */
public final class PictureRequest {

    /**
     * Crops the picture to the largest circle centred in it.
     */
    public boolean circleCrop;

    private final RequestCreator creator;

    PictureRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public void apply() {
        if (circleCrop) {
            creator.transform(CircleCrop.INSTANCE);
        }
    }

    /**
     * The callback may be null; it hears whether the picture was shown.
     */
    public void into(ImageView view, Callback callback) {
        creator.into(view, callback);
    }

    private static final class CircleCrop implements Transformation {

        static final CircleCrop INSTANCE = new CircleCrop();

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            // The square is taken from the middle, so a wide picture loses its sides and a tall
            // one its top and bottom.
            int left = (source.getWidth() - size) / 2;
            int top = (source.getHeight() - size) / 2;
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float radius = size / 2f;
            new Canvas(output).drawCircle(radius, radius, radius, paint);
            // Picasso expects the source to be recycled when a new bitmap is returned.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "circleCrop()";
        }
    }
}
