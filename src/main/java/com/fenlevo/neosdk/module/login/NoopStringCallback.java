/*
 * Casts the received value to String and does nothing else; a non-String value throws
 * ClassCastException.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.Callback3;

public final class NoopStringCallback implements Callback3 {

 @Override
 public final void callback(Object value) {
  String verifyCode = (String) value;
 }
}
