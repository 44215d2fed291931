/*
 * Compresses a bitmap to PNG bytes in memory and returns them as one line of Base64 without line
 * breaks. The quality argument has no effect for PNG, which is lossless.
 */
package helper;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64
 */
public class Base64Util {

    /**
     * PNG 编码后的 Base64 文本，图片为空时返回空字符串
     */
    public static String encodeToBase64(Bitmap bitmap) {
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
