package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the result code of an OTP bind step.
 */
public interface OtpBindCallback {
    void callback(int result);
}
