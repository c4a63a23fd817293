/*
 * Stand-in for the consent SDK (User Messaging Platform): the task that tells a form's page it is
 * shown. This stand-in has no form to show.
 */
package consentform;

/**
 * Tells a form's page it is shown.
 */
public class ConsentShowTask implements Runnable {

    /**
     * @param config The settings of the form.
     * @param kind The kind of task.
     */
    public ConsentShowTask(ConsentConfig config, int kind) {
    }

    @Override
    public void run() {
    }
}
