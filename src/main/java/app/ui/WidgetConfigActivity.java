package app.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calranix.calendar.R;

import calendar.ui.WidgetConfigFragment;

/**
 * Screen to configure a widget: the system opens it when a widget is placed, and the widgets
 * page when one is tapped. It finishes at once for an id that is no placed widget.
 */
public class WidgetConfigActivity extends AdHost {

    /**
     * {@code true} once the result for the widget host is set.
     */
    public boolean resultSet;

    /**
     * The id of the widget, from {@link AppWidgetManager#EXTRA_APPWIDGET_ID}.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_config);

        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        if (AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId) == null) {
            finish();
            return;
        }

        if (savedInstanceState == null) {
            WidgetConfigFragment fragment = new WidgetConfigFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.host_container, fragment).commit();
        }
    }

    /**
     * Set the result for the widget host, {@link #RESULT_OK} with the id of the widget, unless
     * it is set already.
     */
    public void setWidgetResult() {
        if (!resultSet) {
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    appWidgetId));
            resultSet = true;
        }
    }
}
