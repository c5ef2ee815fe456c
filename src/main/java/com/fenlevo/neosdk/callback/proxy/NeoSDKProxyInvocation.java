/*
 * Wraps an SDK callback object in a dynamic proxy so that each invocation is logged and can
 * trigger side effects before and after it reaches the wrapped object. Every call on the proxy
 * enters invoke, which recognises the method by its trimmed string form and runs the matching
 * pre-step. It then forwards the call to the target and, for login success, runs a follow-up.
 * Exceptions thrown in the pre- and post-steps are caught, so they never stop delivery to the
 * target.
 */
package com.fenlevo.neosdk.callback.proxy;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.module.NeoManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.ui.RedDotManager;

public class NeoSDKProxyInvocation implements InvocationHandler {
    final String TAG = "NeoSDKProxyInvocation";


    private Object target;

    public NeoSDKProxyInvocation(Object object){
        target = object;
    }

    /**
     * Class.getInterfaces returns only the interfaces declared directly by the target's class, so
     * interfaces inherited from a superclass are not exposed and casting the proxy to them fails.
     */
    public Object getProxy(){
        Object object = Proxy.newProxyInstance(
                this.getClass()
                .getClassLoader(),
                target.getClass()
                .getInterfaces(),
                this);
        return object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object object = null;
        try {
            // Strips the common Method.toString prefix, so "public abstract void
            // com.fenlevo.neosdk.callback.InitCallBack.onLogoutSuccess()" becomes
            // "InitCallBack.onLogoutSuccess()"; methods with another return type or package keep
            // the prefix and fall to the final branch.
            String method22 = method.toString().replace("public abstract void com.fenlevo.neosdk.callback.","");
            if("InitCallBack.onLogoutSuccess()".equals(method22)){
                try {
                    if(!TextUtils.isEmpty(NeoPreferencesUtils.getLastLoginAccount())){
                        UdpMsgUtil.sendOnlineData(NeoPreferencesUtils.getLastLoginAccount());
                    }

                }catch (Exception e){

                }

            }else if("InitCallBack.onLoginSuccess(java.lang.String)".equals(method22)){
                NeoLog.mO("neosdk_login_success", "", args);
                RedDotManager.requestRedDot(true);
            }else if("InitCallBack.onInitSuccess(java.lang.String)".equals(method22)){
                NeoLog.mO("neosdk_init_success", "", args);
            }else if("EnterServersCallBack.onServersListSuccess(java.lang.String)".equals(method22)){
                NeoLog.mO("neosdk_enter_server_success", "", args);
            }else if(method22.contains("EnterServersCallBack.onServersListFail")){
                NeoLog.mO("neosdk_enter_server_fail", "", args);
            }else if(method22.contains("InitCallBack.onbindEmailSuccess")){
                RedDotManager.requestRedDot(true);
                NeoLog.mO(method22, "", args);
            }else if(method22.contains("InitCallBack.onclaimRewardSuccess")){
                RedDotManager.requestRedDot(true);
                NeoLog.mO(method22, "", args);
            }else{
                NeoLog.mO(method22, "", args);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Runs after the logging block, so the target still receives the call even if a pre-step
        // threw; an exception from the target itself propagates as InvocationTargetException.
        object = method.invoke(target, args);

        try{
            // Recomputes the same trimmed name; on login success the red dot is requested again
            // and the product list is fetched, only after the target has handled the callback.
            if("InitCallBack.onLoginSuccess(java.lang.String)".equals(method.toString().replace("public abstract void com.fenlevo.neosdk.callback.",""))){
                RedDotManager.requestRedDot(true);
                NeoManager.getInstance().getProductListBySelf();
            }
        }catch (Exception e){
        }


        return object;
    }
}
