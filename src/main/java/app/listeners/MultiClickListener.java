/*
 * Click handler whose kind, fixed at construction, selects one of its actions on a target and a
 * payload; the caller must supply types that match that kind. Kind 0 builds and shows a popup menu
 * of the payload's DynamicMenu items. It wires a MultiItemClickListener for choices and a
 * MultiDismissListener for closing, and both hold this instance so they read the same target and
 * payload. Other kinds open links or URLs, commit a grid color, start an event or day intent, or
 * open a color popup or dialog for a color preference.
 */
package app.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.billing.model.factory.External;
import com.calranix.android.dynamic.support.model.DynamicMenu;
import com.calranix.android.dynamic.support.picker.color.view.DynamicColorView;
import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.R;
import com.calranix.calendar.activity.TutorialActivity;
import com.calranix.calendar.billing.product.EverydayKey;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;

import common.CommonUtils;
import app.colors.AltColorListener;
import palette.ColorGridDialog;
import popup.ActionDialog;
import popup.PopupMenuBuilder;
import ads.client.PickerResultCallback;
import shape.ShapeHelper;
import utils.IntentUtils;
import calendar.ui.BooleanObserver;
import app.attrs.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value other than 0 to 7 falls to the alternate-color
     * branch.
     */
    public final int kind;

    /**
     * Object acted on. Its expected type depends on kind, and a mismatch fails with
     * ClassCastException at click time.
     */
    public final Object target;

    /**
     * Second argument whose type also depends on kind, such as the menu list for kind 0 or the
     * color callback for kinds 7 and up.
     */
    public final Object payload;

    public MultiClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Used for kinds 4 and 5. The owner becomes the payload and the event (4) or day (5) the target;
     * index is not stored.
     */
    public MultiClickListener(BooleanObserver owner, int index, Object model, int kind) {
        this.kind = kind;
        this.payload = owner;
        this.target = model;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final MultiItemClickListener optionsItemClickListener;
                final List<DynamicMenu> menus = (List<DynamicMenu>) this.payload;
                final EventsRefreshListener eventsRefreshListener =
                        (EventsRefreshListener) this.target;
                // Position of the current value in the listener's values list, or -1 when it is
                // absent. It becomes the menu's highlighted position.
                final int selectedPosition = eventsRefreshListener.values
                        .indexOf(eventsRefreshListener.selectedValue);

                // The item handler keeps a reference to this listener so it can later read the
                // same menu list and target when an item is picked.
                optionsItemClickListener = new MultiItemClickListener(0, this);
                final PopupMenuBuilder optionsPopupMenu = new PopupMenuBuilder(view);
                final List<Drawable> menuIcons = new ArrayList<>();
                final List<Boolean> iconTints = new ArrayList<>();
                final List<CharSequence> menuTitles = new ArrayList<>();
                final List<CharSequence> menuDescriptions = new ArrayList<>();
                final List<Boolean> submenus = new ArrayList<>();

                // The five lists are filled in one pass, so index i of each describes the same
                // menu item. The item handler later uses that same index into the listener's
                // values, so the menus and values must be in the same order.
                for (DynamicMenu menu : menus) {
                    menuIcons.add(menu.getIcon());
                    iconTints.add(menu.isTint());
                    menuTitles.add(menu.getTitle());
                    menuDescriptions.add(menu.getSubtitle());
                    submenus.add(menu.isHasSubmenu());
                }

                // Per-item flags are only passed when no item is selected.
                boolean[] tintFlags = null;
                if (selectedPosition == -1) {
                    tintFlags = new boolean[iconTints.size()];
                    int index = 0;
                    // Unboxing the Boolean list into a primitive array throws NullPointerException
                    // if any menu returns a null flag.
                    for (boolean tint : iconTints) {
                        tintFlags[index++] = tint;
                    }
                }

                boolean[] submenuFlags = null;
                if (selectedPosition == -1) {
                    submenuFlags = new boolean[submenus.size()];
                    int index = 0;
                    for (boolean submenu : submenus) {
                        submenuFlags[index++] = submenu;
                    }
                }

                optionsPopupMenu.anchor = view;
                optionsPopupMenu.icons = menuIcons.toArray(new Drawable[0]);
                // Both flag arrays are null when an item is selected.
                optionsPopupMenu.tints = tintFlags;
                optionsPopupMenu.titles = menuTitles.toArray(new CharSequence[0]);
                optionsPopupMenu.subtitles = menuDescriptions.toArray(new CharSequence[0]);
                optionsPopupMenu.submenus = submenuFlags;
                optionsPopupMenu.selectedPosition = selectedPosition;
                optionsPopupMenu.onItemClickListener = optionsItemClickListener;

                // The window is read after show and may still be null, in which case no dismiss
                // handling is attached.
                optionsPopupMenu.build();
                optionsPopupMenu.show();
                PopupWindow popupWindow = optionsPopupMenu.popupWindow;
                if (popupWindow != null) {
                    // On dismiss, kind 0 of MultiDismissListener refreshes the listener's item
                    // view.
                    popupWindow.setOnDismissListener(
                            new MultiDismissListener(0, this)
                    );
                }
                break;
            case 1:
                // Kind 1: the target must be a Context and the payload an EverydayKey, whose link
                // is opened externally.
                IntentUtils.openExternal((Context) this.target, ((EverydayKey)((External)this.payload)).link);
                break;
            case 2:
                final DynamicColorView colorView = (DynamicColorView) this.payload;
                // Kind 2 marks the tapped swatch selected and stores its color as the last used
                // color. It then notifies the grid's listener if one is set and closes the grid.
                colorView.setSelected(true);
                CommonUtils.saveLastColor(colorView.getColor());

                final ColorGridDialog colorGridDialog = (ColorGridDialog) this.target;
                if (colorGridDialog.colorListener != null) {
                    colorGridDialog.colorListener.onColorSelected(0, colorView.getColor());
                }

                colorGridDialog.dismiss();
                break;
            case 3:
                // Kind 3 opens the privacy URL string resource using the tutorial activity's
                // context, then closes the action dialog.
                IntentUtils.openUrl(((TutorialActivity)this.target).getContext(), ((TutorialActivity)this.target).getString(R.string.adu_url_privacy));
                ((ActionDialog)this.payload).dismiss();
                break;
            case 4:
                BooleanObserver eventObserver = (BooleanObserver) this.payload;
                Event calendarEvent = (Event) this.target;
                Fragment fragment = eventObserver.owner;

                try {
                    // Kind 4: launching the event's intent can fail, for example when no activity
                    // handles it. Any exception becomes an error toast instead of propagating.
                    fragment.requireContext().startActivity(calendarEvent.getIntent());
                } catch (Exception e) {
                    ViewUtils2.showToast(fragment.getActivity(), R.string.ads_error);
                }
                break;
            case 5:
                BooleanObserver dayObserver = (BooleanObserver) this.payload;
                CalendarDay calendarDay = (CalendarDay) this.target;
                fragment = dayObserver.owner;

                try {
                    // Kind 5 mirrors kind 4 but launches the day's time intent, reusing the
                    // fragment variable declared in kind 4.
                    fragment.requireContext().startActivity(calendarDay.getTimeIntent());
                } catch (Exception e) {
                    ViewUtils2.showToast(fragment.getActivity(), R.string.ads_error);
                }
                break;
            case 6:
                // Kind 6: the payload is the URL string, opened with the info view's context.
                IntentUtils.openUrl(((DynamicInfoView)this.target).getContext(), (String) this.payload);
                break;
            case 7:
                PickerResultCallback colorListener = (PickerResultCallback) this.payload;
                DynamicColorPreference dynamicColorPreference =
                        (DynamicColorPreference) this.target;

                // Kind 7 has three paths. With a prompt listener and U set, the popup opens only
                // when the color setting equals "-3". With a prompt listener and U clear, nothing
                // is shown. Without a prompt listener, U chooses between the popup and the full
                // dialog.
                if (dynamicColorPreference.getOnPromptListener() != null) {
                    if (dynamicColorPreference.U) {
                        ((listener.ThemePromptListener) dynamicColorPreference.getOnPromptListener()).getClass();
                        if ("-3".equals(ShapeHelper.getColorSetting())) {
                            // Passes the title, popup colors, default, the Q field and the current
                            // color; the result reaches the payload callback.
                            DynamicColorPreference.showColorPopup(dynamicColorPreference, view,
                                    dynamicColorPreference.getTitle(),
                                    dynamicColorPreference.getPopupColors(),
                                    dynamicColorPreference.getDefaultColor(),
                                    dynamicColorPreference.Q,
                                    dynamicColorPreference.getColor(),
                                    colorListener);
                        }
                    } else {
                        dynamicColorPreference.getOnPromptListener().getClass();
                    }
                } else if (dynamicColorPreference.U) {
                    DynamicColorPreference.showColorPopup(dynamicColorPreference, view,
                            dynamicColorPreference.getTitle(),
                            dynamicColorPreference.getPopupColors(),
                            dynamicColorPreference.getDefaultColor(),
                            dynamicColorPreference.Q,
                            dynamicColorPreference.getColor(),
                            colorListener);
                } else {
                    // The full dialog receives null as its third argument and none of the default
                    // or Q values.
                    DynamicColorPreference.showColorDialog(dynamicColorPreference,
                            dynamicColorPreference.getTitle(),
                            null,
                            dynamicColorPreference.getColor(),
                            colorListener);
                }
                break;
            default:
                // Same flow as kind 7, but with the alternate title, colors, default, the S field
                // and an AltColorListener as callback.
                AltColorListener altColorListener = (AltColorListener) this.payload;
                DynamicColorPreference dynamicPanelColorPreference =
                        (DynamicColorPreference) this.target;

                if (dynamicPanelColorPreference.getOnPromptListener() != null) {
                    if (dynamicPanelColorPreference.U) {
                        ((listener.ThemePromptListener) dynamicPanelColorPreference.getOnPromptListener()).getClass();
                        // As in kind 7, when a prompt listener exists the popup opens only for the
                        // "-3" setting.
                        if ("-3".equals(ShapeHelper.getColorSetting())) {
                            DynamicColorPreference.showColorPopup(dynamicPanelColorPreference, view,
                                    dynamicPanelColorPreference.getAltTitle(),
                                    dynamicPanelColorPreference.getAltPopupColors(),
                                    dynamicPanelColorPreference.getAltDefaultColor(),
                                    dynamicPanelColorPreference.S,
                                    dynamicPanelColorPreference.getAltColor(),
                                    altColorListener);
                        }
                    } else {
                        dynamicPanelColorPreference.getOnPromptListener().getClass();
                    }
                } else if (dynamicPanelColorPreference.U) {
                    DynamicColorPreference.showColorPopup(dynamicPanelColorPreference, view,
                            dynamicPanelColorPreference.getAltTitle(),
                            dynamicPanelColorPreference.getAltPopupColors(),
                            dynamicPanelColorPreference.getAltDefaultColor(),
                            dynamicPanelColorPreference.S,
                            dynamicPanelColorPreference.getAltColor(),
                            altColorListener);
                } else {
                    // Opens the dialog on the alternate color, reporting to the AltColorListener.
                    DynamicColorPreference.showColorDialog(dynamicPanelColorPreference,
                            dynamicPanelColorPreference.getAltTitle(),
                            null,
                            dynamicPanelColorPreference.getAltColor(),
                            altColorListener);
                }
                break;
        }
    }
}
