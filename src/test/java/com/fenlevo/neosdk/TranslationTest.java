/*
 * Seeds the server's Spanish word table, then calls getTranslation twice: once for a language the
 * table has and once for one it lacks. The single result field takes either the success JSON or an
 * "error code msg" string, and it is reset between the calls so each wait needs a new answer.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.ServiceEndpoints;

/** getTranslation: the server's word table translates the text; a language it lacks is the server's error. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest implements TranslationCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private String result;

    @Test
    public void translationComesFromTheServer() throws Exception {
        // Keys are lowercase; the expected result shows "Hello" becoming "hola", while "big",
        // which has no entry, is kept as it is.
        ServiceEndpoints.of(rule.server).dictionary.put("es", Map.of("hello", "hola", "world", "mundo"));
        new GameRun().open().init();

        NeoSDK.getInstance().getTranslation("Hello big world", "es", this);
        GameRun.await(() -> result != null);
        assertEquals("hola big mundo", new JSONObject(result).getString("text"));

        result = null;
        NeoSDK.getInstance().getTranslation("Hello", "xx", this);
        GameRun.await(() -> result != null);
        // The failure arrives through onError with code 1 and the server's message naming the
        // language.
        assertEquals("error 1 language not served: xx", result);
    }

    @Override public void onSuccess(String result) { this.result = result; }
    @Override public void onError(int code, String msg) { result = "error " + code + " " + msg; }
}
