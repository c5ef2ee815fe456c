/*
 * Phone variant of the bind screen: BaseBindAndAct does the work, and this class supplies only the
 * localized change-mobile title and bind type 2.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import com.fenlevo.neosdk.base.NeoLanguageData;

public class BindPhoneAct extends BaseBindAndAct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleString() {
        return NeoLanguageData.getInstance().getString("Neo_UC_CHANGE_BIND_MOBILE");
    }

    @Override
    public int getBindType() {
        return 2;
    }
}
