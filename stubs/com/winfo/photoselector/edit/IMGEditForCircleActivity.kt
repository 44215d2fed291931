// Stand-in for the photo selector's image editor (com.winfo.photoselector.edit): no hand edits here, so it saves the images it gets as the edited copies.
package com.winfo.photoselector.edit

import album.ImageItem
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.edit.cache.EditCache
import java.io.File

/**
 * Takes `IMAGE_PATH_LIST` (ImageItems), saves each readable image as a new file and answers with
 * `IMAGE_SAVE_NEW_PATH_LIST`, handing back `IMAGE_POSITION` and `isEnterEdit`. Each new path is
 * recorded in EditCache against the original. With nothing saved it cancels.
 */
class IMGEditForCircleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dir = File(cacheDir, "edit").apply { mkdirs() }
        val saved = ArrayList<String>()
        for (item in intent.getSerializableExtra("IMAGE_PATH_LIST") as? ArrayList<*> ?: arrayListOf<Any>()) {
            val source = File((item as ImageItem).path)
            if (!source.isFile) continue
            val copy = source.copyTo(File(dir, "${System.nanoTime()}_${source.name}"), true)
            EditCache.instance.putPath(copy.path, source.path)
            saved.add(copy.path)
        }
        val data = Intent().putStringArrayListExtra("IMAGE_SAVE_NEW_PATH_LIST", saved)
            .putExtra("IMAGE_POSITION", intent.getIntExtra("IMAGE_POSITION", -1))
            .putExtra("isEnterEdit", intent.getBooleanExtra("isEnterEdit", false))
        setResult(if (saved.isEmpty()) RESULT_CANCELED else RESULT_OK, data)
        finish()
    }
}
