/*
 * Lists dialing codes from MobileListManager's shared phoneList and filters them as the user
 * types. Each change to the search box rebuilds the list from phoneList, or restores the full list
 * when the box is empty. Tapping an entry returns the choice and finishes. The "type" extra
 * decides how: 0 writes " +code" into static text views on PhoneLoginView and LoginDialogBuilder2,
 * 1 stores the PhoneData on MobileListManager.phoneData, and any other value only closes the
 * screen.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.bind.MobileListManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.LoginDialogBuilder2;
import app.ui.PhoneCodeAdapter;
import app.ui.PhoneLoginView;
import app.ui.ResourceHelper;

public class UserPhoneCodeAct extends BaseAct {

    RecyclerView rv;
    PhoneCodeAdapter adapter ;
    ConstraintLayout cl_content;
    EditText edit_code;
    ImageView iv_del;
    /**
     * Read from the intent after initView has run. The item click listener reads it only when an
     * item is tapped, so it is set by then.
     */
    int type;

    /**
     * Needs adapter to exist, so it is called only after the adapter is created in initView.
     */
    private void initRvEmpty(){
        adapter.setEmptyViewLayout(UserPhoneCodeAct.this, ResourceHelper.getLayoutId(UserPhoneCodeAct.this, "neo_uc_error_view"));
        adapter.setEmptyViewEnable( true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "layout_neo_search_phone"));
        setStatusBar();
        initView();
        if (neoUserHeadView != null){
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UserInfo_Search"));
        }
        // Defaults to 0, the static-view path, when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type",0);
    }

    //初始化列表等控件
    public void initView() {
        rv = findViewById(getResources().getIdentifier("rv", "id", getApplicationInfo().packageName));
        rv.setLayoutManager(new LinearLayoutManager(UserPhoneCodeAct.this));
        adapter = new PhoneCodeAdapter();
        // With no list loaded, the adapter starts empty and the error layout set in initRvEmpty is
        // shown instead.
        if (MobileListManager.getInstance().phoneList != null){
            adapter.addAll(MobileListManager.getInstance().phoneList);
        }
        initRvEmpty();
        rv.setAdapter(adapter);

        cl_content = findViewById(getResources().getIdentifier("cl_content", "id", getApplicationInfo().packageName));
        edit_code = findViewById(getResources().getIdentifier("edit_code", "id", getApplicationInfo().packageName));
        // Converts 30 dp to pixels with rounding, e.g. density 2.75 gives 82.5 + 0.5 = 83.
        int pixel = (int) (getResources().getDisplayMetrics().density * 30.0F + 0.5F);
        cl_content.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this, "neo_eff3f4"), -1, 0, pixel));
        // Transparent, so the rounded background of cl_content shows through.
        edit_code.setBackgroundColor(Color.TRANSPARENT);
        edit_code.setHintTextColor(Color.parseColor("#888888"));
        edit_code.setHint(NeoLanguageData.getInstance().getString("Neo_search_PHONE_CODE_HINT"));
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    iv_del.setVisibility(View.GONE);
                    adapter.submitList(MobileListManager.getInstance().phoneList);
                    return;
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                    BaseQuickAdapter phoneCodeAdapter = UserPhoneCodeAct.this.adapter;
                    MobileListManager mobileListManager = MobileListManager.getInstance();
                    // A new list is built on every edit. Matching is by substring, so typing "86"
                    // also keeps entries whose code is "886".
                    List<PhoneData> list = new ArrayList();

                    // Case-insensitive match on name, dialing code or country code
                    str = str.toUpperCase();
                    // A null phoneList ends the loop at once and submits an empty list.
                    for(int i = 0; mobileListManager.phoneList != null && i < mobileListManager.phoneList.size(); ++i) {
                        PhoneData x = (PhoneData)mobileListManager.phoneList.get(i);
                        if (x.getName().toUpperCase().contains(str) || x.getCode().toUpperCase().contains(str) || x.getCountryCode().toUpperCase().contains(str)) {
                            list.add(x);
                        }
                    }
                    phoneCodeAdapter.submitList(list);



                }
            }
        });

        // Found after the watcher is added. The watcher reads this field only when the text
        // changes, so it is set before the user can type.
        iv_del = findViewById(getResources().getIdentifier("iv_del", "id", getApplicationInfo().packageName));
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires afterTextChanged with an empty string, which hides this
                // icon and restores the full list.
                edit_code.setText("");
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<PhoneData>() {

            @Override
            public void onClick(BaseQuickAdapter<PhoneData, ?> adapter, View view, int position) {
                if(type == 0){
                    try {
                        // Reads from the adapter's current, possibly filtered, list, so the
                        // position matches the row that was tapped. If reading the code fails, the
                        // view is blanked. If the view itself is null, the outer catch absorbs
                        // that.
                        PhoneData phoneData = (PhoneData)UserPhoneCodeAct.this.adapter.getItem(position);
                        try {
                            PhoneLoginView.countryCodeView.setText(" +" + phoneData.getCode());
                        }
                        catch (Exception e) {
                            PhoneLoginView.countryCodeView.setText("  ");
                        }
                    }
                    catch (Exception ignored) {

                    }

                    // Handled in its own try so a failure on the login view does not stop the
                    // dialog's view from being updated.
                    try {
                        PhoneData phoneData = (PhoneData)UserPhoneCodeAct.this.adapter.getItem(position);
                        try {
                            LoginDialogBuilder2.phoneCodeView.setText(" +" + phoneData.getCode());
                        }
                        catch (Exception e) {
                            LoginDialogBuilder2.phoneCodeView.setText("  ");
                        }
                    }
                    catch (Exception ignored) {

                    }
                }else  if(type == 1){
                    MobileListManager.getInstance().phoneData =(PhoneData)UserPhoneCodeAct.this.adapter.getItem(position);
                }
                // Runs for every type value, so types other than 0 and 1 close the screen without
                // recording a choice.
                finish();

            }
        });

    }
}
