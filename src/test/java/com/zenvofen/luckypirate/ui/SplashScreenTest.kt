/*
 * Checks how SplashScreen routes. It finishes and starts MainActivity or WVActivity according to
 * the status the mainlogic functions save, and it sets the push subscription from that status.
 * Conversion data goes into AppsFlyerLib before each launch, and fetched() runs the fetch directly
 * to check the stored status and link.
 */
package com.zenvofen.luckypirate.ui

import android.app.Activity
import com.onesignal.OneSignal
import com.zenvofen.luckypirate.campaign
import com.zenvofen.luckypirate.installing
import com.zenvofen.luckypirate.mainlogic.StatusInfo
import com.zenvofen.luckypirate.mainlogic.TrafficSource
import com.zenvofen.luckypirate.mainlogic.fetchingData
import com.zenvofen.luckypirate.mainlogic.gettingStatusInfo
import com.zenvofen.luckypirate.mainlogic.gettingTrackLink
import com.zenvofen.luckypirate.subscribed
import com.zenvofen.luckypirate.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest
{
    private val context = RuntimeEnvironment.getApplication()

    // AppsFlyerLib's instance and OneSignal's flag are static, so each test restarts from an
    // organic install and an active subscription.
    @Before
    fun organicInstall()
    {
        installing(mapOf("af_status" to "Organic"))
        OneSignal.setSubscription(true)
    }

    // Returns the activity class the splash started. The splash must already be finishing once
    // setup returns.
    private fun launching(): Class<out Activity>
    {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return Class.forName(shadowOf(splash).nextStartedActivity.component!!.className).asSubclass(Activity::class.java)
    }

    @Test
    fun routingOrganicThenFromTheStoredStatus()
    {
        assertEquals(MainActivity::class.java, launching())
        // An organic install turns the subscription off and stores no link.
        assertFalse(subscribed())
        assertNull(gettingTrackLink(context))

        // This campaign data would yield a link, yet the route stays MainActivity with no link.
        // The status stored at the first launch is reused rather than fetched again.
        installing(campaign("key_sub1"))
        assertEquals(MainActivity::class.java, launching())
        assertNull(gettingTrackLink(context))
    }

    @Test
    fun routingACampaignInstallToTheWebView()
    {
        installing(campaign("key_one_two_three"))
        assertEquals(WVActivity::class.java, launching())
        assertEquals("${Constants.TRACKER_URL}/key?sub1=one&sub2=two&sub3=three", gettingTrackLink(context))
        assertTrue(subscribed())
    }

    private fun fetched(conversionData: Map<String, Any>?): StatusInfo
    {
        installing(conversionData)
        var calledBack = false
        fetchingData(context) { calledBack = true }
        // AppsFlyerLib.start reports at once, so the callback has already run when fetchingData
        // returns.
        assertTrue(calledBack)
        return gettingStatusInfo(context)
    }

    @Test
    fun turningConversionDataIntoAStatus()
    {
        for ((mediaSource, source) in listOf(
            "Facebook Ads" to TrafficSource.FB,
            "googleadwords_int" to TrafficSource.UAC,
            "unityads_int" to TrafficSource.INAPP
        ))
        {
            val status = fetched(campaign("key_sub1", mediaSource))
            assertEquals(source, status.source)
            assertEquals(source == TrafficSource.INAPP, status.launchInAppEvents)
            assertTrue(status.allowed)
            // 'key_sub1' fills only sub1, so sub2 and sub3 go out empty.
            assertEquals("${Constants.TRACKER_URL}/key?sub1=sub1&sub2=&sub3=", gettingTrackLink(context))
        }

        // One part, five parts, an empty second part and a failed fetch each leave the install not
        // allowed and the link removed.
        for (unsplit in listOf(campaign("nounderscore"), campaign("a_b_c_d_e"), campaign("key_"), null))
        {
            assertFalse(fetched(unsplit).allowed)
            assertNull(gettingTrackLink(context))
        }
    }
}
