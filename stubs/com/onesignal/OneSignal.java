// Stand-in for the OneSignal push SDK (a push service that can't be had here): it keeps the subscription
// state that the app gives it, subscribed until told otherwise.
package com.onesignal;

public class OneSignal {
    static boolean subscribed = true;

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }
}
