package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelbelia.BackendTest;
import com.pelbelia.main.activity.ModifySecondaryPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ModifySecondaryPasswordActivityTest extends BackendTest {

    private ModifySecondaryPasswordActivity fill(String code, String password, String confirm) {
        ModifySecondaryPasswordActivity activity = Robolectric.buildActivity(ModifySecondaryPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        return activity;
    }

    @Test
    public void smsCodeSetsThePassword() {
        ModifySecondaryPasswordActivity activity = fill("", "", "");
        activity.findViewById(R.id.btn_get_code).performClick();
        waitForToast("验证码已发送");
        String code = server.smsCodes.get("13800138000");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("135790");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("135790");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals("135790", server.users.get("10001").securityPwd);
    }

    @Test
    public void wrongCodeIsRefused() {
        server.smsCodes.put("13800138000", "111111");
        ModifySecondaryPasswordActivity activity = fill("222222", "135790", "135790");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitForToast("验证码错误");
        assertNull(server.users.get("10001").securityPwd);
        assertTrue(!activity.isFinishing());
    }
}
