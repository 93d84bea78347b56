/*
 * A dialog holding a spinner beside a line of text. The static show() creates, configures and
 * displays one in a single step, and returns it so the caller can dismiss it later.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning progress bar and a message.
 */
public class ProgressHUD extends Dialog {
    private final TextView messageView;

    public ProgressHUD(Context context) {
        super(context);
        // LinearLayout's default horizontal orientation puts the spinner to the left of the
        // message.
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        layout.addView(messageView);
        setContentView(layout);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.messageView.setText(message);
        // When cancelable is true, a back press cancels the dialog and calls cancelListener, which
        // may be null.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
