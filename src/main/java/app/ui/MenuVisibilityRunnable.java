package app.ui;

import android.view.Menu;

public final class MenuVisibilityRunnable implements Runnable {

    public final AdHost fragment;
    public final int itemId;
    public final boolean visible;

    public MenuVisibilityRunnable(AdHost af, int id, boolean visible) {
        fragment = af;
        itemId = id;
        this.visible = visible;
    }

    /**
     * Does nothing until the menu exists or while itemId is not in it. Otherwise it sets only that
     * item's visibility.
     */
    @Override
    public final void run() {
        Menu menu = fragment.optionsMenu;
        if (menu != null) {
            int id = itemId;
            if (menu.findItem(id) != null) {
                fragment.optionsMenu.findItem(id).setVisible(visible);
            }
        }
    }
}
