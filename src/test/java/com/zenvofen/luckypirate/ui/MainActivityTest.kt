/*
 * Plays MainActivity's game round after round, moving time forward through the main looper. Each
 * round checks the greeting, the shot, the single result dialog, the ship reset and the release of
 * the sounds, until both outcomes have been seen. It then checks that destroyed activities show no
 * further dialogs, including one destroyed mid-shot.
 */
package com.zenvofen.luckypirate.ui

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenvofen.luckypirate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest
{
    // Runs every main-looper task due within the next millis, so delayed dialogs and animations
    // happen without real waiting.
    private fun waiting(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()

    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    private fun sounds(activity: MainActivity) = listOf(activity.cannonSound, activity.negativeSound, activity.successSound)

    @Test
    fun playingRoundsUntilBothResults()
    {
        // Media info for any data source lets the activity's MediaPlayers load.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(5000, 0) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.mainBinding
        val results = mutableMapOf<String, Pair<String, Int>>()
        var rounds = 0
        // Rounds repeat until both result titles are recorded, capped at 40 so the test ends even
        // if one outcome never comes. rounds is counted only while results is short.
        while (results.size < 2 && rounds++ < 40)
        {
            waiting(3000)
            val greeting = ShadowDialog.getLatestDialog()
            assertEquals(activity.getString(R.string.greeting), text(greeting, R.id.titleDialog))
            assertFalse(shadowOf(greeting).isCancelable)
            assertEquals(R.drawable.ship, image(binding.ship2))

            // A click while the greeting is up must not fire a shot.
            binding.ship2.performClick()
            assertFalse(activity.cannonSound.isPlaying)
            greeting.findViewById<Button>(R.id.retryButton)!!.performClick()
            assertFalse(greeting.isShowing)

            binding.ship2.performClick()
            assertTrue(activity.cannonSound.isPlaying)
            assertEquals(View.VISIBLE, binding.cannonball.visibility)
            // A second click mid-flight must not add a dialog: after 1000 ms, exactly one more has
            // been shown.
            binding.ship1.performClick()
            val shown = ShadowDialog.getShownDialogs().size
            waiting(1000)
            assertEquals(View.INVISIBLE, binding.cannonball.visibility)
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)

            val result = ShadowDialog.getLatestDialog()
            assertFalse(shadowOf(result).isCancelable)
            val title = text(result, R.id.titleDialog)
            results[title] = text(result, R.id.retryButton) to image(binding.ship2)
            assertTrue((if (title == activity.getString(R.string.happy_title)) activity.successSound else activity.negativeSound).isPlaying)
            waiting(3000)
            assertEquals(-1000f, binding.ship1.translationX)
            assertEquals(-1000f, binding.ship3.translationX)
            assertEquals(0f, binding.ship2.translationX)
            // The players are captured before retry, so the release check applies to those in use
            // during this round.
            val played = sounds(activity)
            result.findViewById<Button>(R.id.retryButton)!!.performClick()
            played.forEach { assertEquals(ShadowMediaPlayer.State.END, shadowOf(it).state) }
        }
        // The happy title pairs with try_again and the chest on ship2. The unhappy one pairs with
        // retry and the broken ship.
        assertEquals(mapOf(
            activity.getString(R.string.happy_title) to (activity.getString(R.string.try_again) to R.drawable.chest),
            activity.getString(R.string.unhappy_text) to (activity.getString(R.string.retry) to R.drawable.brockenship)
        ), results)

        // After destroy, waiting must show no new dialog, and all three players must end released.
        controller.pause().stop().destroy()
        val shown = ShadowDialog.getShownDialogs().size
        waiting(3000)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        sounds(activity).forEach { assertEquals(ShadowMediaPlayer.State.END, shadowOf(it).state) }

        val shooting = Robolectric.buildActivity(MainActivity::class.java).setup()
        waiting(3000)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.retryButton)!!.performClick()
        // This activity is destroyed with a shot in flight. The one extra dialog is its own
        // greeting, so no result dialog appears.
        shooting.get().mainBinding.ship1.performClick()
        shooting.pause().stop().destroy()
        waiting(1000)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }
}
