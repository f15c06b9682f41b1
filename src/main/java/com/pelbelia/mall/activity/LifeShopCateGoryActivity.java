/*
 * Shows a flexbox grid of shop categories the user can toggle on and off. getData reads the
 * already-chosen category ids from the launching intent and loads all categories. It marks those
 * whose id matches as checked before handing the list to the adapter. confirm returns the
 * adapter's selected items as a Parcelable list under "mallApplyManageClass" with RESULT_OK, the
 * same key used for the incoming ids.
 */
package com.pelbelia.mall.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.mall.R;
import com.pelbelia.mall.adapter.LifeShopCateGoryAdapter;
import com.pelbelia.mall.bean.ShopClassBean;
import com.pelbelia.mall.http.MallHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LifeShopCateGoryActivity extends AbsActivity {

    private RecyclerView rv_list;
    private LifeShopCateGoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_shop_category;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("商家类目");
        rv_list = findViewById(R.id.rv_list);
        mAdapter = new LifeShopCateGoryAdapter();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        rv_list.setLayoutManager(flexboxLayoutManager);
        rv_list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopClassBean bean = mAdapter.getItem(position);
            // Each tap flips the item's checked flag in place and redraws only that row.
            boolean checked = !bean.isChecked();
            bean.setChecked(checked);
            mAdapter.notifyItemChanged(position);
        });

        //确定
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        getData();
    }

    private void confirm() {
        // Gets the list to return from the adapter's getSelectedItems.
        ArrayList<ShopClassBean> selectedItems = mAdapter.getSelectedItems();

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mallApplyManageClass", selectedItems);

        setResult(RESULT_OK, intent);
        finish();
    }


    private void getData() {
        // Ids chosen earlier; null or empty means nothing starts checked.
        List<String> idList = getIntent().getStringArrayListExtra("mallApplyManageClass");

        MallHttpUtil.getShopClass(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Each info entry is a JSON object string. Arrays.toString wraps them into
                    // array text, so {"{a}", "{b}"} becomes "[{a}, {b}]", which parseArray reads.
                    List<ShopClassBean> data = JSON.parseArray(Arrays.toString(info),ShopClassBean.class);
                    if (idList != null && idList.size() > 0) {
                        for (ShopClassBean bean : data) {
                           for( String id : idList){
                               // The inner loop stops at the first matching id; duplicate ids only
                               // check the same category once.
                               if (id.equals(bean.getId())) {
                                   bean.setChecked(true);
                                   break;
                               }
                           }
                        }

                    }

                    mAdapter.submitList(data);
                }
            }
        });


    }


}
