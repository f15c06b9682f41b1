/*
 * Drives the secondary-password change screen against the local backend. One case requests an SMS
 * code and sets a new password with it; the other submits a code that does not match the stored
 * one and expects nothing to change.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbelia.BackendTest;
import com.pelbelia.main.activity.ModifySecondaryPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ModifySecondaryPasswordActivityTest extends BackendTest {

    /**
     * The cases pass the same password twice, so only the code decides the outcome.
     */
    private static void fill(ModifySecondaryPasswordActivity activity, String code, String password, String confirm) {
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_new_password, password);
        type(activity, R.id.et_confirm_password, confirm);
    }

    @Test
    public void smsCodeSetsThePassword() {
        ModifySecondaryPasswordActivity activity = Robolectric.buildActivity(ModifySecondaryPasswordActivity.class).setup().get();
        activity.findViewById(R.id.btn_get_code).performClick();
        waitForToast("验证码已发送");
        // The code is read back from what the backend stored for 13800138000, the mobile that
        // BackendTest gives user 10001.
        fill(activity, server.smsCodes.get("13800138000"), "135790", "135790");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals("135790", server.users.get("10001").securityPwd);
    }

    @Test
    public void wrongCodeIsRefused() {
        // Seeds a stored code directly, so no code request is needed before a different code is
        // submitted.
        server.smsCodes.put("13800138000", "111111");
        ModifySecondaryPasswordActivity activity = Robolectric.buildActivity(ModifySecondaryPasswordActivity.class).setup().get();
        fill(activity, "222222", "135790", "135790");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitForToast("验证码错误");
        assertNull(server.users.get("10001").securityPwd);
        assertTrue(!activity.isFinishing());
    }
}
