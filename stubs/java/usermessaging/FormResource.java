/*
 * Stand-in for the consent SDK (User Messaging Platform): a form that can be built.
 */
package usermessaging;

/**
 * A form that can be built.
 */
public class FormResource {
}
