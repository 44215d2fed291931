/*
 * Wraps ImageCapture's static preTakePicture helper as a stateless Function singleton.
 */
package camera.callbacks;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;

/**
 * Forwards the value to ImageCapture's preTakePicture lambda.
 */
public final class PreTakePictureFunction implements Function {
    public static final PreTakePictureFunction INSTANCE = new PreTakePictureFunction();

    @Override
    public final Object apply(Object obj) {
        // A non-Boolean argument fails the cast with ClassCastException; the result is always
        // null.
        ImageCapture._lambda$preTakePicture$13((Boolean) obj);
        return null;
    }
}
