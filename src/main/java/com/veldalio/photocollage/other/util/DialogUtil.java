/*
 * Builds the app's alert dialogs. The showConfirmDialog overloads each fill in defaults and pass
 * down to the last one, which builds and shows the dialog and reports button clicks through
 * DialogListener. The loading dialog is only prepared, not shown.
 */
package com.veldalio.photocollage.other.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.veldalio.photocollage.R;

public class DialogUtil {
    
    /**
     * Defaults to the app icon and a dialog that back presses or outside taps cannot dismiss.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message, DialogListener listener) {
        return showConfirmDialog(activity, R.drawable.app_icon, title, message, false, listener);
    }

    public static AlertDialog showConfirmDialog(Activity activity, int icon, String title, String message, boolean cancelable, DialogListener listener) {
        // Button labels come from the platform "yes" string and the app's own cancel string.
        return showConfirmDialog(activity, icon, title, message, cancelable, activity.getResources().getString(android.R.string.yes),
                activity.getResources().getString(R.string.cancel), listener);
    }

    public static AlertDialog showConfirmDialog(Activity activity, int icon, String title, String message, boolean cancelable, String positiveText, String negativeText, DialogListener listener) {
        // The listener must be non-null; a button click calls it, and the dialog then dismisses
        // itself.
        return new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialogInterface, which) -> {
                    listener.positive();
                }).setNegativeButton(negativeText, (dialogInterface, which) -> {
                    listener.negative();
                }).show();
    }

    public interface DialogListener {
        void positive();

        void negative();
    }

    public static Dialog createDialogLoadingAds(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.dialog_progress);
        Dialog dialog = builder.create();
        // Must run before the dialog is first shown, because the window content is installed then
        // and features can no longer be requested.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The caller has to show and later dismiss the dialog; back presses do not close it.
        dialog.setCancelable(false);
        return dialog;
    }
}
