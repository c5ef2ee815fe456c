/*
 * Serializable holder for a logged-in user's account data, together with the int login-type codes.
 * LoginVerifyTask compares its userType with TYPE_DISCORD. The codes run from 0 to 17 and then
 * jump to 20, so 18 and 19 have no constant. The fields are plain getter and setter pairs with no
 * checks.
 */
package com.fenlevo.neosdk.module.login;

import java.io.Serializable;

public class UserInfo implements Serializable {
	public final static int TYPE_NEO=0;
	public final static int TYPE_FACEBOOK = 1;
	public final static int TYPE_GOOGLE = 2;
	public final static int TYPE_TWITTER = 3;
	public final static int TYPE_OAUTH = 4;
	public final static int TYPE_GUEST = 5;
	public final static int TYPE_GUEST_BIND = 6;
	public final static int TYPE_APPLEID = 7;
	public final static int TYPE_HW = 8;
	public final static int TYPE_NAVER = 9;
	public final static int TYPE_DISCORD = 10;
	public final static int TYPE_MIRCOSOFT = 11;
	public final static int TYPE_PHONE = 12;
	public final static int TYPE_YAHOO= 13;
	public static final int TYPE_REDDIT = 14;
	public static final int TYPE_SKYPE = 15;
	public static final int TYPE_AMAZON = 16;
	public static final int TYPE_VK = 17;
	public static final int TYPE_KAKAO = 20;
	/**
	 * Fields hold exactly what the setters receive. Strings default to null, newGameUser to 0 and
	 * isSetPassword to false.
	 */
	private String accessToken;
	private String account;
	private String isUpgrade;
	private String nickName;
	private String userName;
	private String type;
	private int newGameUser;
	private boolean isSetPassword;


	public String getAccessToken() {
		return accessToken;
	}
	
	public String getAccount() {
		return account;
	}
	
	public String getIsUpgrade() {
		return isUpgrade;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public String getType() {
		return type;
	}
	
	public String getUserName() {
		return userName;
	}

	public boolean isSetPassword() {
		return isSetPassword;
	}
	
	/**
	 * Despite the is prefix, this returns the stored int as it is, not a boolean.
	 */
	public int isNewGameUser() {
		return newGameUser;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setIsUpgrade(String isUpgrade) {
		this.isUpgrade = isUpgrade;
	}
	
	public void setNewGameUser(int newGameUser) {
		this.newGameUser = newGameUser;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Because the field is named isSetPassword, the bean setter name comes out as setSetPassword.
	 */
	public void setSetPassword(boolean isSetPassword) {
		this.isSetPassword = isSetPassword;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
