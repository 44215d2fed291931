package com.android.jxr

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.launch
import com.android.jxr.AppTestSupport.next
import com.android.jxr.AppTestSupport.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not a test): starts the app from its launcher with the backend
 * stand-in running, prints what the screen shows and saves it as target/start-1.png; then agrees to
 * the privacy terms and does the same for the screen the app goes on to (target/start-2.png).
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // With privacyRead false, the privacy dialog shows on first launch.
        AppTestSupport.reset(privacyRead = false)
        var screen = launch()
        // A fixed 3 s of looper time lets the launch screen settle before it is captured.
        idleUntil(3000)
        show(screen, 1)
        // The latest dialog is taken to be the privacy one. Tapping its agree button moves the app
        // on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn))
        // Polls for up to 4 s for the next started activity and keeps it as the screen to capture.
        idleUntil(4000) { next()?.also { screen = it } != null }
        show(screen, 2)
    }

    private fun show(activity: Activity, n: Int) {
        // Only a dialog that is still showing is printed and drawn, so a dismissed one is left out
        // of screen 2.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        println("== screen $n: ${activity.localClassName}")
        texts(activity).forEach { println("  $it") }
        dialog?.let { println("  [dialog]"); texts(it).forEach { t -> println("    $t") } }
        val root = activity.window.decorView
        // The root must already be laid out, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.let { draw(canvas, it, root) }
        val file = File("target/start-$n.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    /** The dialog's window over the screen, centred. */
    private fun draw(canvas: Canvas, dialog: View, root: View) {
        canvas.save()
        // For example, a 1080x1920 root and a 900x600 dialog give an offset of (90, 660).
        canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
        canvas.drawARGB(0, 0, 0, 0)
        dialog.draw(canvas)
        canvas.restore()
    }
}
