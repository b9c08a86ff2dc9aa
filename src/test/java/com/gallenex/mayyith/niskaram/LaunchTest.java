/*
 * Checks the launched list: its action bar title, a count of eight sections, and the exact text of
 * the first and last entries.
 */
package com.gallenex.mayyith.niskaram;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import org.junit.Test;

public class LaunchTest extends Screens {
    @Test
    public void launchedAppListsTheEightSectionsUnderItsActionBar() {
        MainActivity main = launch();

        assertEquals("Mayyith Niskaram", main.getActionBar().getTitle());
        ListAdapter list = main.listView.getAdapter();
        assertEquals(8, list.getCount());
        // The adapter's items are compared as strings, character for character, with the escaped
        // text.
        assertEquals("\u0d2e\u0d30\u0d3f\u0d1a\u0d4d\u0d1a\u0d46\u0d28\u0d4d\u0d28\u0d41 \u0d15\u0d47\u0d1f\u0d4d\u0d1f\u0d3e\u0d32\u0d4d\u200d", list.getItem(0));
        assertEquals("\u0d15\u0d2c\u0d30\u0d4d\u200d \u0d38\u0d3f\u0d2f\u0d3e\u0d31\u0d24\u0d4d\u0d24\u0d4d", list.getItem(7));
    }
}
