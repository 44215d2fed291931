/*
 * Callback for a ready Bitmap and for a saved frame.
 */
package player;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapReady(Bitmap bitmap);

    void onFrameSaved(String d, Bitmap bitmap, long l);

}
