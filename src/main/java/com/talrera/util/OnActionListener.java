/*
 * Callback for a result with a success flag, readiness, and status changes.
 */
package com.talrera.util;

public interface OnActionListener {

    public void onResult(int result, boolean success);

    public void onReady();

    void onStatusChanged(boolean status, int oldStatus );

}
