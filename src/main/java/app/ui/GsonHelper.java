/*
 * Holds one shared Gson instance and a lazily created singleton, plus a helper that turns a JSON
 * array into a typed list.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Json解析帮助类
 */
public final class GsonHelper {
    public static final Gson gson = new GsonBuilder().create();
    public static GsonHelper instance;

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * Builds ArrayList<clazz> as a parameterized type, so elements come back as clazz objects
     * rather than generic maps. Malformed JSON prints the stack trace and yields a new empty list.
     */
    public static ArrayList parseList(String json, Class clazz) {
        try {
            Gson gson = new Gson();
            TypeToken pTypeToken = TypeToken.getParameterized(ArrayList.class, clazz);
            return gson.fromJson(json, pTypeToken.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }
}
