/*
 * Decodes image bytes, either fully into a Bitmap or only for their width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * 图片解码
 */
public class BitmapUtil {
    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Reads only the size, without decoding the pixels.
     */
    public static Rect decodeBounds(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeByteArray returns no bitmap and only fills outWidth
        // and outHeight, which become the Rect's size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }
}
