/*
 * Maps a tap on a data screen row to a DataFragment operation, chosen by action code. Codes 0 and
 * 1 call runAction with 0 and 5. Code 2 opens a file picker through the fragment's import
 * launcher. Codes 3 to 5 share a theme. Any other code creates a backup named backup. The shared
 * theme is the current theme, the stored day theme or the stored night theme, and a fixed link
 * prefix is shared when no theme is found.
 */
package calendar.ui;

import android.view.View;

import com.calranix.calendar.R;

import com.calranix.calendar.controller.DefaultValues;
import common.CommonUtils;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import prefs.PreferenceManager;
import shape.ShapeHelper;
import app.holder.ThemeHolder;
import utils.IntentUtils;

public final class DataClickListener implements View.OnClickListener {

    public final int action;
    public final DataFragment fragment;

    public DataClickListener(DataFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                fragment.runAction(0);
                return;
            }
            case 1: {
                fragment.runAction(5);
                return;
            }
            case 2: {
                // The MIME filter lists the app's own backup type and any application type,
                // separated by a comma.
                CommonUtils.pickFile(fragment.requireContext(), fragment.importLauncher,
                        "application/vnd.everyday.backup,application/*");
                return;
            }
            case 3: {
                // If getThemeData returns null, the bare link prefix is shared in place of theme
                // data.
                DynamicAppTheme theme = ShapeHelper.getThemeData(false);
                IntentUtils.shareTheme(fragment.requireActivity(),
                        fragment.getString(R.string.ads_theme),
                        theme != null ? theme.getThemeData()
                                : "https://theme.example/share?theme=",
                        null, "google");
                return;
            }
            case 4: {
                // The day theme is looked up by its stored name, with appThemeDay as the
                // default. A null result falls back to the bare prefix.
                DynamicAppTheme theme = ThemeHolder.getInstance().getThemeByName(
                        PreferenceManager.getInstance().loadString(null,
                                "pref_settings_app_theme_day", DefaultValues.appThemeDay));
                IntentUtils.shareTheme(fragment.requireActivity(),
                        fragment.getString(R.string.ads_theme),
                        theme != null ? theme.getThemeData()
                                : "https://theme.example/share?theme=",
                        null, "google");
                return;
            }
            case 5: {
                // Same as the day case, but reads the night theme preference with its own default.
                DynamicAppTheme theme = ThemeHolder.getInstance().getThemeByName(
                        PreferenceManager.getInstance().loadString(null,
                                "pref_settings_app_theme_night", DefaultValues.appThemeNight));
                IntentUtils.shareTheme(fragment.requireActivity(),
                        fragment.getString(R.string.ads_theme),
                        theme != null ? theme.getThemeData()
                                : "https://theme.example/share?theme=",
                        null, "google");
                return;
            }
            default: {
                // Code 6, which DataFragment gives to the backup row's share action, lands here,
                // as does any unknown code.
                fragment.createBackup("backup", 2);
                return;
            }
        }
    }
}
