// Written by hand: the Android build generates this binding class from layout/activity_main.xml.
package com.zenvofen.luckypirate.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zenvofen.luckypirate.R;

/**
 * Looks up the main layout's five views by id, once, when bound. DataBindingUtil.setContentView
 * finds bind(View) by this class's name and calls it.
 */
public class ActivityMainBinding {
    private final View root;
    /**
     * Each field is null if root holds no view with that id, because findViewById returns null
     * then.
     */
    public final ImageView pirateShip, ship1, ship2, ship3, cannonball;

    private ActivityMainBinding(View root) {
        this.root = root;
        pirateShip = root.findViewById(R.id.pirateShip);
        ship1 = root.findViewById(R.id.ship1);
        ship2 = root.findViewById(R.id.ship2);
        ship3 = root.findViewById(R.id.ship3);
        cannonball = root.findViewById(R.id.cannonball);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }
}
