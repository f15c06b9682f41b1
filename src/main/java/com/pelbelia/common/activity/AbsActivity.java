package com.pelbelia.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.utils.ToastUtil;

/**
 * Base of every screen: sets the layout from getLayoutId, then calls main. Layouts that include
 * view_title get its title text and a back button that closes the screen.
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        main();
    }

    protected void main() {
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    protected void setTitle(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * True when a user is logged in; otherwise tells the user and gives false.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(CommonAppConfig.getInstance().getToken())) {
            ToastUtil.show(R.string.login_first);
            return false;
        }
        return true;
    }
}
