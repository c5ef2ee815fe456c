/*
 * Completes an Adjust event once the Firebase app instance id arrives. The id is added as a
 * callback parameter. The callback id and, for purchases, the revenue are then set from the
 * owner's JSON data. Finally the event is tracked.
 */
package app.ui;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import org.json.JSONObject;

public final class FirebaseIdListener implements OnSuccessListener {
    public final FirebaseAnalyticsTask owner;

    public FirebaseIdListener(FirebaseAnalyticsTask firebaseAnalyticsTask) {
        this.owner = firebaseAnalyticsTask;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        String id = (String) obj;
        this.owner.event.addCallbackParameter("firebase_app_instance_id", id);
        NeoLog.i("adjustAdevent", "firebase_app_instance_id:" + id, "");
        try {
            // The owner's params map must hold a JSON string under data; when parsing or any
            // getString lookup throws, the exception is only printed and fields set before it stay
            // on the event.
            JSONObject jSONObject = new JSONObject((String) this.owner.params.get("data"));
            if (!TextUtils.isEmpty(jSONObject.optString("neo_reserved_trigger"))) {
                NeoLog.d("result_callback：" + jSONObject.getString("neo_reserved_trigger"));
                // The dc_enter_game trigger also records an upload time in preferences before it
                // becomes the callback id.
                if ("dc_enter_game".equals(jSONObject.getString("neo_reserved_trigger"))) {
                    NeoPreferencesUtils.setBaUploadTime();
                }
                this.owner.event.setCallbackId(jSONObject.getString("neo_reserved_trigger"));
            } else {
                this.owner.event.setCallbackId(this.owner.eventName);
            }
            // Revenue applies only to Purchase events with a non-empty price and currency; for
            // example price 4.99 is parsed with Double.valueOf, while a missing key makes
            // getString throw into the catch.
            if ("Purchase".equals(this.owner.eventName) && !TextUtils.isEmpty(jSONObject.getString("price")) && !TextUtils.isEmpty(jSONObject.getString("price_currency_code"))) {
                this.owner.event.setRevenue(Double.valueOf(jSONObject.getString("price")), jSONObject.getString("price_currency_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NeoLog.i("firebase_app_instance_id:" + id);
        // Tracking sits after the try block, so the event is sent even when the JSON handling
        // failed.
        Adjust.trackEvent(this.owner.event);
    }
}
