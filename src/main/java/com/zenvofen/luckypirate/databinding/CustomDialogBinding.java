// Written by hand: the Android build generates this binding class from layout/custom_dialog.xml.
package com.zenvofen.luckypirate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvofen.luckypirate.R;

/**
 * Binds the views of the custom_dialog layout. Unlike the activity bindings, it inflates its own
 * root through inflate.
 */
public class CustomDialogBinding {
    private final View root;
    public final ImageView pirateLogo;
    public final Button retryButton;
    public final TextView titleDialog, pirateText;

    private CustomDialogBinding(View root) {
        this.root = root;
        pirateLogo = root.findViewById(R.id.pirateLogo);
        retryButton = root.findViewById(R.id.retryButton);
        titleDialog = root.findViewById(R.id.titleDialog);
        pirateText = root.findViewById(R.id.pirateText);
    }

    public View getRoot() {
        return root;
    }

    /**
     * attachToParent goes to LayoutInflater.inflate unchanged. When it is true and parent is
     * non-null, inflate returns the parent instead of the layout's root, so the lookups and
     * getRoot start from the parent.
     */
    public static CustomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CustomDialogBinding(inflater.inflate(R.layout.custom_dialog, parent, attachToParent));
    }
}
