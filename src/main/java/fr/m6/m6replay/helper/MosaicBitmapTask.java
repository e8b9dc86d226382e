/*
 * Lays out the helper's loaded bitmaps as rows of tiles in the background and paints them onto one
 * RGB_565 bitmap. It then hands the result to the helper's Callback on the main thread. Each
 * tile's size is mItemsSize for the row that mRowManager reports for its position. Consecutive
 * positions in the same row go left to right, and a new row starts at the bottom of the previous
 * tile.
 */
package fr.m6.m6replay.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

public class MosaicBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    public final MosaicBitmapHelper helper;

    public MosaicBitmapTask(MosaicBitmapHelper mosaicBitmapHelper) {
        this.helper = mosaicBitmapHelper;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        int bitmapCount = helper.mLoadedBitmaps.length;

        // Calculate and save the bitmaps coordinates
        float offsetX = 0;
        float offsetY = 0;
        // Tracks the bottom edge of the last tile placed. After the loop it becomes the height of
        // the mosaic.
        float bottom = 0;
        int previousRow = -1;
        float imageSizeX;
        float imageHeight;

        RectF[] dimensions = new RectF[bitmapCount];

        for (int i = 0; i < bitmapCount; ++i) {
            RectF dimension = new RectF();
            int row = this.helper.mRowManager.getRow(i);
            PointF itemSize = this.helper.mItemsSize[row];
            // With row sizes (100,50) and (80,40) and rows [0,0,1], the tiles are (0,0,100,50),
            // (100,0,200,50) and (0,50,80,90), so the height is 90.
            offsetX = previousRow == row ? offsetX : 0;
            offsetX = dimension.left = offsetX;

            imageSizeX = itemSize.x;
            offsetX += imageSizeX;
            dimension.right = offsetX;

            offsetY = previousRow == row ? offsetY : bottom;
            dimension.top = offsetY;

            imageHeight = itemSize.y;
            bottom = offsetY + imageHeight;
            dimension.bottom = bottom;

            dimensions[i] = dimension;
            previousRow = row;
        }

        // The width is fixed to mImageWidth, so tiles past it are cut off. The float height is
        // truncated to an int.
        Bitmap resultBitmap = Bitmap.createBitmap(
                this.helper.mImageWidth, (int) bottom, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);

        for (int i = 0; i < bitmapCount; ++i) {
            RectF dimension = dimensions[i];
            Bitmap bitmap = helper.mLoadedBitmaps[i];

            // Slots left null by failed loads stay unpainted.
            if (bitmap != null) {
                // The whole source bitmap is scaled to fill its tile rectangle.
                canvas.drawBitmap(bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        dimension, null);
            }
        }
        return resultBitmap;
    }

    @Override
    public void onPostExecute(Bitmap resultBitmap) {
        super.onPostExecute(resultBitmap);
        // A non-null bitmap goes to onBitmapCreated, and anything else goes to onBitmapFailed.
        if (resultBitmap != null) {
            this.helper.mCallback.onBitmapCreated(resultBitmap);
        } else {
            this.helper.mCallback.onBitmapFailed();
        }
    }
}
