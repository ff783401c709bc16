/*
 * Small working replacement for SwipeMenuListView (com.baoyz.swipemenulistview, not served by any
 * registry): each row gets the menu its SwipeMenuCreator builds, shown by a swipe, and a tap on a
 * menu item reaches OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
