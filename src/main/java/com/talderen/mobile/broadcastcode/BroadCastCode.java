/*
 * Holds two public static string constants shared across the program.
 */
package com.talderen.mobile.broadcastcode;

public class BroadCastCode {

    public static String SCREEN2SCREEN ="screen2screen";
    public static String CATEGORY = "updatecategory";

}
