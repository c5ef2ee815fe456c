/*
 * Static reporting hooks that NeoLog calls: traces go to sendMsg or sendMsgNow, and warnings go to
 * sendWarnMsg. Failure events such as login, registration, payment orders, binding and init also
 * have entry points. Every body here is empty, so each call returns immediately without side
 * effects.
 */
package com.fenlevo.neosdk.base.baseutils;

public class UdpMsgUtil {

    public static void uploadFile(){

    }

    public static void createOrderError(final int errorNo , final String inMethodMsg){

    }

    public static void fastLoginFail(final int errorNo , final String inMethodMsg){

    }

    public static void loginFail(final int errorNo , final String inMethodMsg){

    }

    public static void regFail(final int errorNo , final String inMethodMsg){

    }

    public static void bindError(final int errorNo , final String inMethodMsg){

    }

    public static void initFail(final int errorNo , final String inMethodMsg ,final long dt){

    }

    public static void paway(String putData){
    
    }

    public static void sendOnlineData(){
    
    }

    public static void sendOnlineData(String data){

    }

    public static void sendWarnMsg(String methodName, final String sendMsg){

    }

    public static void sendMsgNow(String methodMethod ,  String pmsg,long ts){

    }

    public static void sendMsg(String methodMethod ,  String pmsg){

    }
}
