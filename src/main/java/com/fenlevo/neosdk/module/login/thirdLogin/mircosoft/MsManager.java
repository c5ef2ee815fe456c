/*
 * Lazily created singleton that stores the activity handed to init and builds its scope list by
 * splitting one space-separated string.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.mircosoft;

import android.app.Activity;
import android.content.Intent;

import app.ui.DataCallback;

public class MsManager{
	
	public boolean msInitSuccess=false;//微软初始化是否成功

	private Activity act;
	private DataCallback callback;
	
	private static volatile MsManager msManager;
	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public static final synchronized MsManager getInstance(){
		if(msManager == null){
			msManager=new MsManager();
		}
		return msManager; 
	}
	
	/**
	 * With the single scope shown, the split yields a one-element array.
	 */
	private String[] getScopes() {
		String SCOPES = "user.read";
        return SCOPES.split(" ");
    }
	
	public void init(Activity activity){
		this.act=activity;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent aIntent){
	}
	
}
