package com.zenvofen.luckypirate

import com.appsflyer.AppsFlyerLib
import com.onesignal.OneSignal

/** Puts conversion data for this install into the attribution stand-in (null: the fetch fails). */
fun installing(conversionData: Map<String, Any>?) =
    AppsFlyerLib::class.java.getDeclaredField("conversionData")
        .run { isAccessible = true; set(AppsFlyerLib.getInstance(), conversionData) }

/** The subscription state that the push stand-in keeps. */
fun subscribed(): Boolean =
    OneSignal::class.java.getDeclaredField("subscribed").run { isAccessible = true; getBoolean(null) }

fun campaign(campaign: String, mediaSource: String = "Facebook Ads"): Map<String, Any> =
    mapOf("af_status" to "Non-organic", "media_source" to mediaSource, "campaign" to campaign)
