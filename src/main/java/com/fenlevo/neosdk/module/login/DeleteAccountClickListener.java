/*
 * Click handler that asks the NeoManager singleton to delete the account; it holds no state.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;

/**
 * 删除账号的响应事件
 */
public final class DeleteAccountClickListener implements View.OnClickListener {

 @Override
 public final void onClick(View view) {
  NeoManager.getInstance().delAccount();
 }
}
