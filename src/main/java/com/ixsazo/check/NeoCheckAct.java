/*
 * Displays a screen listing app and SDK values: onCreate inflates the layout named neo_act_check,
 * connects a vertical RecyclerView to a CheckItemAdapter, and hands the adapter one LabelProvider
 * per value. Providers that need package or resource data receive this activity, and each one
 * computes its title only when getTitle is called rather than when it is constructed.
 */
package com.ixsazo.check;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CheckItemAdapter;
import app.ui.LabelProvider;

import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class NeoCheckAct extends Activity  {

    public CheckItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name through ResUtil; the content view must be set
        // before the rv lookup below, or findViewById finds nothing.
        setContentView(ResUtil.getInstance(this).getLayoutId("neo_act_check"));

        RecyclerView recyclerView = findViewById(ResUtil.getInstance(this).getViewId("rv"));
        adapter = new CheckItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        List<LabelProvider> labelProviderList = new ArrayList<>();
        labelProviderList.add(new PackageNameInfo(this));
        labelProviderList.add(new TargetSdkInfo(this));
        labelProviderList.add(new KeyHashInfo(this));
        labelProviderList.add(new SdkVersionInfo());
        labelProviderList.add(new GameVersionInfo());
        labelProviderList.add(new VersionNameInfo(this));
        labelProviderList.add(new VersionCodeInfo(this));
        labelProviderList.add(new BillingVersionInfo());
        labelProviderList.add(new LifecycleCheckInfo());
        labelProviderList.add(new FacebookClientTokenInfo(this));
        labelProviderList.add(new FacebookAppIdInfo(this));
        adapter.addAll(labelProviderList);
        adapter.notifyDataSetChanged();
    }

}
