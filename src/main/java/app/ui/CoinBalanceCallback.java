/*
 * Parses a JSON reply and posts two values to the owner's LiveData: NeoCoinBalance, formatted by
 * ResponseFormatter, goes to statusData, and PointValance, with locale digit grouping, goes to
 * errorData.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public final class CoinBalanceCallback implements Callback3 {
    public final SafetyScoreViewModel owner;

    public CoinBalanceCallback(SafetyScoreViewModel safetyScoreViewModel) {
        this.owner = safetyScoreViewModel;
    }

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // postValue rather than setValue is used, so this callback may run on any thread.
            this.owner.statusData.postValue(ResponseFormatter.formatNumericString(jsonObject.getString("NeoCoinBalance")));
            MutableLiveData pointsData = this.owner.errorData;
            String string = jsonObject.getString("PointValance");
            try {
                // A PointValance that is not a whole number, e.g. "12.5" or "", makes parseLong
                // throw, so "0" is posted; 1234567 becomes "1,234,567" in an English locale.
                long points = Long.parseLong(string);
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                numberFormat.setGroupingUsed(true);
                str = numberFormat.format(points);
            } catch (Exception e) {
                e.printStackTrace();
                str = "0";
            }
            pointsData.postValue(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
