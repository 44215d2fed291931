/*
 * Creates an empty, timestamp-named JPEG in the app's pictures folder. It then returns an
 * ACTION_IMAGE_CAPTURE intent that directs output to that file's FileProvider URI and grants write
 * permission on it.
 */
package app.edit.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 拍照：在应用的图片目录建一个空文件，相机把照片写到这里。
 */
public class FileManager {
    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public Intent createCameraIntent() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage can be unavailable, so internal files storage is used instead.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!photoFile.createNewFile()) throw new IOException("cannot create " + photoFile);
        // The authority is the package name plus .fileprovider. getUriForFile throws if no
        // provider with that authority covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
