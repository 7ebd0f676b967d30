/*
 * Cuts a bitmap horizontally at topHeight into two new ARGB_8888 bitmaps, then recycles the
 * source, so callers must not draw or read it afterwards. For example, a 100-row source with
 * topHeight 40 yields 40 rows on top and 60 below. topHeight must be below the source height,
 * because Bitmap.createBitmap rejects a height of zero or less.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BitmapSplitter {
    public static Bitmap[] splitBitmap(Bitmap originalBitmap, int topHeight, int width) {
        Bitmap top = Bitmap.createBitmap(width, topHeight, Bitmap.Config.ARGB_8888);
        Bitmap bottom = Bitmap.createBitmap(width,
                originalBitmap.getHeight() - topHeight, Bitmap.Config.ARGB_8888);

        Canvas canvasTop = new Canvas(top);
        Canvas canvasBottom = new Canvas(bottom);
        Rect rTop = new Rect(0, 0, width, topHeight);
        Rect rTopFin = new Rect(0, 0, width, topHeight);
        Rect rBot = new Rect(0, 0, width, (originalBitmap.getHeight() - topHeight));
        canvasTop.drawBitmap(originalBitmap, rTop, rTopFin, null);

        // The source rectangle starts at row topHeight and is drawn at row 0 of the bottom bitmap,
        // so the lower part is shifted up.
        canvasBottom.drawBitmap(originalBitmap, new Rect(0, topHeight, width, originalBitmap.getHeight()), rBot, null);

        // the original is no longer needed once split
        originalBitmap.recycle();

        return new Bitmap[] { top, bottom };
    }
}
