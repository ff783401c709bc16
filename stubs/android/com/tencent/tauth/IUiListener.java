/*
 * Stand-in for the QQ SDK (not served by any registry): hands the share to the QQ app (package
 * com.tencent.mobileqq) by an Intent, asks PackageManager whether it is installed, and reports
 * back through the caller's IUiListener.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
