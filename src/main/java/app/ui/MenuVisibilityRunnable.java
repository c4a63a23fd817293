/*
 * Shows or hides one item of the host's options menu by id; it does nothing when the menu is null
 * or has no item with that id.
 */
package app.ui;

import android.view.Menu;

public final class MenuVisibilityRunnable implements Runnable {

    public final AdHost host;
    public final int itemId;
    public final boolean visible;

    public MenuVisibilityRunnable(AdHost host, int id, boolean visible) {
        this.host = host;
        itemId = id;
        this.visible = visible;
    }

    @Override
    public final void run() {
        Menu menu = host.optionsMenu;
        if (menu != null) {
            int id = itemId;
            if (menu.findItem(id) != null) {
                host.optionsMenu.findItem(id).setVisible(visible);
            }
        }
    }
}
