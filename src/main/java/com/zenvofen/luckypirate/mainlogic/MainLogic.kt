/*
 * Turns attribution data into a routing status kept in private SharedPreferences. fetchingData
 * starts AppsFlyerLib. Success and failure both go through savingStatus, which maps the media
 * source, parses the campaign into a tracking link, and saves the source, the link and the allowed
 * flag before the callback runs. The getters read those values back, so they reflect a fetch only
 * after its callback has run.
 */
package com.zenvofen.luckypirate.mainlogic

import android.content.Context
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.zenvofen.luckypirate.utils.Constants

private fun preferences(context: Context) =
    context.getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE)

fun hasStatusInfo(context: Context): Boolean = preferences(context).contains(Constants.USER)

fun gettingStatusInfo(context: Context): StatusInfo
{
    val preferences = preferences(context)
    // With no stored source, this falls back to INAPP. savingStatus writes only source.name, so
    // valueOf gets a known constant.
    val source = TrafficSource.valueOf(preferences.getString(Constants.SOURCE, null) ?: TrafficSource.INAPP.name)
    return StatusInfo(
        launchInAppEvents = source == TrafficSource.INAPP,
        source = source,
        allowed = preferences.getBoolean(Constants.USER, false),
        wasReg = preferences.getBoolean(Constants.WAS_REG, false),
        wasDep = preferences.getBoolean(Constants.WAS_DEP, false),
        finishedInAppEvents = preferences.getBoolean(Constants.FINISHED, false)
    )
}

fun gettingTrackLink(context: Context): String? = preferences(context).getString(Constants.TRACK_LINK, null)

fun fetchingData(context: Context, callback: () -> Unit)
{
    // init comes before start because start reports to the listener that init registers. The
    // callback runs after the status is saved, on both paths.
    AppsFlyerLib.getInstance().init(Constants.APPSFLYER_API_KEY, object : AppsFlyerConversionListener
    {
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?)
        {
            savingStatus(context, conversionData)
            callback()
        }

        override fun onConversionDataFail(error: String?)
        {
            savingStatus(context, null)
            callback()
        }
    }, context)
    AppsFlyerLib.getInstance().start(context)
}

private fun savingStatus(context: Context, conversionData: Map<String, Any>?)
{
    val source = when (conversionData?.get("media_source"))
    {
        "Facebook Ads" -> TrafficSource.FB
        "googleadwords_int" -> TrafficSource.UAC
        else -> TrafficSource.INAPP
    }
    val parsed = parsingCampaign(conversionData, source)
    preferences(context).edit()
        .putString(Constants.SOURCE, source.name)
        .putString(Constants.TRACK_LINK, parsed?.let(::makingTrackLink))
        .putBoolean(Constants.USER, parsed != null)
        .apply()
}

private fun parsingCampaign(conversionData: Map<String, Any>?, source: TrafficSource): TracklinkDataParsed?
{
    if (conversionData?.get("af_status") != "Non-organic")
        return null
    val parts = conversionData["campaign"]?.toString()?.split("_") ?: return null
    // Two to four non-empty parts are accepted. 'key_one_two_three' gives key 'key' and subs one,
    // two, three. 'key_sub1' leaves sub2 and sub3 empty. 'key_' and 'a_b_c_d_e' are rejected.
    if (parts.size !in 2..4 || parts.any { it.isEmpty() })
        return null
    return TracklinkDataParsed(parts[0], parts[1], parts.getOrElse(2) { "" }, parts.getOrElse(3) { "" }, source)
}

private fun makingTrackLink(data: TracklinkDataParsed): String =
    Uri.parse(Constants.TRACKER_URL).buildUpon()
        .appendPath(data.key)
        .appendQueryParameter("sub1", data.sub1)
        .appendQueryParameter("sub2", data.sub2)
        .appendQueryParameter("sub3", data.sub3)
        .build().toString()
