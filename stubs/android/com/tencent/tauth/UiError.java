/*
 * Stand-in for the QQ SDK (not served by any registry): hands the share to the QQ app (package
 * com.tencent.mobileqq) by an Intent, asks PackageManager whether it is installed, and reports
 * back through the caller's IUiListener.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
