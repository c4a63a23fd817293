/*
 * Stand-in for the maker's dynamic support library: its base activity, an AppCompat activity
 * in the app's locale.
 */
package app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.DynamicApplication;

/**
 * Base activity of the app's screens.
 */
public abstract class AdHost extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DynamicApplication.createLocaleContext(base,
                ((DynamicApplication) base.getApplicationContext()).b()));
    }
}
