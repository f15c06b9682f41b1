/*
 * Shows the red packet number from the intent's id extra as one line of text, under its own title.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * The red packet "id" opened from a chat.
 */
public class ChatRedPackageDetailActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("红包详情");
        TextView text = findViewById(R.id.tv_text);
        // With no id extra, getStringExtra yields null, which String.format prints as "null".
        text.setText(String.format("红包编号：%s", getIntent().getStringExtra("id")));
    }
}
