package app.calendar.list;

import app.action.OnClickAction;
import app.binder.BinderAdapter;

/**
 * Binder adapter that carries a click action for callers to set.
 */
public final class WidgetHeaderAdapter extends BinderAdapter {

    public OnClickAction helper;

}
