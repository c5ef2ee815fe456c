/*
 * Opens a dropdown under the bind dialog's new-account field offering a phone option or a new
 * email option. The arrow image switches to dropup, and a focusable popup as wide as the field
 * lists the two localized labels. A selection goes to ChoiceItemClickListener with the popup,
 * field and label list, and dismissal goes to DropdownDismissListener2.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public final class DropdownClickListener implements View.OnClickListener {
    public final BindDialogView owner;

    public DropdownClickListener(BindDialogView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.newAccountDropdown.setBackground(new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/dropup")));

        final TextView newAccountBtn = owner.newAccountView;
        ResUtil resUtil = ResUtil.getInstance(owner.activity);
        // Label order fixes the list positions: 0 is the phone option, 1 the new email option.
        ArrayList<String> data = new ArrayList<>();
        data.add(NeoLanguageData.getInstance().getString("Neo_phone"));
        data.add(NeoLanguageData.getInstance().getString("Neo_new_neoEmail"));
        ListView listView = new ListView(owner.activity);
        listView.setDividerHeight(0);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(owner.activity,
                resUtil.getLayoutId("item_auto_hint"), data);
        listView.setAdapter(adapter);
        RelativeLayout layout = new RelativeLayout(owner.activity);

        layout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        layout.addView(listView);
        //创建PopupWindow对象，指定宽度和高度
        PopupWindow window = new PopupWindow(layout,
                newAccountBtn.getMeasuredWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);//点击窗口外关闭
        window.setFocusable(true);//获取焦点
        window.setOnDismissListener(new DropdownDismissListener2(owner));
        //设置每一个item的点击监听
        listView.setOnItemClickListener(new ChoiceItemClickListener(owner, window, newAccountBtn, data));
        //显示窗口
        int xOff = 0;
        int yOff = 0;
        // Anchored directly below the field with zero offsets; the popup width came from the
        // field's measured width, which is set once the field has been laid out.
        window.showAsDropDown(newAccountBtn, xOff, yOff);
    }
}
