/*
 * Lets the user pick opening and closing times and either saves them to the merchant profile or
 * hands them back to the caller. main fills both time views from the "workStart" and "workEnd"
 * extras and reads "type", defaulting to 1. Tapping a time view opens a time picker that writes
 * into that view; the confirm button validates both times. With type 2 save sends them to the
 * server, otherwise they return through setResult.
 */
package com.pelbelia.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *营业时间
 */
public class LifeShopOpeningHoursActivity extends AbsActivity implements View.OnClickListener {
    private TextView tv_open_time;
    private TextView tv_close_time;
    private TextView btn_confirm;
    /**
     * 2 means save to the server here; any other value returns the times to the starting screen.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_shop_opening_hours;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("营业时间");
        tv_open_time = findViewById(R.id.tv_open_time);
        tv_close_time = findViewById(R.id.tv_close_time);
        btn_confirm = findViewById(R.id.btn_confirm);

        String  workStart = getIntent().getStringExtra("workStart");
        String  workEnd = getIntent().getStringExtra("workEnd");
        mType = getIntent().getIntExtra("type",1);

        tv_open_time.setText(workStart);
        tv_close_time.setText(workEnd);

        tv_open_time.setOnClickListener(this);
        tv_close_time.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_open_time) {
            // 1 targets the opening time view, 2 the closing time view; showTimePicker only checks
            // for 1.
            showTimePicker(1);
        } else if (v == tv_close_time) {
            showTimePicker(2);
        } else if (v == btn_confirm) {
            confirm();
        }
    }

    private void confirm() {
        String open_time = tv_open_time.getText().toString();
        String close_time = tv_close_time.getText().toString();
        // Both times must be non-empty, which holds once the caller passed them or the user picked
        // them.
        if (TextUtils.isEmpty(open_time)) {
            ToastUtil.show("请选择开门时间");
            return;
        }
        if (TextUtils.isEmpty(close_time)) {
            ToastUtil.show("请选择打样时间");
            return;
        }

        // The seller management screen starts this with type 2; a caller using the default 1 gets
        // the result back instead.
        if(mType==2){
            // 提交
            save(open_time,close_time);
        }else{
            // 返回
            Intent intent = new Intent();
            intent.putExtra("workStart", open_time);
            intent.putExtra("workEnd", close_time);
            // The caller reads the same "workStart" and "workEnd" keys that this screen accepts as
            // input.
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    private void save(String workStart,String workEnd){
        Map<String,Object> map = new HashMap<>();
        // Only these two fields are sent, so the update touches just the working hours.
        map.put("work_start",workStart);
        map.put("work_end",workEnd);
        MallHttpUtil.updateMerchant(map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                // The message is shown either way; the screen stays open on a non-zero code so the
                // user can retry.
                if(code==0){
                    finish();
                }
            }
        });
    }

    private void showTimePicker(int type) {
        DialogUitl.showTimePickerDialog(this, new DialogUitl.TimePickerCallback() {
            @Override
            public void onConfirmClick(String date) {
                if (type == 1) {
                    tv_open_time.setText(date);
                } else {
                    tv_close_time.setText(date);
                }
            }
        });
    }
}
