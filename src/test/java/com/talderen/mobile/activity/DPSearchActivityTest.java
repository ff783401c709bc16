/*
 * Builds the search screen and checks its history list right after setup, with no login and no
 * await: the list shows five rows, and the fourth row's view shows a set product name.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DPSearchActivityTest extends ServerTestBase {

    @Test
    public void searchShowsItsHistoryRows() {
        DPSearchActivity search = Robolectric.buildActivity(DPSearchActivity.class).setup().get();
        ListView history = (ListView) search.findViewById(R.id.search_lv);
        assertEquals(5, history.getAdapter().getCount());
        // Position 3 is the fourth row. The adapter builds it with a null convertView, so this is
        // a freshly inflated view and not a reused one.
        TextView row = (TextView) history.getAdapter().getView(3, null, history).findViewById(R.id.tv_search);
        assertEquals("科颜氏金盏花保湿水", row.getText().toString());
    }
}
