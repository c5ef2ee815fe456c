/*
 * Holds a set of boolean feature switches plus one display name, all behind plain accessors. Every
 * boolean starts false because the constructor sets nothing, so a switch stays off until a setter
 * or a field-based mapper turns it on. The only logic is in getDSTName, which returns a fixed
 * label when the stored name is null or empty. Under the JavaBeans naming rule, the property names
 * derived from the methods (for example changeIcon) differ from the field names (isChangeIcon). So
 * tools that read methods and tools that read fields see different keys.
 */
package com.ixsazo.neo_user.data;

import android.text.TextUtils;

public class NeoUserConfigData {
    /**
     * Public and not validated, so callers may write it directly. Reads through getDSTName still
     * get the fallback, but reading the field itself can give null or an empty string.
     */
    public String DSTName;
    /**
     * Each has* field pairs with an isHas* getter and a setHas* setter, so the property name built
     * from the methods (hasAccount) matches the field name.
     */
    private boolean hasAccount;
    private boolean hasBenefit;
    private boolean hasContactUs;
    private boolean hasDeleteAccount;
    private boolean hasMessage;
    private boolean hasSecurity;
    private boolean hasSupport;
    private boolean hasWallet;
    /**
     * For the is* fields, the accessors drop the prefix on the setter. The field isChangeIcon
     * pairs with isChangeIcon() and setChangeIcon(boolean), so the method-based property is
     * changeIcon while the field is isChangeIcon.
     */
    private boolean isChangeIcon;
    private boolean isContactUs;
    private boolean isDeleteAccount;
    private boolean isEmailBind;
    private boolean isGame;
    private boolean isLoginRecord;
    private boolean isMFA;
    private boolean isNeoCoinsDetails;
    private boolean isOrders;
    private boolean isPasswordChange;
    private boolean isPersonal;
    private boolean isPhoneBind;
    private boolean isRecharge;
    private boolean isRules;
    private boolean isSecureSetting;
    private boolean isSupport;
    private boolean isSystemNotice;
    private boolean isThirdParty;
    /**
     * Unlike the other is* fields, this one keeps its full name in both accessors: isIsiaa() and
     * setIsiaa(boolean).
     */
    private boolean isiaa;

    public NeoUserConfigData() {
    }

    public String getDSTName() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both cases return
        // the fixed label. A string of only spaces, such as " ", has length 1 and is returned
        // unchanged.
        return TextUtils.isEmpty(this.DSTName) ? "Soft Launch" : this.DSTName;
    }

    public boolean isChangeIcon() {
        return this.isChangeIcon;
    }

    public boolean isContactUs() {
        return this.isContactUs;
    }

    public boolean isDeleteAccount() {
        return this.isDeleteAccount;
    }

    public boolean isEmailBind() {
        return this.isEmailBind;
    }

    public boolean isGame() {
        return this.isGame;
    }

    public boolean isHasAccount() {
        return this.hasAccount;
    }

    public boolean isHasBenefit() {
        return this.hasBenefit;
    }

    public boolean isHasContactUs() {
        return this.hasContactUs;
    }

    public boolean isHasDeleteAccount() {
        return this.hasDeleteAccount;
    }

    public boolean isHasMessage() {
        return this.hasMessage;
    }

    public boolean isHasSecurity() {
        return this.hasSecurity;
    }

    public boolean isHasSupport() {
        return this.hasSupport;
    }

    public boolean isHasWallet() {
        return this.hasWallet;
    }

    public boolean isIsiaa() {
        return this.isiaa;
    }

    public boolean isLoginRecord() {
        return this.isLoginRecord;
    }

    public boolean isMFA() {
        return this.isMFA;
    }

    public boolean isNeoCoinsDetails() {
        return this.isNeoCoinsDetails;
    }

    public boolean isOrders() {
        return this.isOrders;
    }

    public boolean isPasswordChange() {
        return this.isPasswordChange;
    }

    public boolean isPersonal() {
        return this.isPersonal;
    }

    public boolean isPhoneBind() {
        return this.isPhoneBind;
    }

    public boolean isRecharge() {
        return this.isRecharge;
    }

    public boolean isRules() {
        return this.isRules;
    }

    public boolean isSecureSetting() {
        return this.isSecureSetting;
    }

    public boolean isSupport() {
        return this.isSupport;
    }

    public boolean isSystemNotice() {
        return this.isSystemNotice;
    }

    public boolean isThirdParty() {
        return this.isThirdParty;
    }

    public void setChangeIcon(boolean isChangeIcon) {
        this.isChangeIcon = isChangeIcon;
    }

    public void setContactUs(boolean isContactUs) {
        this.isContactUs = isContactUs;
    }

    /**
     * Stores the value as given, including null or empty. The fallback is applied only on read, so
     * after setDSTName("") a call to getDSTName() returns the fixed label.
     */
    public void setDSTName(String str) {
        this.DSTName = str;
    }

    public void setDeleteAccount(boolean isDeleteAccount) {
        this.isDeleteAccount = isDeleteAccount;
    }

    public void setEmailBind(boolean isEmailBind) {
        this.isEmailBind = isEmailBind;
    }

    public void setGame(boolean isGame) {
        this.isGame = isGame;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public void setHasBenefit(boolean hasBenefit) {
        this.hasBenefit = hasBenefit;
    }

    public void setHasContactUs(boolean hasContactUs) {
        this.hasContactUs = hasContactUs;
    }

    public void setHasDeleteAccount(boolean hasDeleteAccount) {
        this.hasDeleteAccount = hasDeleteAccount;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public void setHasSecurity(boolean hasSecurity) {
        this.hasSecurity = hasSecurity;
    }

    public void setHasSupport(boolean hasSupport) {
        this.hasSupport = hasSupport;
    }

    public void setHasWallet(boolean hasWallet) {
        this.hasWallet = hasWallet;
    }

    public void setIsiaa(boolean isiaa) {
        this.isiaa = isiaa;
    }

    public void setLoginRecord(boolean isLoginRecord) {
        this.isLoginRecord = isLoginRecord;
    }

    public void setMFA(boolean isMFA) {
        this.isMFA = isMFA;
    }

    public void setNeoCoinsDetails(boolean isNeoCoinsDetails) {
        this.isNeoCoinsDetails = isNeoCoinsDetails;
    }

    public void setOrders(boolean isOrders) {
        this.isOrders = isOrders;
    }

    public void setPasswordChange(boolean isPasswordChange) {
        this.isPasswordChange = isPasswordChange;
    }

    public void setPersonal(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setPhoneBind(boolean isPhoneBind) {
        this.isPhoneBind = isPhoneBind;
    }

    public void setRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public void setRules(boolean isRules) {
        this.isRules = isRules;
    }

    public void setSecureSetting(boolean isSecureSetting) {
        this.isSecureSetting = isSecureSetting;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public void setSystemNotice(boolean isSystemNotice) {
        this.isSystemNotice = isSystemNotice;
    }

    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }
}
