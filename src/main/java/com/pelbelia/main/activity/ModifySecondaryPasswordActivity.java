/*
 * Lets the user set or change a six-digit secondary password, confirmed by an SMS code sent to the
 * phone number held in the app's cached user profile. main reads that number and the has_security
 * flag to choose the wording. getCode asks for a code and locks its button for 60 seconds. save
 * checks the form and submits it, and on success marks the cached profile as having a password and
 * closes the screen; onDestroy stops any running countdown.
 */
package com.pelbelia.main.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

public class ModifySecondaryPasswordActivity
        extends AbsActivity
        implements View.OnClickListener {
    private TextView tv_bind_phone;
    private TextView btn_get_code;
    private TextView tv_new_password_title;
    private TextView btn_confirm;
    private EditText et_code;
    private EditText et_new_password;
    private EditText et_confirm_password;
    private String mPhone;
    /**
     * A new timer is created by each successful code request; the field is kept so onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_secondary_password;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("修改二级密码");
        tv_bind_phone = findViewById(R.id.tv_bind_phone);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        tv_new_password_title = findViewById(R.id.tv_new_password_title);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        // Read only once, here; getCode and save both refuse to go on while this value is empty.
        mPhone = CommonAppConfig.getInstance().getUserBean().getMobile();
        if (TextUtils.isEmpty(mPhone)) {
            tv_bind_phone.setText("未绑定手机号");
        } else {
            tv_bind_phone.setText(String.format("已绑定手机号%s", StringUtil.maskPhoneNumber(mPhone)));
        }
        // A has_security of 1 means a password already exists, so "modify" wording is used; any
        // other value switches to first-time "set" wording and overrides the title set above.
        if (CommonAppConfig.getInstance().getUserBean().getHas_security() == 1) {
            setTitle("修改二级密码");
            tv_new_password_title.setText("新密码");
            btn_confirm.setText("确定修改");
        } else {
            setTitle("设置二级密码");
            tv_new_password_title.setText("密码");
            btn_confirm.setText("确定");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_get_code) {
            getCode();
        } else if (view == btn_confirm) {
            save();
        }
    }

    private void getCode() {
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show("请先绑定手机号");
            return;
        }
        // The country code is fixed at 86, and the server's message is shown whatever the result.
        MainHttpUtil.getFindPwdCode(mPhone, "86", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                // The cooldown starts only for code 0 with a non-empty info array, so a failed
                // request leaves the button usable for an immediate retry.
                if (code == 0 && info.length > 0) {
                    startCountDown();
                }
            }
        });
    }

    private void save() {
        // Checks run in a fixed order and stop at the first failure, so one message shows at a
        // time; e.g. "123456" and "123465" pass both length checks but fail the match.
        String code = et_code.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String confirmPassword = et_confirm_password.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show("请先绑定手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("请输入新密码");
            return;
        }
        if (newPassword.length() != 6) {
            ToastUtil.show("请输入6位数字密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show("请输入确认密码");
            return;
        }
        if (confirmPassword.length() != 6) {
            ToastUtil.show("请输入6位确认数字密码");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.show("两次输入的密码不一致");
            return;
        }
        MainHttpUtil.setSecurityPwd(mPhone, code, newPassword, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // Updating the cached flag makes the next opening of this screen show "modify"
                    // wording without refetching the profile.
                    CommonAppConfig.getInstance().getUserBean().setHas_security(1);
                    finish();
                }
            }
        });
    }

    private void startCountDown() {
        // The button stays disabled for the full 60 seconds, so repeated taps cannot request more
        // codes.
        btn_get_code.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_get_code != null) {
                    // Integer division truncates, so 45300 ms remaining shows as "45s".
                    btn_get_code.setText((millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                if (btn_get_code != null) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
