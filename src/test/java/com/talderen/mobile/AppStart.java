package com.talderen.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.activity.DPIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host, Robolectric, against the replacement server, as the
 * launcher starts it, and prints what the screen it lands on shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        final DPIndexActivity home = openHome();
        await(() -> ((ListView) home.findViewById(R.id.index_hotgood_lv)).getAdapter() != null);
        StringBuilder screen = new StringBuilder();
        show(home.getWindow().getDecorView(), "", screen);
        System.out.println("==== " + home.getString(R.string.app_name) + " ====\n" + screen);
    }

    /** The texts of the visible views, lists with all their rows, indented by depth */
    private static void show(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                show(list.getAdapter().getView(i, null, list), indent + "  ", row);
                out.append(indent).append("- ").append(row.substring(indent.length() + 2));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}
