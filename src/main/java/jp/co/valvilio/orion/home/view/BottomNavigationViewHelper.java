package jp.co.valvilio.orion.home.view;

import android.annotation.SuppressLint;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    /**
     * Turns off shift mode on the menu view and shows the labels of all items.
     *
     * @param bottomNavigationViewEx the bottom navigation view to adjust
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView bottomNavigationViewEx) {
        // Assumes the first child is the menu view; another child type throws ClassCastException,
        // which the catch does not cover.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationViewEx.getChildAt(0);
        try {
            // Accessing private field
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is reset after the write so the field is not left open.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Mode 1 is the value that shows labels on every item.
                item.setLabelVisibilityMode(1);
                // Reapplies each item's checked state after the mode change so the selection
                // display stays in step.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Field missing or not accessible: leave the view unchanged
        }
    }
}
