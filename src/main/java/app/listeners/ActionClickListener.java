/*
 * Dispatches a view click to one of several actions chosen by kind, and each kind casts the four
 * untyped data fields differently. Kind 0 opens an options popup for a backup file row built by
 * FileListAdapter. Kind 1 finds and calls a public method, named by a string, on the view's
 * Context, as an android:onClick attribute does. Kind 2 starts a purchase of a one-time product.
 * Any other kind handles subscriptions: it either opens the store's subscription page or launches
 * a purchase that may replace an owned one. Billing kinds read owned purchases from the
 * BillingManager singleton and launch a flow only when its client is connected and ready.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.android.billingclient.api.Purchase;
import utils.FileUtils;
import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.R;

import alert.AlertDialogBuilder;

import billing.BillingManager;

import purchase.ProductClickListener;

import utils.IntentUtils;

import app.tagged.WorkCache;

import tagged.IntentProduct;

import flow.BillingFlowParams;

import details.ProductInfo;

import products.ProductParams;

import popup.PopupMenuBuilder;

import content.DialogParams;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Owner and handler are not final because kind 1 fills them in on its first click and reuses them
 * on every later click.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * @see #ActionClickListener(Object, Object, Object, Object, int)
     */
    public final int kind;

    /**
     * The first object which have supplied data for this listener.
     */
    public Object owner;

    /**
     * The second object which have supplied data for this listener.
     */
    public final Object source;

    /**
     * The third object which have supplied data for this listener.
     */
    public final Object argument;

    /**
     * The fourth object which have supplied data for this listener.
     */
    public Object handler;

    /**
     * Initialize listener with the supplied data.
     *
     * @param owner     The first data for this listener.
     * @param source    The second data for this listener.
     * @param argument  The third data for this listener.
     * @param handler   The fourth data for this listener.
     * @param kind      {@link #kind}
     */
    public ActionClickListener(Object owner, Object source, Object argument, Object handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.argument = argument;
        this.handler = handler;
    }

    /**
     * Initialize listener with the supplied data.
     *
     * @param source    The second data for this listener.
     * @param argument  The third data for this listener.
     */
    public ActionClickListener(@NonNull View source, @NonNull String argument) {
        // Owner and handler stay null here, which is what makes the first onClick search for the
        // method named by argument.
        this.kind = 1;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 expects owner to be a FileListAdapter and source to be the row's File, as
                // FileListAdapter.getView passes them; any other type fails with a
                // ClassCastException.
                final FileListAdapter fileListAdapter = (FileListAdapter) owner;
                File file = (File) source;

                // This listener is handed to the item click handler, so a chosen option can reach
                // the same owner and file fields.
                PopupMenuBuilder optionsDialog = new PopupMenuBuilder(view,
                        AppUtils.getResourceIdArray(fileListAdapter.host.requireContext(),
                                R.array.adb_backup_options_icons),
                        fileListAdapter.host.requireContext().getResources().getStringArray(R.array.adb_backup_options),
                        new boolean[]{false, false, true},
                        new MultiItemClickListener(1, this));
                optionsDialog.tints = new boolean[]{false, false, true};
                // The header uses the same base name that FileListAdapter shows as the row title.
                optionsDialog.headerTitle = FileUtils.getBaseName(file.getName());
                optionsDialog.build();
                optionsDialog.show();
                break;
            case 1:
                final View anchor = (View) source;

                // The search runs only while handler is null. Once found, the Method and the
                // Context that has it are cached in handler and owner, so later clicks invoke it
                // directly.
                if (handler == null) {
                    Context context = anchor.getContext();
                    // Walks from the view's Context through each ContextWrapper's base context and
                    // stops at the first one whose class has a public method named by argument
                    // that takes one View. A restricted context is skipped but still unwrapped.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()) {
                                // getMethod throws NoSuchMethodException instead of returning
                                // null, so the catch below is what moves the search to the next
                                // context.
                                final Method method = context.getClass()
                                        .getMethod((String) argument, View.class);
                                if (method != null) {
                                    this.handler = method;
                                    this.owner = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // Failed to find method, keep searching up the hierarchy.
                        }

                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            // Can't search up the hierarchy, null out and fail.
                            context = null;
                        }
                    }

                    // No match is an error. The view's id name is added to the message only when
                    // it has an id.
                    if (handler == null) {
                        final int id = anchor.getId();
                        final String idText = id == View.NO_ID ? "" : " with id '"
                                + anchor.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + argument
                                + "(View) in a parent or ancestor Context for android:onClick "
                                + "attribute defined on view " + anchor.getClass() + idText);
                    }
                }

                // The clicked view, not the stored anchor, is passed to the method. The checked
                // reflection exceptions are rethrown unchecked because onClick cannot declare
                // them.
                try {
                    ((Method) handler).invoke((Context) owner, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e);
                }
                break;
            case 2:
                // Kind 2 expects handler to be the IntentProduct to buy, owner the billing
                // activity, source the ProductInfo row data, and argument a DynamicInfoView whose
                // context is used to build the title.
                IntentProduct productDetailsResult = (IntentProduct) handler;
                DynamicBillingActivity billingActivity = (DynamicBillingActivity) owner;
                HashMap purchases = BillingManager.getInstance().purchases;
                ProductInfo product = (ProductInfo) source;
                String productId = product.productId;

                // A product id already present in the manager's purchases map means it is owned,
                // so the click opens the store's order history page instead of buying again.
                if (purchases.containsKey(productId)) {
                    IntentUtils.openUrl(billingActivity,
                            "https://play.google.com/store/account/orderhistory");
                } else if (!BillingManager.getInstance().getProduct(productId).recurring
                        && billingActivity.hasPurchasedProducts(
                        "com.example.android.dynamic.billing.intent.extra.PRODUCTS_SUBS")) {
                    // For a non-subscription product, when a subscription product is purchased,
                    // an info dialog offers to continue or to view subscriptions, rather than
                    // launching the purchase directly.
                    String oneTimeText = BillingManager.getInstance().getProduct(productId)
                            .getTitle(((DynamicInfoView) argument).getContext(), product.title);

                    // The positive button goes on to the purchase through ProductClickListener
                    // with the same product, and the neutral button goes to subscriptions. No
                    // purchase starts until one of them is chosen.
                    DynamicDialogFragment infoDialog = new DynamicDialogFragment();
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
                            billingActivity.getContext(), 10, (byte) 0);
                    DialogParams dialogParams = (DialogParams) dialogBuilder.params;
                    dialogParams.title = oneTimeText;
                    dialogParams.message = billingActivity.getString(
                            R.string.adb_one_time_subscription_info);
                    dialogBuilder.setPositiveButton(
                            billingActivity.getString(R.string.adb_continue),
                            new ProductClickListener(billingActivity, 0, productDetailsResult));
                    dialogBuilder.setNeutralButton(
                            billingActivity.getString(R.string.adb_subscriptions),
                            new MultiDialogClickListener(2, billingActivity));
                    infoDialog.builder = dialogBuilder;
                    infoDialog.showDialog(billingActivity);
                } else {
                    BillingManager billingManager = BillingManager.getInstance();
                    WorkCache flowBuilder = new WorkCache(7);
                    androidx.appcompat.widget.a_2 updateParams = new androidx.appcompat.widget.a_2();
                    updateParams.b = 0;
                    updateParams.a = true;
                    flowBuilder.subscriptionUpdateParams = updateParams;

                    // Checked before ProductParams is built, so a product without details fails
                    // here with a NullPointerException carrying this message.
                    if (productDetailsResult.productDetails == null) {
                        throw new NullPointerException(
                                "ProductDetails is required for constructing ProductDetailsParams.");
                    }

                    // The list always holds exactly one entry, copied into a mutable ArrayList for
                    // the flow builder.
                    List productList = Collections.singletonList(new ProductParams(productDetailsResult));
                    flowBuilder.productParamsList = new ArrayList<>(productList);
                    BillingFlowParams flowParams = flowBuilder.buildFlowParams();

                    // When the client is not both connected and ready, this call only starts a
                    // connection and launches no flow.
                    if (billingManager.isConnected() && billingManager.isReady()) {
                        billingManager.billingClient.launchBillingFlow(billingActivity, flowParams);
                    } else {
                        billingManager.startConnection();
                    }
                }
                break;
            default:
                // Any other kind expects handler to be the owned Purchase to replace, or null;
                // owner the billing activity; source the ProductInfo; and argument the
                // IntentProduct to buy.
                Purchase purchase = (Purchase) handler;
                DynamicBillingActivity activity = (DynamicBillingActivity) owner;
                HashMap activePurchases = BillingManager.getInstance().purchases;
                String sku = ((ProductInfo) source).productId;

                // An owned subscription opens the store's subscription management page for this
                // app's package, naming the product when sku is non-null.
                if (activePurchases.containsKey(sku)) {
                    // HashMap accepts a null key, so a null sku can pass containsKey; it then gets
                    // the page without a product parameter.
                    if (sku == null) {
                        IntentUtils.openUrl(activity, String.format(
                                "http://play.google.com/store/account/subscriptions?package=%1$s",
                                activity.getPackageName()));
                    } else {
                        IntentUtils.openUrl(activity, String.format(
                                "http://play.google.com/store/account/subscriptions?sku=%1$s&package=%2$s",
                                sku, activity.getPackageName()));
                    }
                } else {
                    boolean oldRequest;

                    // Starts from the same default update params as kind 2; they are replaced
                    // below only when a purchase to replace is given.
                    WorkCache subscriptionFlowBuilder = new WorkCache(7);
                    androidx.appcompat.widget.a_2 defaultUpdateParams = new androidx.appcompat.widget.a_2();
                    defaultUpdateParams.b = 0;
                    defaultUpdateParams.a = true;
                    subscriptionFlowBuilder.subscriptionUpdateParams = defaultUpdateParams;

                    IntentProduct productParams = (IntentProduct) argument;
                    if (productParams.productDetails == null) {
                        throw new NullPointerException(
                                "ProductDetails is required for constructing ProductDetailsParams.");
                    }

                    List products = Collections.singletonList(new ProductParams(productParams));
                    subscriptionFlowBuilder.productParamsList = new ArrayList<>(products);

                    // With an existing purchase, the new purchase is set up to replace it, and
                    // replaceParams carries that purchase's token.
                    if (purchase != null) {
                        JSONObject json = purchase.c;
                        // Reads the JSON key token and falls back to purchaseToken; optString
                        // returns an empty string when neither key exists.
                        String purchaseToken = json.optString("token",
                                json.optString("purchaseToken"));
                        String purchaseId = null;
                        oldRequest = true;

                        // Because purchaseId is always null here, oldRequest stays true only when
                        // a token was found.
                        if (TextUtils.isEmpty(purchaseToken)
                                && TextUtils.isEmpty(purchaseId)) {
                            oldRequest = false;
                        }

                        boolean noExternalId = TextUtils.isEmpty(null);

                        if (oldRequest && !noExternalId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase "
                                    + "information(token/id) or original "
                                    + "external transaction id, not both.");
                        }

                        // Example: a purchase whose JSON has neither key gives an empty token, so
                        // oldRequest is false and this throws instead of launching a flow without
                        // the old purchase.
                        if (!oldRequest && noExternalId) {
                            throw new IllegalArgumentException("Old SKU purchase "
                                    + "information(token/id) or original external "
                                    + "transaction id must be provided.");
                        }

                        androidx.appcompat.widget.a_2 replaceParams = new androidx.appcompat.widget.a_2();
                        replaceParams.c = purchaseToken;
                        replaceParams.b = 5;
                        subscriptionFlowBuilder.subscriptionUpdateParams = replaceParams;
                    }

                    BillingManager manager = BillingManager.getInstance();
                    BillingFlowParams billingFlowParams = subscriptionFlowBuilder.buildFlowParams();

                    // The same connection rule as kind 2 applies: if the client is not ready, only
                    // a connection is started.
                    if (manager.isConnected() && manager.isReady()) {
                        manager.billingClient.launchBillingFlow(activity, billingFlowParams);
                    } else {
                        manager.startConnection();
                    }
                }
                break;
        }
    }
}
