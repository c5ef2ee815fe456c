/*
 * Runs the game's generic calls against NeoSDK by reflection. Each entry point looks up a method
 * by event name and argument count with findMethod; invoke then builds the argument array, fills
 * Context and callback parameters itself, converts JSON values for the rest, and calls the method
 * on NeoSDK's instance. The async and cast paths post this work to the UI thread, while the sync
 * path runs it inline and returns text. Results reach the game through answer, which sends a
 * one-key JSON object to EjoySDK.onUnisdkAsyncCallback. Only the async path gives invoke a
 * transaction id, and that id decides whether callback proxies answer.
 */
package com.torbenix.unisdk;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unisdk's generic calls: the event names a public NeoSDK method, and the JSON's "args" array
 * gives its arguments in order, e.g. {"args":["en"]} for setLanguage. Parameters the game can't
 * pass are filled here: a Context or Activity with the game's Activity, a callback interface with
 * a proxy that answers each callback as Call.onUnisdkAsyncCallback(tag, id, callback name,
 * {"args":[...]}). A JSON object argument becomes a Map of strings, a JSON array a list of
 * strings.
 * <p>
 * Sync calls run on the caller's thread and return the method's result as text ("" for none);
 * async calls and casts run on the UI thread. An async call to a method without a callback is
 * answered once, under "result", with {"result": value}; one that can't be made is answered under
 * "error" with {"msg": why}.
 */
public class SDKProxy {
    private static final String TAG = "SDKProxy";
    private static final String TABLE_RESULT = "result";
    private static final String TABLE_ERROR = "error";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance; the second null check inside the lock keeps two racing first callers from each
     * creating one.
     */
    private static volatile SDKProxy sInstance;

    private SDKProxy() {
    }

    public static SDKProxy getInstance() {
        if (sInstance == null) {
            synchronized (SDKProxy.class) {
                if (sInstance == null) {
                    sInstance = new SDKProxy();
                }
            }
        }
        return sInstance;
    }

    public void jsonAsyncCall(final String tag, final String event, int id, final String params, byte[] buffer) {
        // The numeric id goes back as text with every answer, so the game can match each answer to
        // this call, including each callback the method fires later.
        final String transactionId = String.valueOf(id);
        // The lookup, the invocation and every answer happen inside this runnable, so the method
        // returns before the call is made.
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = findMethod(event, params);
                    if (method == null) {
                        answer(tag, transactionId, TABLE_ERROR, "msg", "no call " + event);
                        return;
                    }
                    Object ret = invoke(method, params, tag, transactionId);
                    // A method with a callback parameter is answered by its callback proxies
                    // instead, so its return value is not answered as well.
                    if (!hasCallback(method)) {
                        answer(tag, transactionId, TABLE_RESULT, "result", ret == null ? "" : ret);
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "async call " + event + " failed: " + e);
                    // An exception thrown inside the NeoSDK method arrives wrapped in an
                    // InvocationTargetException, and a JSON value of the wrong type gives an
                    // IllegalArgumentException from Method.invoke; the game gets the exception's
                    // string form.
                    answer(tag, transactionId, TABLE_ERROR, "msg", String.valueOf(e));
                }
            }
        });
    }

    public String jsonSyncCall(String tag, String event, String params, byte[] buffer) {
        try {
            Method method = findMethod(event, params);
            if (method == null) {
                LogUtil.w(TAG, "no sync call " + event);
                return "";
            }
            // A null transaction id keeps every callback proxy silent. A missing method, a failure
            // and a null result all return the same empty string.
            Object ret = invoke(method, params, tag, null);
            return ret == null ? "" : String.valueOf(ret);
        } catch (Exception e) {
            LogUtil.w(TAG, "sync call " + event + " failed: " + e);
            return "";
        }
    }

    /**
     * A call without any answer: callbacks the method takes report nothing.
     */
    public void jsonCast(final String tag, final String event, final String params, byte[] buffer) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = findMethod(event, params);
                    if (method == null) {
                        LogUtil.w(TAG, "no cast " + event);
                        return;
                    }
                    invoke(method, params, tag, null);
                } catch (Exception e) {
                    LogUtil.w(TAG, "cast " + event + " failed: " + e);
                }
            }
        });
    }

    /**
     * Null or empty params, and JSON without an "args" array, give no arguments; text that is not
     * a JSON object throws JSONException, which each caller catches.
     */
    private static JSONArray args(String params) throws JSONException {
        if (params == null || params.length() == 0) {
            return new JSONArray();
        }
        JSONArray args = new JSONObject(params).optJSONArray("args");
        return args == null ? new JSONArray() : args;
    }

    /**
     * The public NeoSDK method of that name whose parameters, without the filled-in ones, match
     * the number of arguments given.
     */
    private static Method findMethod(String event, String params) throws JSONException {
        // Only parameters the game must supply are counted: for {"args":["en"]} the count is 1,
        // which matches both setLanguage(String) and a method taking (Activity, String, callback
        // interface).
        int count = args(params).length();
        for (Method method : NeoSDK.class.getMethods()) {
            // getMethods also returns public methods inherited from superclasses such as Object;
            // requiring NeoSDK as the declaring class keeps those out. Among overloads with the
            // same count, the first one in getMethods' order wins, and that order is not
            // specified.
            if (!method.getName().equals(event) || method.getDeclaringClass() != NeoSDK.class) {
                continue;
            }
            int given = 0;
            for (Class<?> type : method.getParameterTypes()) {
                if (!isFilled(type)) {
                    given++;
                }
            }
            if (given == count) {
                return method;
            }
        }
        return null;
    }

    private static boolean isFilled(Class<?> type) {
        // Context.isAssignableFrom also matches Activity and its subclasses, so those parameters
        // are filled as well.
        return Context.class.isAssignableFrom(type) || isCallback(type);
    }

    private static boolean isCallback(Class<?> type) {
        // Map and List are interfaces too; the "java." prefix keeps them, like other java.*
        // interfaces, as arguments the game passes through convert. Any other interface, including
        // android.* ones, becomes a callback proxy.
        return type.isInterface() && !type.getName().startsWith("java.");
    }

    private static boolean hasCallback(Method method) {
        for (Class<?> type : method.getParameterTypes()) {
            if (isCallback(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * transactionId null: callbacks answer nothing.
     */
    private static Object invoke(Method method, String params, String tag, String transactionId) throws Exception {
        JSONArray args = args(params);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        // next advances only over given parameters, so filled ones take no slot in args: for
        // (Activity, String, callback) with ["x"], values becomes [context, "x", proxy].
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (Context.class.isAssignableFrom(type)) {
                values[i] = context(type);
            } else if (isCallback(type)) {
                values[i] = callback(type, tag, transactionId);
            } else {
                values[i] = convert(type, args.opt(next++));
            }
        }
        // The receiver is NeoSDK's singleton; Method.invoke ignores it for a static method.
        return method.invoke(NeoSDK.getInstance(), values);
    }

    private static Context context(Class<?> type) {
        Context ctx = EjoySDK.getInstance().getCtx();
        // An Activity parameter gets NeoManager's context when EjoySDK holds a Context that is not
        // an Activity; a plain Context parameter takes EjoySDK's context as it is.
        if (Activity.class.isAssignableFrom(type) && !(ctx instanceof Activity)) {
            return NeoManager.getInstance().getContext();
        }
        return ctx;
    }

    private static Object convert(Class<?> type, Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            // A primitive cannot take null, so the value is redone as the Integer 0: int gives 0
            // and long 0L, while boolean fails its instanceof Boolean test and parses "0" to
            // false.
            return type.isPrimitive() ? convert(type, 0) : null;
        }
        if (type == String.class) {
            // Any JSON value becomes text, e.g. the number 5 becomes "5".
            return String.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            // A JSON number is narrowed, so 3.9 gives 3; a string is parsed, and "abc" throws
            // NumberFormatException, which the entry point catches.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        } else if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        } else if (Map.class.isAssignableFrom(type) && value instanceof JSONObject) {
            Map<String, String> map = new HashMap<>();
            JSONObject json = (JSONObject) value;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so {"lv":3,"x":{"a":1}} gives lv → "3"
                // and x → "{"a":1}".
                map.put(key, json.optString(key));
            }
            return map;
        } else if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }
        // Any other pairing passes the JSON value through unchanged, and Method.invoke rejects it
        // if the parameter type does not accept it.
        return value;
    }

    private static Object callback(final Class<?> type, final String tag, final String transactionId) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A proxy also routes equals, hashCode and toString here. They are answered
                // locally by identity and send nothing to the game, and the one left, toString,
                // names the interface and transaction id.
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    } else if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return type.getName() + "@" + transactionId;
                }
                // Each call of a callback method sends its own answer under the method's name, so
                // a callback fired twice answers twice.
                if (transactionId != null) {
                    JSONArray values = new JSONArray();
                    if (args != null) {
                        for (Object arg : args) {
                            values.put(JSONObject.wrap(arg));
                        }
                    }
                    answer(tag, transactionId, method.getName(), "args", values);
                }
                // The value must suit the callback's declared return type: null for a primitive
                // return would throw NullPointerException on unboxing, so a typed zero or false is
                // returned instead.
                return defaultValue(method.getReturnType());
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == void.class || !type.isPrimitive()) {
            return null;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        } else if (type == float.class) {
            return 0f;
        }
        return 0;
    }

    private static void answer(String tag, String transactionId, String table, String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            // put throws JSONException for a NaN or infinite double; the object, then empty, is
            // still sent, so the transaction still gets an answer.
            json.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EjoySDK.getInstance().onUnisdkAsyncCallback(tag, transactionId, table, json, null);
    }
}
