/*
 * Checks WVActivity. It must open the stored tracking link full-screen and secure, keep followed
 * links in the same WebView, hand a picked image to the page's file input, and step back through
 * history before finishing. The second test covers no stored link, a cancelled pick and an empty
 * history.
 */
package com.zenvofen.luckypirate.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.WindowManager.LayoutParams
import android.webkit.ValueCallback
import android.webkit.WebView
import com.zenvofen.luckypirate.R
import com.zenvofen.luckypirate.campaign
import com.zenvofen.luckypirate.installing
import com.zenvofen.luckypirate.mainlogic.fetchingData
import com.zenvofen.luckypirate.mainlogic.gettingTrackLink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WVActivityTest
{
    /** What the page's file input was given; empty until it is answered. */
    private var picked: Array<Uri>? = emptyArray()

    /** Opens the page's file input and answers the chooser that it starts. */
    private fun picking(activity: WVActivity, webView: WebView, resultCode: Int, data: Intent?)
    {
        // The params argument is null. A true return means the chooser was taken and the callback
        // will be answered.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { picked = it }, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(100, chooser.requestCode)
        @Suppress("DEPRECATION")
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        // receiveResult delivers resultCode and data to the activity as the chooser's result,
        // which then reaches the callback.
        shadowOf(activity).receiveResult(chooser.intent, resultCode, data)
    }

    @Test
    fun browsingTheStoredLink()
    {
        val context = RuntimeEnvironment.getApplication()
        installing(campaign("key_sub1"))
        // The fetch saves a link from 'key_sub1' before the activity reads it.
        fetchingData(context) {}
        val activity = Robolectric.buildActivity(WVActivity::class.java).setup().get()
        // Masking with both flags checks that each one is set, while ignoring any other flags.
        val secureFullScreen = LayoutParams.FLAG_FULLSCREEN or LayoutParams.FLAG_SECURE
        assertEquals(secureFullScreen, activity.window.attributes.flags and secureFullScreen)
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertNotNull(gettingTrackLink(context))
        assertEquals(gettingTrackLink(context), shadowOf(webView).lastLoadedUrl)

        // A true return means the navigation was handled in place, with the URL loaded into the
        // same WebView.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.org/next"))
        assertEquals("https://example.org/next", shadowOf(webView).lastLoadedUrl)

        val image = Uri.parse("content://media/external/images/media/7")
        picking(activity, webView, Activity.RESULT_OK, Intent().setData(image))
        assertArrayEquals(arrayOf(image), picked)

        shadowOf(webView).pushEntryToHistory(gettingTrackLink(context))
        shadowOf(webView).pushEntryToHistory("https://example.org/next")
        // With two history entries, back goes back once and leaves the activity open.
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutLinkOrPickOrHistory()
    {
        val activity = Robolectric.buildActivity(WVActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        // Nothing was fetched in this test, so no link is stored and nothing loads.
        assertNull(shadowOf(webView).lastLoadedUrl)

        picking(activity, webView, Activity.RESULT_CANCELED, null)
        // A cancelled pick answers the callback with null, which differs from the empty array
        // picked starts with.
        assertNull(picked)

        activity.onBackPressed()
        // With no history, back finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
