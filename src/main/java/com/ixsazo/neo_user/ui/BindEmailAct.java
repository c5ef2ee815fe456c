/*
 * Email variant of the bind screen: BaseBindAndAct does the work, and this class supplies only the
 * localized email-bind title and bind type 1.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import com.fenlevo.neosdk.base.NeoLanguageData;

public class BindEmailAct extends BaseBindAndAct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleString() {
        return NeoLanguageData.getInstance().getString("Neo_UC_EMAIL_BIND");
    }

    @Override
    public int getBindType() {
        return 1;
    }
}
