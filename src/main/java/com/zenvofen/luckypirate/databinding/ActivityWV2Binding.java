// Written by hand: the Android build generates this binding class from layout/activity_w_v2.xml.
package com.zenvofen.luckypirate.databinding;

import android.view.View;
import android.webkit.WebView;

import com.zenvofen.luckypirate.R;

public class ActivityWV2Binding {
    private final View root;
    public final WebView webView;

    private ActivityWV2Binding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.webView);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityWV2Binding bind(View root) {
        return new ActivityWV2Binding(root);
    }
}
