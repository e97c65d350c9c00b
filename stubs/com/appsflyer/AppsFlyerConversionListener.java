// Stand-in for the AppsFlyer attribution SDK's listener (an attribution service that can't be had here).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
