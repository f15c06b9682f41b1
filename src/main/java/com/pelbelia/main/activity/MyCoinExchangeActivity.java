/*
 * Loads the gold balance once on start and shows it. It then adds the gold-to-stock exchange
 * holder to one container, and the exchange records of type 9 to a second, loading them at once.
 */
package com.pelbelia.main.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.UserGoldBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.MyCoinExchangeRecordViewHolder;
import com.pelbelia.main.views.MyCoinStocksViewHolder;

/**
 * The gold balance, the gold-to-stock exchange and its records.
 */
public class MyCoinExchangeActivity extends AbsActivity {
    /** Type of the gold-to-stock exchange records. */
    public static final int TYPE_GOLD_STOCK = 9;
    private TextView tv_gold;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coin_exchange;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("金币兑换");
        tv_gold = findViewById(R.id.tv_gold);
        MainHttpUtil.getGold(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code with at least one entry builds anything; otherwise the balance
                // stays blank and both containers stay empty.
                if (code == 0 && info.length > 0) {
                    UserGoldBean bean = JSON.parseObject(info[0], UserGoldBean.class);
                    updateGold(bean.getGold());
                    new MyCoinStocksViewHolder(mContext, (ViewGroup) findViewById(R.id.container), bean);
                    // Type 9 is the value MyCoinExchangeAdapter prints with a 金币 suffix; the list
                    // is built only after the balance request succeeds.
                    new MyCoinExchangeRecordViewHolder(mContext, (ViewGroup) findViewById(R.id.container_records), TYPE_GOLD_STOCK).loadData();
                }
            }
        });
    }

    public void updateGold(String gold) {
        tv_gold.setText(gold);
    }
}
