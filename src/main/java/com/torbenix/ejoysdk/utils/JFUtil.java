package com.torbenix.ejoysdk.utils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashMap;

/**
 * Business analytics ("经分") of the Ejoy side: events go out through the SDK's own event report.
 */
public class JFUtil {

    /**
     * Reports collectAction with the caller's extra fields (may be null) as an event of the current
     * Activity.
     */
    public static void uploadEvent(String collectAction, HashMap<String, String> params) {
        NeoUtils.baLogEvent(NeoManager.getInstance().getContext(), collectAction, "", 0, params);
    }
}
