/*
 * Appends the API base URL and then path to the given builder, and returns all of its text,
 * including anything the builder already held.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;

public abstract class ApiUrlBuilder {

    public static String build(final StringBuilder builder, String path) {
        builder.append(NeoUrl.getApiBaseUrl());
        builder.append(path);
        return builder.toString();
    }
}
