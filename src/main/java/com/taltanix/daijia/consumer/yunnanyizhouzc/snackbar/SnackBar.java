/*
 * Shows a text message over an activity. The Builder gathers the activity, text, colour resource,
 * duration and listener. show() builds the bar, which attaches itself to the activity's content
 * view at once and schedules its own removal. clear() cancels that timer without hiding the bar.
 * hide() cancels the timer and detaches the view, so the bar can be dismissed early.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message bar along the bottom of an activity's content; a tap on it calls the listener.
 */
public class SnackBar {
    public enum Style {DEFAULT}

    public interface OnMessageClickListener {
        void onMessageClick(Parcelable token);
    }

    private final TextView view;
    /**
     * Kept in a field so that removeCallbacks in clear() can find the very Runnable that
     * postDelayed queued.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private SnackBar(final Builder builder) {
        view = new TextView(builder.activity);
        view.setText(builder.message);
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(ContextCompat.getColor(builder.activity, builder.backgroundColorId));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // The listener always gets null as its token, and a tap does not hide the bar.
                    builder.listener.onMessageClick(null);
                }
            }
        });
        // The bar is added full width with bottom gravity, so it lies over the content's bottom
        // edge. Each show() adds a new view and leaves earlier bars in place.
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The delay is in milliseconds. Held as a short, it can be at most 32767, about 33
        // seconds.
        view.postDelayed(hideAction, builder.duration);
    }

    /** Drops what is pending: the timed hide. */
    public void clear() {
        view.removeCallbacks(hideAction);
    }

    public void hide() {
        clear();
        // After the first hide the view has no parent, so a later call only cancels the
        // already-cancelled timer.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private OnMessageClickListener listener;
        private String message;
        private int backgroundColorId;
        private short duration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withOnClickListener(OnMessageClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withStyle(Style style) {
            return this;
        }

        public Builder withBackgroundColorId(int backgroundColorId) {
            this.backgroundColorId = backgroundColorId;
            return this;
        }

        public Builder withDuration(Short duration) {
            this.duration = duration;
            return this;
        }

        public SnackBar show() {
            return new SnackBar(this);
        }
    }
}
