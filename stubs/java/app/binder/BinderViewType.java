/*
 * Stand-in for the maker's dynamic support library: the view types of a typed binder adapter.
 */
package app.binder;

/**
 * View types of the binders of a typed adapter.
 */
public enum BinderViewType {

    /**
     * Unknown item.
     */
    UNKNOWN,

    /**
     * Empty state.
     */
    EMPTY,

    /**
     * Section header.
     */
    HEADER,

    /**
     * Data item.
     */
    ITEM,

    /**
     * Divider.
     */
    DIVIDER
}
