/*
 * Declares a class with no fields or methods, so it adds no behavior.
 */
package com.talderen.mobile.view;

public class DatePickerDialog {
}
