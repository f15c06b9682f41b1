package com.pelbelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.backend.BackendServer;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the backend stand-in on a free local port, points the app's base URL at it and logs in
 * user 10001 (Alice).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        server.start("127.0.0.1", 0);
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setHost("http://127.0.0.1:" + server.getPort());
        config.setLoginInfo("10001", "token10001");
        UserBean user = new UserBean();
        user.setId("10001");
        user.setUserNiceName("Alice");
        user.setMobile("13800138000");
        user.setIsOpenShop(1);
        config.setUserBean(user);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (calls answer on it), for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the positive button of the dialog shown last. */
    protected static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker behind viewId, sets the date (month from 0) and confirms it. */
    protected static void pickDate(Activity activity, int viewId, int year, int month, int day) {
        activity.findViewById(viewId).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        confirmLatestDialog();
    }

    /** Types the secondary password into the verify dialog and confirms it. */
    protected static void enterSecondaryPassword(String password) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.pelbelia.main.R.id.et_password)).setText(password);
        confirmLatestDialog();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the gallery request the activity started last with a picked file holding image. */
    protected static void answerGallery(Activity activity, byte[] image) throws IOException {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), image);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks an image from the album entry of the screen's picture dialog, as the gallery would answer. */
    protected static void pickFromAlbum(Activity activity, byte[] image) throws IOException {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        answerGallery(activity, image);
    }

    /** Starts the screen the caller asked a result of, lets drive work it and hands its result back. */
    protected static <T extends Activity> void answerWith(Activity caller, Class<T> screen, Consumer<T> drive) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        T callee = Robolectric.buildActivity(screen, request).setup().get();
        drive.accept(callee);
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The RecyclerView inside a list view such as CommonRefreshView. */
    protected static RecyclerView recyclerViewIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
