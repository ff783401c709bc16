/*
 * Builds two screens whose lists are filled during setup, with nothing awaited. It checks each
 * list's row count and the name shown by the last agent row.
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

/** The two screens of fixed rows: downstream agents (DPXiaYouyActivity) and direct customers */
@RunWith(RobolectricTestRunner.class)
public class DPXiaYouyActivityTest extends ServerTestBase {

    @Test
    public void bothFixedListsShowTheirRows() {
        DPXiaYouyActivity agents = Robolectric.buildActivity(DPXiaYouyActivity.class).setup().get();
        ListView list = (ListView) agents.findViewById(R.id.xiayou_listview);
        assertEquals(5, list.getAdapter().getCount());
        // Position 4 is the fifth and last agent row. It is inflated fresh from a null
        // convertView.
        TextView name = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.textview_name);
        assertEquals("雀巢咖啡代理", name.getText().toString());

        DPZhiJieKeHuActivity customers = Robolectric.buildActivity(DPZhiJieKeHuActivity.class).setup().get();
        ListView rows = (ListView) customers.findViewById(R.id.zjkh_lv);
        assertEquals(4, rows.getAdapter().getCount());
        // Only binds the last customer row's view. The test passes as long as binding it throws
        // nothing.
        rows.getAdapter().getView(3, null, rows);
    }
}
