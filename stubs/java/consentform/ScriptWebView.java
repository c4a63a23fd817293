/*
 * Stand-in for the consent SDK (User Messaging Platform): the web view of a form, which passes
 * events to the form's page.
 */
package consentform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * The web view of a form.
 */
public class ScriptWebView extends WebView {

    /**
     * The settings of the form.
     */
    public ConsentConfig config;

    /**
     * The main-thread handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param context The context of the view.
     */
    public ScriptWebView(Context context) {
        super(context);
    }

    /**
     * Pass an event to the form's page.
     *
     * @param name The event name.
     * @param args The event arguments as JSON.
     */
    public void sendEvent(String name, String args) {
        evaluateJavascript("window.postMessage({'name':'" + name + "','args':" + (args.isEmpty() ? "{}" : args) + "})", null);
    }
}
