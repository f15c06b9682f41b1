/*
 * Loads the fund record once on start and shows its balance. It then hands the same FundBean and
 * container to the stock and warehouse-ticket view holders, creating them in that order.
 */
package com.pelbelia.main.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.FundBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.MyAssetsStocksViewHolder;
import com.pelbelia.main.views.MyAssetsWarehouseTicketViewHolder;

/**
 * The fund balance, with the stock and warehouse-ticket exchanges that spend it.
 */
public class MyAssetsActivity extends AbsActivity {
    /**
     * Set in main before the request starts, so updateFund may be called once main has run.
     */
    private TextView tv_fund;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_assets;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("我的资产");
        tv_fund = findViewById(R.id.tv_fund);
        MainHttpUtil.getFund(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code with at least one entry updates the screen; anything else
                // leaves the balance blank and the container empty.
                if (code == 0 && info.length > 0) {
                    FundBean bean = JSON.parseObject(info[0], FundBean.class);
                    updateFund(bean.getFund());
                    ViewGroup container = findViewById(R.id.container);
                    // The holders are not kept here; each gets the context, the container and the
                    // bean.
                    new MyAssetsStocksViewHolder(mContext, container, bean);
                    new MyAssetsWarehouseTicketViewHolder(mContext, container, bean);
                }
            }
        });
    }

    public void updateFund(String fund) {
        tv_fund.setText(fund);
    }
}
