/*
 * Stand-in for the maker's dynamic support library: a popup with actions.
 */
package popup;

import android.widget.PopupWindow;

/**
 * A popup with actions; {@link #dismiss()} closes it.
 */
public class ActionDialog extends PopupWindow {
}
