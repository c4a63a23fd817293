/*
 * Stand-in for the consent SDK (User Messaging Platform): the settings of a form's parts.
 */
package consent;

/**
 * Settings of a form's parts.
 */
public class ConsentConfig {

    /**
     * The settings these come from.
     */
    public Object source;
}
