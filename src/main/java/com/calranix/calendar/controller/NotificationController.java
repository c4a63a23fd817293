package com.calranix.calendar.controller;

import android.content.Context;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.theme.DynamicTheme;

import app.util.ControllerHolder;
import prefs.PreferenceManager;

/**
 * Controller for the messages that the app shows to the user.
 */
public class NotificationController {

    /**
     * Context used by this controller.
     */
    public Context context;

    /**
     * Initialize the controller; called once when the application starts. The one instance is
     * held by {@link ControllerHolder}; a new start hands it the new context.
     *
     * @param context The context to be used by the controller.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        ControllerHolder.getManager(context).updateContext(context);
    }

    public static synchronized NotificationController getInstance() {
        if (ControllerHolder.INSTANCE.manager == null) {
            throw new IllegalStateException(NotificationController.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return ControllerHolder.INSTANCE.manager;
    }

    /**
     * Update the context after a configuration or theme change.
     *
     * @param context The new context.
     */
    public void updateContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Show a short message with an icon, in the app theme's colours if the toasts are themed,
     * else in the system's style.
     *
     * @param text The text of the message.
     * @param icon The icon shown before the text, or {@code null}.
     */
    public void showNotification(@NonNull CharSequence text, @Nullable Drawable icon) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        if (PreferenceManager.getInstance().loadBoolean(null, "pref_settings_toast_theme", true)) {
            DynamicAppTheme theme = DynamicTheme.getInstance().getAppTheme();
            textView.setBackgroundColor(theme.getBackgroundColor());
            textView.setTextColor(theme.getTintBackgroundColor());
        }
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
