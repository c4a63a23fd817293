/*
 * Stand-in for the consent SDK (User Messaging Platform): a part of a form.
 */
package usermessaging;

/**
 * A part of a form.
 */
public class ConsentModule {
}
