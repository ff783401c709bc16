/*
 * Small working replacement for SwipeMenuListView (com.baoyz.swipemenulistview, not served by any
 * registry): each row gets the menu its SwipeMenuCreator builds, shown by a swipe, and a tap on a
 * menu item reaches OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
