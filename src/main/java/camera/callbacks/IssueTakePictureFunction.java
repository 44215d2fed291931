/*
 * Wraps ImageCapture's static issueTakePicture helper as a stateless Function singleton.
 */
package camera.callbacks;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;

import java.util.List;

/**
 * Forwards the value to ImageCapture's issueTakePicture lambda.
 */
public final class IssueTakePictureFunction implements Function {
    public static final IssueTakePictureFunction INSTANCE = new IssueTakePictureFunction();

    @Override
    public final Object apply(Object obj) {
        // A non-List argument fails the cast with ClassCastException, and apply always returns
        // null.
        ImageCapture._lambda$issueTakePicture$20((List) obj);
        return null;
    }
}
