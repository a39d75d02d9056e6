/*
 * Checked exception for a canceled call, with a fixed message.
 */
package com.ixvenor.zlb.util.http.okhttp.exception;

public class CanceledException extends Exception {

    public CanceledException() {
        super("Call is Canceled");
    }
}
