/*
 * Forwards a tap on an adapter view item to MainActivity.selectDrawerItem, passing only the tapped
 * position and ignoring the view and row id.
 */
package com.tg.spicecoastmarathon.fragments.activities;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener{
    final MainActivity activity;
    MainItemClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectDrawerItem(position);
    }
}
