/*
 * Follows the chain of screens from the launcher entry until a screen starts no further activity.
 */
package com.zenvofen.luckypirate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The app's start: Robolectric is its host here. Launches the activity that the manifest names as
 * MAIN/LAUNCHER, then the screen that it opens, printing each one's class and writing a PNG of it
 * under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp
{
    @Test
    fun start()
    {
        // Supplies media info for any data source, so screens that load sounds into MediaPlayer
        // can set their data sources.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(500, 0) }
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() throws unless exactly one activity answers the launcher intent.
        val info = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        var intent: Intent? = launcher.setClassName(info.packageName, info.name)
        while (intent != null)
        {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() takes the activity through create, start and resume, so its window is laid
            // out before it is drawn.
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The target directory must already exist, because outputStream does not create parent
            // directories.
            val file = File("target/${type.simpleName}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: ${type.name} -> $file")
            // nextStartedActivity consumes the recorded intent. It is null when the screen started
            // nothing, which ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
