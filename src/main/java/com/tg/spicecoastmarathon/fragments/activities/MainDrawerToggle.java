package com.tg.spicecoastmarathon.fragments.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps the action bar title and options menu in step with the navigation drawer state for
 * MainActivity.
 */
class MainDrawerToggle extends ActionBarDrawerToggle{
    final MainActivity activity;

    /**
     * activity supplies the titles and menu; activity2 is the Activity the base toggle is bound
     * to.
     */
    MainDrawerToggle(MainActivity activity, Activity activity2,
                     DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
                     int closeDrawerContentDescRes){
        super(activity2, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public void onDrawerClosed(View view) {
        // Restores the drawerTitle field whenever the drawer closes, and the menu is rebuilt so
        // its items match the closed state.
        activity.getActionBar().setTitle(activity.drawerTitle);
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(View drawerView) {
        // set a custom title for the action bar
        activity.getActionBar().setTitle(activity.mTitle);
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
