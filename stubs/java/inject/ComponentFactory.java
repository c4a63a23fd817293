/*
 * Stand-in for the consent SDK (User Messaging Platform): a factory of one of a form's parts.
 */
package inject;

import holder.ContextHolder;

/**
 * Factory of a part of a form.
 */
public class ComponentFactory {

    /**
     * The component that the factory belongs to.
     */
    public Object component;

    /**
     * @param kind The part to build.
     * @param holder The holder of the context.
     */
    public ComponentFactory(int kind, ContextHolder holder) {
    }
}
