/*
 * Appends the server URL from NeoUrl and then the given path to the caller's builder, and returns
 * the combined string.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;

public abstract class UrlBuilder {


    public static String build(StringBuilder sb1, String url) {
        String serverUrl = NeoUrl.getServerUrl();
        sb1.append(serverUrl);
        sb1.append(url);
        return sb1.toString();
    }
}
