/*
 * Holds shared compile-time constants; as const val, each is inlined where it is used, so changing
 * a value requires recompiling every caller.
 */
package com.zenvofen.luckypirate.utils

object Constants {

    const val CODE = 100
    const val IMAGE_CHOOSER = "Image Chooser"

    // KEYS
    const val APPSFLYER_API_KEY = "YOUR_APPSFLYER_API_KEY"
    const val FB_ORGANIC_KEY = "YOUR_FB_ORGANIC_KEY"
    const val INAPP_ORGANIC_KEY = "YOUR_INAPP_ORGANIC_KEY"
    const val YANDEX_API_KEY = "YOUR_YANDEX_API_KEY"
    const val TRACKER_URL = "https://YOUR_TRACKER_DOMAIN"

    // INAPP additional
    const val WAS_REG = "was_reg"
    const val WAS_DEP = "was_dep"

    // PREFERENCES KEYS
    const val PREFERENCES = "preferences"
    const val SOURCE = "source"
    const val TRACK_LINK = "track_link"
    const val USER = "user"
    const val S2S = "s2s"
    const val FINISHED = "finished"
    const val INAPP_ORGANIC_NAME = "organic_inapp"
    const val FB_ORGANIC_NAME = "organic_fb"

    const val CLO_KEY = "YOUR_CLO_KEY"
    const val HASH = "hash"
}
