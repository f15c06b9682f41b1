/*
 * Builds the app's dialogs on the platform AlertDialog, ProgressDialog, DatePickerDialog and
 * TimePickerDialog. Picks come back through four small callback interfaces. Every method shows its
 * dialog at once, except loadingDialog, which returns the dialog for the caller to show and
 * dismiss.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.pelbelia.common.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The app's dialogs, on the platform's own.
 */
public class DialogUitl {

    /**
     * Called on confirm with the dialog and the same content string that was shown as its message.
     */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    /**
     * Both methods are called for every pick, the short form first, so an implementation may act
     * in either.
     */
    public interface DataPickerCallback {
        void onConfirmClick(String date);

        void onConfirmClick(String date, long time);
    }

    public interface TimePickerCallback {
        void onConfirmClick(String date);
    }

    /**
     * Returned unshown and not cancelable by back press or outside touch, so the caller must both
     * show and dismiss it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // Cancel only closes the dialog; confirm closes it and passes back the displayed content.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onConfirmClick((Dialog) dialog, content))
                .show();
    }

    /**
     * Lists the strings of the given resource ids; a pick reports the text and its resource id.
     */
    public static void showStringArrayDialog(Context context, Integer[] ids, StringArrayDialogCallback callback) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = context.getString(ids[i]);
        }
        // A tap on row i passes texts[i] and ids[i]: the tag is the resource id itself, not the
        // row index.
        new AlertDialog.Builder(context)
                .setItems(texts, (dialog, which) -> callback.onItemClick(texts[which], ids[which]))
                .show();
    }

    /**
     * Picks a day between minTime and maxTime (either -1 for none); the callback gets it as
     * yyyy-MM-dd and as the milliseconds of that day's start.
     */
    public static void showDatePickerDialog(Context context, long minTime, long maxTime, DataPickerCallback callback) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() drops the current time of day, so getTimeInMillis gives local midnight of
            // the picked day.
            picked.clear();
            picked.set(year, month, day);
            // The picker gives a zero-based month, so month 4 prints as 05; Locale.US keeps the
            // digits ASCII.
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            callback.onConfirmClick(date);
            callback.onConfirmClick(date, picked.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Only -1 means no bound; any other value, 0 included, is applied as a millisecond limit.
        if (minTime != -1) {
            dialog.getDatePicker().setMinDate(minTime);
        }
        if (maxTime != -1) {
            dialog.getDatePicker().setMaxDate(maxTime);
        }
        dialog.show();
    }

    /**
     * Opens at the current time in 24-hour mode and reports HH:mm, e.g. hour 9 and minute 5 as
     * 09:05.
     */
    public static void showTimePickerDialog(Context context, TimePickerCallback callback) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(context, (view, hour, minute) ->
                callback.onConfirmClick(String.format(Locale.US, "%02d:%02d", hour, minute)),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
}
