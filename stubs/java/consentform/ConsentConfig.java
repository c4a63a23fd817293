/*
 * Stand-in for the consent SDK (User Messaging Platform): the settings of a shown form.
 */
package consentform;

/**
 * Settings of a shown form.
 */
public class ConsentConfig {
}
