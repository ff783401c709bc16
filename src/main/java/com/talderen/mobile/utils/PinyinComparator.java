/*
 * Orders IDBSortModel entries by sortLetters, with "#" after every other value.
 */
package com.talderen.mobile.utils;

import com.talderen.mobile.model.IDBSortModel;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<IDBSortModel> {

    @Override
    public int compare(IDBSortModel o1, IDBSortModel o2) {
        // Checked first so two "#" entries compare as equal rather than each ranking after the
        // other.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("#")) {
            return 1;
        }
        if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        // Plain String order otherwise, so "A" sorts before "B", and uppercase letters sort before
        // lowercase ones.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
