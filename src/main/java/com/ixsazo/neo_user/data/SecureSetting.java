package com.ixsazo.neo_user.data;

/**
 * Secure login settings of the account: for the secure email and the secure mobile, whether the
 * secure login is on and whether it may be switched on or off now.
 */
public class SecureSetting {
    private String secureEmail;
    private boolean emailSwitchStatus;
    private boolean emailCanOn;
    private boolean emailCanOff;
    private String secureMobile;
    private boolean mobileSwitchStatus;
    private boolean mobileCanOn;
    private boolean mobileCanOff;
    /** True when the secure mobile is the one the account logs in with. */
    private boolean sameMobile;
    private String userTypeString;

    public String getSecureEmail() {
        return this.secureEmail;
    }

    public boolean getEmailSwitchStatus() {
        return this.emailSwitchStatus;
    }

    public boolean getEmailCanOn() {
        return this.emailCanOn;
    }

    public boolean getEmailCanOff() {
        return this.emailCanOff;
    }

    public String getSecureMobile() {
        return this.secureMobile;
    }

    public boolean getMobileSwitchStatus() {
        return this.mobileSwitchStatus;
    }

    public boolean getMobileCanOn() {
        return this.mobileCanOn;
    }

    public boolean getMobileCanOff() {
        return this.mobileCanOff;
    }

    public boolean getSameMobile() {
        return this.sameMobile;
    }

    public String getUserTypeString() {
        return this.userTypeString;
    }
}
