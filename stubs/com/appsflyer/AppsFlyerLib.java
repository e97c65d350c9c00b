// Stand-in for the AppsFlyer attribution SDK (an attribution service that can't be had here): on start it
// hands the listener the conversion data that it holds for this install, an organic install unless other
// data was put into it; with no data held the fetch fails. No network.
package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    Map<String, Object> conversionData = new HashMap<>(Map.of("af_status", "Organic"));
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        if (conversionData == null) listener.onConversionDataFail("conversion data not available");
        else listener.onConversionDataSuccess(new HashMap<>(conversionData));
    }
}
