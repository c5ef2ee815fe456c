/*
 * Static helpers for money formatting, image-name suffixes, server reply handling and request
 * parameter maps. Amounts are taken as cents, divided by 100 with half-up rounding to two places,
 * and printed in the default locale with grouping and exactly two decimals. buildCommonParams
 * supplies the plain fields that a request encodes, and buildDataParams wraps the encoded result
 * for posting.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public abstract class ResponseFormatter {

    /**
     * new BigDecimal(double) uses the exact binary value before rounding. For example, 123456.0
     * gives "1,234.56" in an English locale. NaN or infinity throws NumberFormatException and
     * falls back to plain division, which prints "Infinity" for infinity.
     */
    public static String formatAmount(double fen) {
        try {
            BigDecimal amount = new BigDecimal(fen)
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);

            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            numberFormat.setMinimumFractionDigits(2); // 最小小数位
            numberFormat.setMaximumFractionDigits(2); // 最大小数位
            numberFormat.setGroupingUsed(true); // 确保分组可用
            return numberFormat.format(amount);
        } catch (Exception e) {
            return String.valueOf(fen / 100.0);
        }
    }

    public static String ensurePngSuffix(String str) {
        // In old-image mode names pass through untouched. Otherwise ".png" is appended once, so
        // "icon" becomes "icon.png" and "icon.png" stays as it is. Outside that mode a null name
        // throws NullPointerException.
        if (NeoSDK.getInstance().isOlgImgMode()) {
            return str;
        } else {
            String targetSuffix = ".png";
            if (!str.endsWith(targetSuffix)) {
                str += targetSuffix;
            }
        }
        return str;
    }

    public static String formatNumericString(String input) {
        // Null or empty input gives "0", not "0.00".
        if (TextUtils.isEmpty(input)) {
            return "0";
        }
        try {
            // Decimal input is truncated toward zero to whole cents, so "1999.9" formats as 1999
            // cents, which is "19.99" in an English locale.
            if (input.contains(".")) {
                double value = Double.parseDouble(input);
                long longValue = (long) value;
                return formatCents(longValue);
            } else {
                long longValue = Long.parseLong(input);
                return formatCents(longValue);
            }
        } catch (Exception e) {
            return input; // 如果解析失败，返回原字符串
        }
    }

    public static String formatDecimal(double value) {
        // Unlike the cent formatters, the value is used as it is, without dividing by 100: 1234.5
        // prints "1,234.50".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(2); // 最小小数位
        numberFormat.setMaximumFractionDigits(2); // 最大小数位
        numberFormat.setGroupingUsed(true); // 确保分组可用
        return numberFormat.format(value);
    }

    /**
     * Same formatting as formatAmount but exact for any long: 250 cents gives "2.50".
     */
    public static String formatCents(long fen) {
        try {
            BigDecimal amount = new BigDecimal(fen)
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);

            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            numberFormat.setMinimumFractionDigits(2); // 最小小数位
            numberFormat.setMaximumFractionDigits(2); // 最大小数位
            numberFormat.setGroupingUsed(true); // 确保分组可用
            return numberFormat.format(amount);
        } catch (Exception e) {
            return String.valueOf(fen / 100.0);
        }
    }

    /**
     * type and repeat are both read before any action, so a body missing either one only prints
     * the stack trace. Type 1 shows the toast "msg [code]", repeat 1 runs the callback, and both
     * can happen for one body.
     */
    public static void handleResponseCode(JSONObject body, Context context, VoidCallback2 obj) {
        try {
            int type = body.getInt("type");
            int replay = body.getInt("repeat");

            if (type == 1) {
                String code = body.getString("code");
                ToastHelper.toast(context, body.getString("msg") + " [" + code + "]");
            }
            if (replay == 1) {
                obj.invoke();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public static HashMap buildCommonParams(Context context) {
        // Login fields are added only when a stored UserInfo exists; without one, token, username
        // and account are omitted.
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
        long timestamp = NeoUtils.getTimes(false);
        HashMap params = new HashMap();
        params.put("hashValue", SignUtil.getKeyHash(context));
        params.put("md5Value", SignUtil.getSignMd5(context));
        params.put("opId", NeoData.getInstance().getOpId());
        params.put("gameId", NeoData.getInstance().getGameId());
        params.put("timestamp", timestamp);
        if (userInfo != null) {
            params.put("token", userInfo.getAccessToken());
            params.put("username", userInfo.getUserName());
            params.put("account", userInfo.getAccount());
        }
        // The device id comes from ContextUtil.context, not from the context argument.
        params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        return params;
    }

    /**
     * This envelope is what gets posted: the encoded payload under "data", together with the game
     * ids and SDK versions.
     */
    public static HashMap buildDataParams(String data) {
        HashMap params = new HashMap();
        params.put("opId", NeoData.getInstance().getOpId());
        params.put("gameId", NeoData.getInstance().getGameId());
        params.put("data", data);
        params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
        params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        return params;
    }
}
