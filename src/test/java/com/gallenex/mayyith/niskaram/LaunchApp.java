package com.gallenex.mayyith.niskaram;

import android.widget.ListAdapter;

import org.junit.Test;

/** Starts the app as a phone's launcher does and prints what it shows: mvn -B -ntp test -Dtest=LaunchApp */
public class LaunchApp extends Screens {
    @Test
    public void start() {
        MainActivity main = launch();
        System.out.println(main.getActionBar().getTitle());
        ListAdapter list = main.listView.getAdapter();
        for (int i = 0; i < list.getCount(); i++)
            System.out.println((i + 1) + ". " + list.getItem(i));
    }
}
