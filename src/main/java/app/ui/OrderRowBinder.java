/*
 * Binds order rows. Each row gets a bundled coin icon, the balance formatted with a coin suffix,
 * and the title prefixed by a sign taken from the order type.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.OrderData;

public final class OrderRowBinder extends OrderListAdapter {
    @Override
    public final void bindNeobIcon(ImageView neobIcon, OrderData data) {
        neobIcon.setImageBitmap(ResourceHelper.loadBitmap(getContext(),"fenlevo/img/neoIcon"));    }

    @Override
    public final void bindValue(TextView txtValue, OrderData data) {
        txtValue.setText(ResponseFormatter.formatNumericString(data.getBalance()) + "NEO Coins");
    }

    @Override
    public final void bindTitle(TextView txtTitle, OrderData data) {
        StringBuilder titleBuilder = new StringBuilder();
        // Type "1" gets "+ ", types "2" and "4" get "- ", and other types get no sign. For
        // example, type "2" with title 100 yields "- " followed by the formatted 100. A null type
        // throws, as any switch on a null String does.
        switch (data.getType()) {
            case "1":
                titleBuilder.append("+ ");
                break;
            case "2":
                titleBuilder.append("- ");
                break;
            case "4":
                titleBuilder.append("- ");
                break;
        }

        titleBuilder.append(ResponseFormatter.formatNumericString(data.getTitle()));
        txtTitle.setText(titleBuilder.toString());

    }
}
