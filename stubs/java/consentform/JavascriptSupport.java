/*
 * Stand-in for the consent SDK (User Messaging Platform): whether its web view can evaluate
 * scripts, found out once.
 */
package consentform;

/**
 * Whether the form's web view can evaluate scripts.
 */
public class JavascriptSupport {

    /**
     * {@code null} until found out.
     */
    public static Boolean supportsEvaluate;
}
