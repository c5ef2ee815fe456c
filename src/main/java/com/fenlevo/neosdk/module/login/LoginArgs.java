/*
 * Immutable holder pairing a LoginManager with two strings set once in the constructor; nothing
 * here checks them.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.EmptyMarker2;

public final class LoginArgs implements EmptyMarker2 {

 public final LoginManager loginManager;
 public final String firstArg;
 public final String secondArg;

 public LoginArgs(LoginManager loginManager, String first, String second) {
  this.loginManager = loginManager;
  this.firstArg     = first;
  this.secondArg    = second;
 }
}
