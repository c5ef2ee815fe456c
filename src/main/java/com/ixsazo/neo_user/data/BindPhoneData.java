/*
 * Holds one default PhoneCode and a list of PhoneCode choices with plain accessors. The
 * constructor sets nothing, so both fields are null until a setter assigns them.
 */
package com.ixsazo.neo_user.data;

import java.util.ArrayList;

public class BindPhoneData {
    PhoneCode defalut;
    ArrayList<PhoneCode> lists;

    public BindPhoneData() {
    }

    public PhoneCode getDefalut() {
        return this.defalut;
    }

    public ArrayList<PhoneCode> getLists() {
        return this.lists;
    }

    public void setDefalut(PhoneCode phoneCode) {
        this.defalut = phoneCode;
    }

    public void setLists(ArrayList<PhoneCode> arrayList) {
        this.lists = arrayList;
    }
}
