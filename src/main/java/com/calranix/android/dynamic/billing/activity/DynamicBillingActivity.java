/*
 * Shows one screen of purchasable products: one-time products, subscriptions and external keys.
 * Each group comes from a map of product ids passed as a serializable intent extra. The activity
 * registers with the BillingManager singleton in onResume and unregisters in onPause. When billing
 * setup finishes, loadProducts asks the billing client for details of the in-app and subscription
 * lists, and onProductConsumed receives each result and rebuilds the matching container; each
 * card's look, status and click listener depend on whether BillingManager's purchases map holds
 * the product id. setLoading, setEmptyState and the restoring flag control which progress,
 * section, empty and snackbar views show.
 */
package com.calranix.android.dynamic.billing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.e0_2;

import app.listeners.ActionClickListener;
import app.listeners.MultiClickListener;

import billing.BillingManager;

import purchase.PurchaseListener;

import clicks.ButtonClickListener;
import clicks.ProductClickListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.w1_2;
import com.calranix.android.dynamic.billing.model.base.DynamicProduct;
import com.calranix.android.dynamic.billing.model.factory.External;
import com.calranix.android.dynamic.support.view.DynamicHeader;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.R;
import com.calranix.calendar.billing.product.EverydayKey;

import billingapi.BillingResult;
import details.DiscountAmount;
import details.OneTimeOffer;
import details.ProductEntry;
import details.ProductInfo;
import details.RentalDetails;
import details.SubscriptionPlan;

import com.google.android.material.snackbar.Snackbar;

import app.util.AppUtils;

import app.ui.AdHost;

import icons.IconUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import response.ErrorListener;

import tagged.DiscountInfo;
import app.tagged.DrawableUtils;
import tagged.IntentProduct;
import app.tagged.WorkCache;

import motion.TransitionHelper;

import utils.DateFormatUtils;
import utils.IntentUtils;

import app.attrs.ViewUtils2;

/**
 * Screen for the billing catalogue, supplying its own content, frame and navigation icon through
 * overrides and receiving billing events as a PurchaseListener while resumed.
 */
public class DynamicBillingActivity extends AdHost implements
        PurchaseListener {

    /**
     * Root of the billing content; transitions start on it before visibility changes so they
     * animate.
     */
    public ViewGroup billingRoot;

    /**
     * Outer in-app section, hidden when no in-app products are listed or billing is unavailable;
     * its visibility also drives the products menu item.
     */
    public ViewGroup inAppsLayout;

    /**
     * Holds the in-app product cards; cleared and refilled on each in-app details result.
     */
    public ViewGroup inAppsContainer;

    /**
     * Outer subscription section, hidden when no subscriptions are listed, billing is unavailable
     * or a disabling product is purchased.
     */
    public ViewGroup subscriptionsLayout;

    /**
     * Holds the subscription cards; cleared and refilled on each subscription details result.
     */
    public ViewGroup subscriptionsContainer;
    
    /**
     * Holds the external product cards; cleared and refilled by addExternalProducts.
     */
    public ViewGroup externalsContainer;
    /**
     * Card shown in place of both sections when billing is unavailable or a details result is
     * empty; clicking it is handled by ButtonClickListener with type 0.
     */
    public ViewGroup emptyViewCard;

    /**
     * True while a restore is running; onSetupFab shows the snackbar only while it is set, and
     * onPurchasesQueried clears it after either outcome.
     */
    public boolean restoring = false;

    /**
     * Gives the icon and status views of a card one color type when active (purchased, installed)
     * and another otherwise, so every card in the screen marks its state the same way.
     */
    public static void setInfoActive(@NonNull DynamicInfoView infoView,
            boolean active) {
        if (active) {
            ViewUtils2.setColorType(19, infoView.getIconView());
            ViewUtils2.setColorType(19, infoView.getStatusView());

        } else {
            ViewUtils2.setColorType(3, infoView.getIconView());
            ViewUtils2.setColorType(3, infoView.getStatusView());
        }
    }

    /**
     * Layout that holds the progress view, the in-app, subscription and external sections, the
     * terms header and the empty card.
     */
    @Override
    public final int getContentLayout() {
        return R.layout.adb_activity_billing;
    }

    @Override
    public final Drawable getNavigationIcon() {
        // Close icon for the navigation button, fetched through AppUtils.getDrawableSafe.
        return AppUtils.getDrawableSafe(getContext(), R.drawable.ads_ic_close);
    }

    @Override
    public final int getFrameLayout(){
        // Collapsing frame that hosts the header added in onAddHeader.
        return R.layout.ads_activity_collapsing_frame;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.adb_billing);
        setAppBarBackground(IconUtils.getAppIconBackground(getContext()));
        setHeaderIcon(R.drawable.adb_ic_payments);

        billingRoot = findViewById(R.id.adb_billing_root);
        inAppsLayout = findViewById(R.id.adb_billing_inapps_layout);
        inAppsContainer = findViewById(R.id.adb_billing_inapps);
        externalsContainer = findViewById(R.id.adb_billing_externals);
        subscriptionsLayout = findViewById(R.id.adb_billing_subscriptions_layout);
        subscriptionsContainer = findViewById(R.id.adb_billing_subscriptions);
        emptyViewCard = findViewById(R.id.adb_billing_empty_view_card);
        
        DynamicHeader  termsHeader = findViewById(R.id.adb_billing_terms);
        // The terms header appears only when the terms URL string is non-empty; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(getString(R.string.adb_url_terms))) {
            // The format gets the toolbar subtitle, or null when there is no toolbar, followed by
            // the terms URL.
            termsHeader.setSubtitle(String.format(getString(R.string.adb_format_terms),
                    toolbar != null ? toolbar.getSubtitle() : null,
                    getString(R.string.adb_url_terms)));
            // Link movement makes links in the formatted subtitle clickable instead of plain text.
            ViewUtils2.setTextAndMovement(termsHeader.getSubtitleView(),
                                 termsHeader.getSubtitle(),
                                 LinkMovementMethod.getInstance());
            termsHeader.setVisibility(View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(View.GONE, termsHeader);
        }

        // Type 0 on the empty card and type 1 on the restore FAB select different actions in the
        // shared ButtonClickListener.
        emptyViewCard.setOnClickListener(new ButtonClickListener(this, 0));

        // fabVisibility is the current visibility inherited from the host; setEmptyState later
        // switches it to gone or visible.
        setupFab(R.drawable.adb_ic_restore, R.string.adb_restore,
                fabVisibility, new ButtonClickListener(this, 1));

        setLoading(true);
    }

    @Override
    public final void onSetupFab(@NonNull Snackbar fabController) {
        // Outside a restore the snackbar is dismissed; a restore's snackbar sits above the FAB.
        if (!restoring) {
            fabController.dismiss();
            return;
        }

        fabController.setAnchorView(R.id.ads_fab_extended);
        fabController.show();
    }

    @Override
    public void onAddHeader(@Nullable View header) {
        super.onAddHeader(header);
        if (header == null) {
            return;
        }

        ViewUtils2.setImage(header.findViewById(R.id.ads_header_appbar_icon), IconUtils.getAppIcon(this));
        ViewUtils2.setText(header.findViewById(R.id.ads_header_appbar_title),
                getString(R.string.adb_purchases));
        // Runs last because it finds the subtitle view by id, which exists only once this header
        // is in place.
        updateSubtitle();
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.adb_menu_manage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        setMenuItemVisible(R.id.adb_menu_products,
                inAppsLayout.getVisibility() == View.VISIBLE);
        setMenuItemVisible(R.id.adb_menu_subscriptions,
                subscriptionsLayout.getVisibility() == View.VISIBLE);
        setMenuItemVisible(R.id.adb_menu_manage,
                inAppsLayout.getVisibility() == View.VISIBLE ||
                        subscriptionsLayout.getVisibility() == View.VISIBLE);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.adb_menu_products) {
            IntentUtils.openUrl(this, "https://play.google.com/store/account/orderhistory");
        } else if (item.getItemId() == R.id.adb_menu_subscriptions) {
            // %1$s is replaced by this app's package name, so the subscription page is scoped to
            // this app.
            IntentUtils.openUrl(this, String.format(
                    "http://play.google.com/store/account/subscriptions?package=%1$s",
                    getPackageName()));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void handleIntent(@Nullable Intent intent, boolean reselected) {
        super.handleIntent(intent, reselected);

        if (intent != null && intent.getAction() != null) {
            // isFirst is true only when no header has been added yet.
            boolean isFirst = getAppbarView() == null;
            // A throwaway LinearLayout gives the header layout params while attachToRoot false
            // keeps it unattached until setAppbarView places it.
            View headerView = getLayoutInflater().inflate(
                    R.layout.ads_header_appbar, new LinearLayout(this), false);
            setAppbarView(headerView, isFirst);
            // External cards depend only on intent extras and installed state, not on billing, so
            // they can be drawn before any billing callback.
            addExternalProducts();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BillingManager.getInstance().addListener(this);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        setEmptyState(false);
        loadProducts();

        BillingManager.getInstance().update(false);
    }

    @Override
    public final void onBillingUnavailable() {
        setEmptyState(true);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult,
                                     List<Purchase> purchases) {
        loadProducts();
    }

    @Override
    public final void onPurchasesQueried(BillingResult billingResult,
                                  List<Purchase> purchases) {
        if (purchases.isEmpty()) {
            ViewUtils2.showSnackbar(this, R.string.adb_restore_error);
        } else {
            ViewUtils2.showSnackbar(this, R.string.adb_update_done);
            loadProducts();
        }

        // Cleared after both outcomes, so later onSetupFab calls dismiss the snackbar.
        restoring = false;
    }

    @Override
    public final void onBillingServiceDisconnected() {

    }

    @Override
    public final void onProductsQueried(@NonNull BillingResult billingResult) {

    }

    @Override
    public final void onPause() {
        BillingManager.getInstance().listeners.remove(this);
        super.onPause();
    }

    @Override
    public final void onProductConsumed(BillingResult billingResult,
            ErrorListener response) {
        // Copies the list after an unchecked cast, so data must hold ProductInfo items.
        List<ProductInfo> productDetailsList = new ArrayList<>((List<ProductInfo>) response.data);
        if (productDetailsList.isEmpty()) {
            setEmptyState(true);
            if (optionsMenu != null) {
                onPrepareOptionsMenu(optionsMenu);
            }
        } else {
            setLoading(false);
        }

        // Nothing to draw for an empty list; the external products check at the end is also
        // skipped.
        if (productDetailsList.isEmpty()) {
            return;
        }

        if ("inapp".equals(productDetailsList.get(0).productType)) {
            inAppsContainer.removeAllViews();
            ViewUtils2.setVisibility(productDetailsList.isEmpty() ? View.GONE : View.VISIBLE,
                    inAppsLayout);

            // The info view shows when a product from the subscriptions extra is purchased and an
            // id in the in-app extra also appears in the disable-subscriptions extra.
            View disabledView = findViewById(R.id.adb_billing_inapps_info);
            ViewUtils2.setVisibility(hasPurchasedProducts(
                            "com.example.android.dynamic.billing.intent.extra.PRODUCTS_SUBS")
                            && hasDisabledProduct(getIntentProducts(
                                    "com.example.android.dynamic.billing.intent.extra.PRODUCTS_INAPP"))
                            ? View.VISIBLE : View.GONE,
                    disabledView);
            // Products without one-time offers are skipped. A purchased product becomes a single
            // card directly in the container. Any other product gets a group view holding a header
            // and one option row per distinct offer id.
            for (ProductInfo productDetails : productDetailsList) {
                List<OneTimeOffer> oneTimeOffers = productDetails.oneTimeOffers;
                String purchasedToken = productDetails.productId;

                if (oneTimeOffers == null) {
                    continue;
                }

                if (BillingManager.getInstance().purchases.containsKey(purchasedToken)) {
                    // Uses the header-background layout, but for a purchased id addOneTimeProduct
                    // ignores it and inflates the product item card.
                    addOneTimeProduct(inAppsContainer,
                            productDetails, R.layout.ads_layout_header_background);
                } else {
                    View oneTimeView = LayoutInflater.from(DynamicBillingActivity.this)
                            .inflate(R.layout.adb_layout_one_time, inAppsContainer, false);
                    ViewGroup billingOptionsLayout = oneTimeView.findViewById(
                            R.id.adb_billing_one_time_options);
                    // The group is attached before its options are added, so rows are appended
                    // into a view already in the container.
                    DrawableUtils.addView(inAppsContainer, oneTimeView, false);

                    addOneTimeProduct(billingOptionsLayout,
                            productDetails, R.layout.adb_layout_product_header);

                    // Offer ids already drawn for this product; for example, offers with ids A, A
                    // and B produce two rows.
                    List<String> indexes = new ArrayList<>();
                    for (OneTimeOffer oneTimeOffer : productDetails.oneTimeOffers) {
                        String offerId = oneTimeOffer.offerId;
                        String offerToken = oneTimeOffer.offerToken;
                        String offerTitle = oneTimeOffer.formattedPrice;
                        RentalDetails rentPayload = oneTimeOffer.rental;

                        if (indexes.contains(offerId)) {
                            continue;
                        }

                        // Without an options layout the id is still recorded, so duplicates stay
                        // skipped and no row is built.
                        if (billingOptionsLayout == null) {
                            indexes.add(offerId);
                            continue;
                        }

                        View optionView = LayoutInflater.from(DynamicBillingActivity.this)
                                .inflate(R.layout.adb_layout_one_time_option, billingOptionsLayout,
                                        false);
                        ViewGroup optionCard = optionView.findViewById(R.id.ads_info_card);
                        final DynamicInfoView optionInfo = optionView.findViewById(
                                R.id.ads_dynamic_info_view);

                        // The title comes from the catalogue entry for the offer id, with the
                        // product's title as fallback. The big icon comes from the entry for the
                        // product id.
                        optionInfo.setTitle(BillingManager.getInstance().getProduct(offerId)
                                .getTitle(optionInfo.getContext(), productDetails.title));
                        optionInfo.setIconBig(AppUtils.getDrawableSafe(optionInfo.getContext(),
                                BillingManager.getInstance().getProduct(purchasedToken).getIcon()));

                        // Purchased rows get color type 18, the active icon and the purchased
                        // status; other rows get type 16, the offer's own icon and the buy status.
                        if (BillingManager.getInstance().purchases.containsKey(purchasedToken)) {
                            ViewUtils2.setColorType(18, optionCard);
                            ViewUtils2.setContrastWithColorType(18, optionInfo);
                            optionInfo.setIcon(AppUtils.getDrawableSafe(optionInfo.getContext(),
                                    R.drawable.adb_ic_active));
                            optionInfo.setStatus(getString(R.string.adb_purchased));
                            setInfoActive(optionInfo, true);
                        } else {
                            ViewUtils2.setColorType(16, optionCard);
                            ViewUtils2.setContrastWithColorType(16, optionInfo);
                            optionInfo.setIcon(AppUtils.getDrawableSafe(optionInfo.getContext(),
                                    BillingManager.getInstance().getProduct(offerId).getIcon()));
                            optionInfo.setStatus(getString(R.string.adb_buy));
                            setInfoActive(optionInfo, false);
                        }

                        // Carries the details and an offer token to the click listener. The
                        // product's own one-time offer token is set first and is replaced below
                        // when this offer has its own token.
                        final IntentProduct intentProduct = new IntentProduct(7);
                        intentProduct.productDetails = productDetails;
                        if (productDetails.getOneTimeOffer() != null
                                && productDetails.getOneTimeOffer().offerToken != null) {
                            intentProduct.offerToken = productDetails.getOneTimeOffer().offerToken;
                        }

                        // A null token leaves the subtitle, description and status untouched; an
                        // empty, non-null token throws.
                        if (offerToken != null) {
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException(
                                        "offerToken can not be empty");
                            }

                            // Without rental data the subtitle is just the formatted price.
                            String offerDescription = offerTitle;

                            intentProduct.offerToken = offerToken;

                            // With rental data the subtitle becomes the rent text built from price
                            // and rental duration. When an expiration exists, that whole text and
                            // the expiration validity fill a second format. A null context clears
                            // the subtitle.
                            if (rentPayload != null) {
                                Context context = optionInfo.getContext();
                                if (context != null) {
                                    String rentDuration = (String) rentPayload.primary;
                                    String rentExpiration = (String) rentPayload.secondary;

                                    StringBuilder description = new StringBuilder(
                                            String.format(context.getString(R.string.adb_offer_rent),
                                                    offerTitle, AppUtils.getValidityText(context,
                                                            rentDuration)));
                                    if (rentExpiration != null) {
                                        // Replacing the whole builder wraps the rent text inside
                                        // the expiration format instead of appending to it.
                                        description.replace(0, description.length(),
                                                String.format(context.getString(
                                                                R.string.adb_offer_rent_expiration),
                                                        description,
                                                        AppUtils.getValidityText(
                                                                context, rentExpiration)));

                                    }

                                    offerDescription = description.toString();
                                } else {
                                    offerDescription = null;
                                }
                            }
                            optionInfo.setSubtitle(offerDescription);

                            String subDescription = null;
                            Context context = optionInfo.getContext();
                            if (context != null) {
                                StringBuilder description = new StringBuilder();

                                // Builds the description only when the offer has discount info;
                                // otherwise it stays an empty string, and it is null when there is
                                // no context.
                                DiscountInfo discountInfo = oneTimeOffer.discount;
                                if (discountInfo != null) {
                                    String discountAmount = null;
                                    // A formatted amount wins over a percentage; a percentage of
                                    // 20, for example, becomes the text "20" in the discount
                                    // format.
                                    if (discountInfo.amount != null) {
                                        discountAmount =
                                                ((DiscountAmount) discountInfo.amount).formattedAmount;
                                    } else if (discountInfo.percentage != null) {
                                        int discountInt = (Integer) discountInfo.percentage;
                                        discountAmount = Integer.toString(discountInt);
                                    }

                                    if (discountAmount != null) {
                                        description.replace(0, description.length(),
                                                String.format(context.getString(
                                                                R.string.adb_offer_discount),
                                                        discountAmount));
                                    }

                                    StringBuilder validity = new StringBuilder();
                                    ErrorListener validityPayload = oneTimeOffer.validity;
                                    // The validity line is added only when validity data is
                                    // present; that data is read as a Long and formatted as a
                                    // date.
                                    if (validityPayload != null && validityPayload.data != null) {
                                        validity.append(String.format(context.getString(
                                                        R.string.adb_offer_validity),
                                                DateFormatUtils.formatDate(context,
                                                        (Long) validityPayload.data)));
                                    }

                                    // Joins the discount text and the validity line with the
                                    // next-line format; this runs even when one or both parts are
                                    // empty.
                                    description.replace(0, description.length(),
                                            String.format(context.getString(
                                                    R.string.ads_format_next_line), description,
                                                    validity.toString()));
                                }

                                subDescription = description.toString();
                            }
                            optionInfo.setDescription(subDescription);

                            // Unpurchased rows say rent when rental data exists and buy otherwise,
                            // replacing the earlier status.
                            if (!BillingManager.getInstance().purchases.containsKey(purchasedToken)) {
                                optionInfo.setStatus(getString(
                                        rentPayload != null
                                                ? R.string.adb_rent
                                                : R.string.adb_buy));
                            }
                        }

                        // Type 2 selects the one-time offer action in ActionClickListener, which
                        // receives the details, the row view and the prepared IntentProduct.
                        optionInfo.setOnClickListener(
                                new ActionClickListener(
                                        DynamicBillingActivity.this,
                                        productDetails,
                                        optionInfo,
                                        intentProduct, 2));

                        billingOptionsLayout.addView(optionView);

                        /* Keep offerId so that it is added only once. */
                        indexes.add(offerId);
                    }
                }
            }
        } else if ("subs".equals(productDetailsList.get(0).productType)) {

            // Clears the subscription container. The section stays visible unless a product from
            // the disable-subscriptions extra is already purchased.
            subscriptionsContainer.removeAllViews();
            ViewUtils2.setVisibility(!productDetailsList.isEmpty() &&
                                         !hasDisabledProduct(null)
                            ? View.VISIBLE : View.GONE,
                    subscriptionsLayout);

            // The first listed subscription found in purchases. Its presence turns other plans'
            // status into migrate, and it is passed to each plan's click listener.
            Purchase activePurchase = null;

            for (ProductInfo productDetails : productDetailsList) {
                if (BillingManager.getInstance().purchases.containsKey(
                        productDetails.productId)) {
                    activePurchase = (Purchase) BillingManager.getInstance()
                            .purchases.get(productDetails.productId);
                    break;
                }
            }

            // Mirrors the in-app branch: products without subscription offers are skipped,
            // purchased products become a single card, and others get a group with one row per
            // distinct base plan id.
            for (ProductInfo productDetails : productDetailsList) {
                List<SubscriptionPlan>
                        subscriptionOffers = productDetails.subscriptionOffers;
                String purchasedToken = productDetails.productId;

                if (subscriptionOffers == null) {
                    continue;
                }

                if (BillingManager.getInstance().purchases.containsKey(purchasedToken)) {
                    addSubscriptionProduct(subscriptionsContainer,
                            productDetails, R.layout.ads_layout_header_background);
                } else {
                    View subscriptionView = LayoutInflater.from(DynamicBillingActivity.this)
                            .inflate(R.layout.adb_layout_subscription,
                                    subscriptionsContainer, false);
                    ViewGroup offerDetailsLayout = subscriptionView.findViewById(
                            R.id.adb_billing_subscription_plans);
                    DrawableUtils.addView(subscriptionsContainer, subscriptionView, false);

                    addSubscriptionProduct(offerDetailsLayout,
                            productDetails, R.layout.adb_layout_product_header);

                    // Base plan ids already drawn for this product, so several offers on one base
                    // plan give a single row.
                    List<String> indexes = new ArrayList<>();
                    for (SubscriptionPlan subscriptionOffer : productDetails.subscriptionOffers) {
                        String basePlanId = subscriptionOffer.basePlanId;
                        String offerToken = subscriptionOffer.offerToken;
                        e0_2 pricingPhases =
                                subscriptionOffer.pricingPhases;

                        if (indexes.contains(basePlanId)) {
                            continue;
                        }

                        if (offerDetailsLayout == null) {
                            indexes.add(basePlanId);
                            continue;
                        }

                        View basePlanView = LayoutInflater.from(DynamicBillingActivity.this)
                                .inflate(R.layout.adb_layout_subscription_plan,
                                        offerDetailsLayout, false);
                        ViewGroup basePlanCard = basePlanView.findViewById(R.id.ads_info_card);
                        final DynamicInfoView basePlanInfo = basePlanView.findViewById(
                                R.id.ads_dynamic_info_view);

                        // The title comes from the catalogue entry for the base plan id, with the
                        // product's title as fallback; the big icon comes from the product id's
                        // entry.
                        basePlanInfo.setTitle(BillingManager.getInstance().getProduct(basePlanId)
                                .getTitle(basePlanInfo.getContext(), productDetails.title));
                        basePlanInfo.setIconBig(AppUtils.getDrawableSafe(
                                basePlanInfo.getContext(),
                                BillingManager.getInstance().getProduct(purchasedToken).getIcon()));

                        if (BillingManager.getInstance().purchases.containsKey(purchasedToken)) {
                            ViewUtils2.setColorType(18, basePlanCard);
                            ViewUtils2.setContrastWithColorType(18, basePlanInfo);
                            basePlanInfo.setIcon(AppUtils.getDrawableSafe(
                                    basePlanInfo.getContext(),
                                    R.drawable.adb_ic_active));
                            basePlanInfo.setStatus(getString(R.string.adb_manage));
                            setInfoActive(basePlanInfo, true);
                        } else {
                            ViewUtils2.setColorType(16, basePlanCard);
                            ViewUtils2.setContrastWithColorType(16, basePlanInfo);
                            basePlanInfo.setIcon(AppUtils.getDrawableSafe(
                                    basePlanInfo.getContext(),
                                    BillingManager.getInstance().getProduct(basePlanId).getIcon()));
                            // Offers migrate when another listed subscription is active, and
                            // subscribe otherwise.
                            basePlanInfo.setStatus(getString(activePurchase != null
                                                                     ? R.string.adb_migrate
                                                                     : R.string.adb_subscribe));
                            setInfoActive(basePlanInfo, false);
                        }

                        final IntentProduct intentProduct = new IntentProduct(7);
                        intentProduct.productDetails = productDetails;
                        // Starts from the product's one-time offer token, if any, before the
                        // plan's own token replaces it.
                        if (productDetails.getOneTimeOffer() != null
                                && productDetails.getOneTimeOffer().offerToken != null) {
                            intentProduct.offerToken = productDetails.getOneTimeOffer().offerToken;
                        }

                        // Here a null token also throws, because TextUtils.isEmpty treats null as
                        // empty; this differs from the in-app path, which skips a null token.
                        if (TextUtils.isEmpty(offerToken)) {
                            throw new IllegalArgumentException(
                                    "offerToken can not be empty");
                        }

                        intentProduct.offerToken = offerToken;

                        String subscriptionDetails = null;
                        Context context = basePlanInfo.getContext();
                        if (context != null) {
                            // The subtitle uses only the last pricing phase; phases [p1, p2, p3]
                            // give text for p3 alone. The list must hold at least one phase, since
                            // subList(-1, 0) throws.
                            ArrayList offerInfoList = (ArrayList) pricingPhases.d;
                            subscriptionDetails = AppUtils.buildOfferText(context,
                                    offerInfoList.subList(offerInfoList.size() - 1,
                                            offerInfoList.size()), true);
                        }

                        basePlanInfo.setSubtitle(subscriptionDetails);

                        context = basePlanInfo.getContext();
                        // The description uses every phase with the false flag, while the subtitle
                        // used the last phase with true.
                        basePlanInfo.setDescription(
                                context != null
                                        ? AppUtils.buildOfferText(context,
                                        (ArrayList) pricingPhases.d, false)
                                        : null);

                        // Type 3 selects the subscription action, and the active purchase lets the
                        // listener handle a plan change.
                        basePlanInfo.setOnClickListener(
                                new ActionClickListener(
                                        DynamicBillingActivity.this,
                                        productDetails,
                                        intentProduct,
                                        activePurchase, 3));

                        offerDetailsLayout.addView(basePlanView);

                        indexes.add(basePlanId);
                    }
                }
            }
        }
        
        // External cards are redrawn after a details result only when the manager's request queue
        // is empty and at least one purchase is known.
        if (BillingManager.getInstance().requestQueue.requests.isEmpty()
                && !BillingManager.getInstance().purchases.isEmpty()) {
            addExternalProducts();
        }
    }

    /**
     * Appends one product view to container, or does nothing when container is null. A purchased
     * id gets a product item card with the active state and purchased status, and a click opens
     * product handling with type 0. Any other id gets the header layout given by layoutType.
     */
    public final void addOneTimeProduct(ViewGroup container,
            ProductInfo productDetails, int layoutType) {
        if (container != null) {
            View productView;

            String productTitle = productDetails.title;
            String productKey = productDetails.productId;

            if (BillingManager.getInstance().purchases.containsKey(productKey)) {
                productView = LayoutInflater.from(DynamicBillingActivity.this)
                        .inflate(R.layout.adb_layout_product_item,
                                container, false);
                ViewGroup productCard = productView.findViewById(R.id.ads_info_card);
                final DynamicInfoView productInfo = productView.findViewById(
                        R.id.ads_dynamic_info_view);

                productInfo.setTitle(BillingManager.getInstance().getProduct(productKey)
                        .getTitle(productInfo.getContext(), productTitle));
                productInfo.setIconBig(
                        AppUtils.getDrawableSafe(productInfo.getContext(),
                                BillingManager.getInstance().getProduct(productKey).getIcon()));

                ViewUtils2.setColorType(18, productCard);
                ViewUtils2.setContrastWithColorType(18, productInfo);

                productInfo.setIcon(AppUtils.getDrawableSafe(productInfo.getContext(),
                        R.drawable.adb_ic_active));
                productInfo.setStatus(getString(R.string.adb_purchased));
                setInfoActive(productInfo, true);

                // Feature text is built in the description view's current text color so it matches
                // the card; the true flag marks the product as owned.
                if (productInfo.getDescriptionView() != null) {
                    DynamicProduct product = BillingManager.getInstance().getProduct(productKey);

                    Context context = productInfo.getContext();
                    int color = productInfo.getDescriptionView().getCurrentTextColor();
                    productInfo.setDescription(AppUtils.buildFeatureText(context,
                            product.features, color, true, false));
                }

                productInfo.setOnClickListener(
                        new ProductClickListener(DynamicBillingActivity.this,
                                productDetails, 0));
            } else {
                productView = LayoutInflater.from(DynamicBillingActivity.this)
                        .inflate(layoutType, container, false);
                DynamicHeader productHeader =
                        productView.findViewById(R.id.ads_header);

                productHeader.setTitle(BillingManager.getInstance().getProduct(productKey)
                        .getTitle(productHeader.getContext(), productTitle));

                // The icon and feature subtitle are set only when the header layout has a subtitle
                // view; otherwise just the title is shown.
                if (productHeader.getSubtitleView() != null) {
                    productHeader.setIcon(AppUtils.getDrawableSafe(
                            productHeader.getContext(),
                            BillingManager.getInstance().getProduct(productKey).getIcon()));
                    DynamicProduct product = BillingManager.getInstance().getProduct(productKey);

                    Context context = productHeader.getContext();
                    int color = productHeader.getSubtitleView().getCurrentTextColor();
                    // The false flag builds the feature list for a product not yet owned.
                    productHeader.setSubtitle(AppUtils.buildFeatureText(
                            context, product.features, color, false, false));
                }
            }

            container.addView(productView);
        }
    }

    /**
     * Same flow as addOneTimeProduct for subscriptions, except the purchased card shows the manage
     * status and its click uses ProductClickListener with type 1.
     */
    public final void addSubscriptionProduct(ViewGroup container,
            ProductInfo productDetails, int layoutType) {
        if (container != null) {
            View productView;

            String productTitle = productDetails.title;
            String productKey = productDetails.productId;

            if (BillingManager.getInstance().purchases.containsKey(productKey)) {
                productView = LayoutInflater.from(this)
                        .inflate(R.layout.adb_layout_product_item,
                                container, false);
                ViewGroup productCard = productView.findViewById(R.id.ads_info_card);
                final DynamicInfoView productInfo = productView.findViewById(
                        R.id.ads_dynamic_info_view);

                productInfo.setTitle(BillingManager.getInstance().getProduct(productKey)
                        .getTitle(productInfo.getContext(), productTitle));
                productInfo.setIconBig(
                        AppUtils.getDrawableSafe(productInfo.getContext(),
                                BillingManager.getInstance().getProduct(productKey).getIcon()));

                ViewUtils2.setColorType(18, productCard);
                ViewUtils2.setContrastWithColorType(18, productInfo);

                productInfo.setIcon(AppUtils.getDrawableSafe(productInfo.getContext(),
                        R.drawable.adb_ic_active));
                productInfo.setStatus(getString(R.string.adb_manage));
                setInfoActive(productInfo, true);

                // Owned feature text, in the description view's own color, is built only when the
                // card has a description view.
                if (productInfo.getDescriptionView() != null) {
                    DynamicProduct product = BillingManager.getInstance().getProduct(productKey);

                    Context context = productInfo.getContext();
                    int color = productInfo.getDescriptionView().getCurrentTextColor();
                    productInfo.setDescription(AppUtils.buildFeatureText(context,
                            product.features, color, true, false));
                }

                productInfo.setOnClickListener(
                        new ProductClickListener(
                                DynamicBillingActivity.this, productDetails, 1));
            } else {
                productView = LayoutInflater.from(this)
                        .inflate(layoutType, container, false);
                DynamicHeader productHeader =
                        productView.findViewById(R.id.ads_header);

                productHeader.setTitle(BillingManager.getInstance().getProduct(productKey)
                        .getTitle(productHeader.getContext(), productTitle));

                // Unowned feature text is written into the header's subtitle, in its current
                // color, only when that view exists.
                if (productHeader.getSubtitleView() != null) {
                    productHeader.setIcon(AppUtils.getDrawableSafe(
                            productHeader.getContext(),
                            BillingManager.getInstance().getProduct(productKey).getIcon()));
                    DynamicProduct product = BillingManager.getInstance().getProduct(productKey);

                    Context context = productHeader.getContext();
                    int color = productHeader.getSubtitleView().getCurrentTextColor();
                    productHeader.setSubtitle(AppUtils.buildFeatureText(context,
                            product.features, color, false, false));
                }
            }

            container.addView(productView);
        }
    }

    /**
     * Turns the HashMap extra named by extra into ProductEntry objects. A missing extra or null
     * map gives an empty list, and entries with a null value are dropped, so {a: x, b: null}
     * yields one entry. Order follows the HashMap's key set, not the order the map was built in.
     */
    public final ArrayList<ProductEntry> getIntentProducts(String extra) {
        ArrayList<ProductEntry> products = new ArrayList<>();

        if (getIntent().hasExtra(extra)) {
            HashMap<String, String> productHashMap =
                    (HashMap<String, String>) getIntent()
                            .getSerializableExtra(extra);
            if (productHashMap != null) {
                String subDocId;

                for (String key : productHashMap.keySet()) {
                    subDocId = productHashMap.get(key);
                    if (subDocId != null) {
                        WorkCache params = new WorkCache(8);
                        params.key = key;
                        params.value = subDocId;
                        // Throws when the value is the first_party marker or the key is null; the
                        // check runs after the parameters are filled.
                        if ("first_party".equals(subDocId)) {
                            throw new IllegalArgumentException(
                                    "Serialized doc id must be provided for first party products.");
                        }
                        if ((String) params.key == null) {
                            throw new IllegalArgumentException("Product id must be provided.");
                        }
                        products.add(new ProductEntry(params));
                    }
                }
            }
        }

        return products;
    }

    /**
     * True as soon as any product from that extra has its productId in purchases; an absent or
     * empty extra returns false.
     */
    public final boolean hasPurchasedProducts(String extra) {
        ArrayList<ProductEntry> inAppProducts = getIntentProducts(extra);
        for (ProductEntry product : inAppProducts) {
            if (BillingManager.getInstance().purchases.containsKey(
                    product.productId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * With a list, returns true when any id in the disable-subscriptions extra also appears in
     * that list. With null, it returns true when any of those ids is purchased. An empty disable
     * extra always returns false.
     */
    public final boolean hasDisabledProduct(
            ArrayList<ProductEntry> subsProducts) {
        ArrayList<ProductEntry> disableSubsProducts = getIntentProducts(
                "com.example.android.dynamic.billing.intent.extra.PRODUCTS_DISABLE_SUBS");

        for (ProductEntry disableSubsProduct : disableSubsProducts) {
            if (subsProducts != null) {
                for (ProductEntry subsProduct : subsProducts) {
                    if (disableSubsProduct.productId.equals(
                            subsProduct.productId)) {
                        return true;
                    }
                }
            } else {
                if (BillingManager.getInstance().purchases.containsKey(
                        disableSubsProduct.productId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the external cards inside a transition on the billing root, hiding the container
     * when the extra lists none. Each entry's catalogue product must be both an External and an
     * EverydayKey because it is cast to both.
     */
    public final void addExternalProducts() {
        TransitionHelper.getInstance().beginTransition(billingRoot);
        ArrayList<ProductEntry> externalProducts = getIntentProducts(
                "com.example.android.dynamic.billing.intent.extra.PRODUCTS_EXTERNAL");
        externalsContainer.removeAllViews();
        ViewUtils2.setVisibility(externalProducts.isEmpty() ? View.GONE : View.VISIBLE,
                externalsContainer);
        
        External external;
        for (ProductEntry entry : externalProducts) {
            external = (External) BillingManager.getInstance().getProduct(entry.productId);

            View externalLayout = LayoutInflater.from(this)
                    .inflate(R.layout.adb_layout_product_item, 
                            externalsContainer, false);
            ViewGroup productCard = externalLayout.findViewById(R.id.ads_info_card);

            DynamicInfoView externalInfo = externalLayout.findViewById(R.id.ads_dynamic_info_view);

            externalInfo.setTitle(external.getTitle(externalsContainer.getContext(), null));
            externalInfo.setSubtitle(getString(R.string.adb_product_external_google_play));
            externalInfo.setIconBig(AppUtils.getDrawableSafe(
                    externalsContainer.getContext(), R.drawable.adb_ic_shop));

            // A true result from w1_2.N for the key id gives the active styling and the installed
            // status; otherwise the card gets the key icon and the buy status.
            if (w1_2.N(
                    externalsContainer.getContext(), ((EverydayKey) external).id)) {
                ViewUtils2.setColorType(18, productCard);
                ViewUtils2.setContrastWithColorType(18, externalInfo);

                externalInfo.setIcon(AppUtils.getDrawableSafe(
                        externalsContainer.getContext(),
                        R.drawable.adb_ic_active));
                externalInfo.setStatus(getString(R.string.adb_installed));
                setInfoActive(externalInfo, true);
            } else {
                ViewUtils2.setColorType(16, productCard);
                ViewUtils2.setContrastWithColorType(16, externalInfo);
                externalInfo.setIcon(AppUtils.getDrawableSafe(
                        externalsContainer.getContext(), R.drawable.adk_ic_key));
                externalInfo.setStatus(getString(R.string.adb_buy));
                setInfoActive(externalInfo, false);
            }
            
            if (externalInfo.getDescriptionView() != null) {
                // The description uses the catalogue product for the key id, with the same w1_2.N
                // result as its ownership flag, so the feature text matches the card's state.
                DynamicProduct product = BillingManager.getInstance().getProduct(
                                        ((EverydayKey) external).id);

                Context context = externalInfo.getContext();
                int color2 = externalInfo
                                     .getDescriptionView()
                                     .getCurrentTextColor();
                boolean installed =
                        w1_2.N(externalsContainer
                                                  .getContext(), ((EverydayKey) external).id);
                externalInfo.setDescription(
                                                    AppUtils.buildFeatureText(context,
                                                                                     product.features, color2, installed,
                                                                                     false));
            }
            
            // Every external card shares the MultiClickListener action of type 1 for its External
            // product.
            externalInfo.setOnClickListener(
                                                    new MultiClickListener(
                                                                                  DynamicBillingActivity.this,
                                                                                  1, external));
            
            DrawableUtils.addView(externalsContainer, externalLayout, false);
        }
        
    }
    
    /**
     * Refreshes the subtitle, then requests details separately for the in-app and subscription
     * lists. Each list that is non-empty is wrapped in request parameters and queried at once when
     * the client is ready and connected; otherwise the manager starts a connection. An empty list
     * hides its section.
     */
    public final void loadProducts() {
        updateSubtitle();

        ArrayList<ProductEntry> inAppsProducts = getIntentProducts(
                "com.example.android.dynamic.billing.intent.extra.PRODUCTS_INAPP");
        if (!inAppsProducts.isEmpty()) {
            BillingManager billingManager = BillingManager.getInstance();
            // The parameters take the product list, and a null data field after that throws before
            // any request is made.
            ErrorListener params = new ErrorListener(22, false);
            params.setProductList(inAppsProducts);
            if (params.data == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            e0_2 queryParams = new e0_2(params);
            // Details for a successful query are delivered through the manager's
            // productDetailsListener, not returned here.
            if (billingManager.isReady() && billingManager.isConnected()) {
                billingManager.billingClient.queryProductDetails(queryParams,
                        billingManager.productDetailsListener);
            } else {
                billingManager.startConnection();
            }
        } else {
            ViewUtils2.setVisibility(View.GONE, inAppsLayout);
        }

        ArrayList<ProductEntry> subsProducts = getIntentProducts(
                "com.example.android.dynamic.billing.intent.extra.PRODUCTS_SUBS");
        if (!subsProducts.isEmpty()) {
            BillingManager billingManager = BillingManager.getInstance();
            ErrorListener params = new ErrorListener(22, false);
            params.setProductList(subsProducts);
            if (params.data == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            e0_2 queryParams = new e0_2(params);
            if (billingManager.isReady() && billingManager.isConnected()) {
                billingManager.billingClient.queryProductDetails(queryParams,
                        billingManager.productDetailsListener);
            } else {
                billingManager.startConnection();
            }
        } else {
            ViewUtils2.setVisibility(View.GONE, subscriptionsLayout);
        }
    }

    /**
     * Sets the header subtitle to supported when any in-app or subscription product from the
     * extras is purchased, or when any external key passes w1_2.N; otherwise it stays premium
     * info. The loop stops at the first external key that passes.
     */
    public final void updateSubtitle() {
        int subtitle = R.string.adb_premium_info;

        if (hasPurchasedProducts("com.example.android.dynamic.billing.intent.extra.PRODUCTS_INAPP")
                || hasPurchasedProducts(
                        "com.example.android.dynamic.billing.intent.extra.PRODUCTS_SUBS")) {
            subtitle = R.string.adb_premium_supported;
        } else {
            ArrayList<ProductEntry> externalProducts = getIntentProducts(
                    "com.example.android.dynamic.billing.intent.extra.PRODUCTS_EXTERNAL");
            for (ProductEntry externalProduct : externalProducts) {
                External external = (External) BillingManager.getInstance()
                        .getProduct(externalProduct.productId);
                if (w1_2.N(getContext(), ((EverydayKey) external).id)) {
                    subtitle = R.string.adb_premium_supported;
                    break;
                }
            }
        }

        // Finds the subtitle by id inside the app bar header, so the header must already be added.
        ViewUtils2.setSecondaryText((TextView) findViewById(R.id.ads_header_appbar_subtitle),
                getString(subtitle));
    }

    /**
     * error=true ends loading, hides both sections, shows the empty card and hides the FAB.
     * error=false shows both sections and the FAB and hides the card, leaving loading state as it
     * was.
     */
    public final void setEmptyState(boolean error) {
        if (error) {
            setLoading(false);

            ViewUtils2.setVisibility(View.GONE, inAppsLayout);
            ViewUtils2.setVisibility(View.GONE, subscriptionsLayout);
            ViewUtils2.setVisibility(View.VISIBLE, emptyViewCard);

            setFabVisibility(View.GONE);
        } else {
            ViewUtils2.setVisibility(View.VISIBLE, inAppsLayout);
            ViewUtils2.setVisibility(View.VISIBLE, subscriptionsLayout);
            ViewUtils2.setVisibility(View.GONE, emptyViewCard);

            setFabVisibility(View.VISIBLE);
        }
    }

    public final void setLoading(boolean loading) {
        // Starts a transition first so the visibility changes below animate.
        TransitionHelper.getInstance().beginTransition(billingRoot);

        // Loading shows the progress and hides both section headers and both info views. Finishing
        // hides the progress and shows the headers and the subscription info; the in-app info
        // keeps the visibility onProductConsumed gave it.
        if (loading) {
            ViewUtils2.setVisibility(View.VISIBLE, findViewById(R.id.adb_billing_progress));
            ViewUtils2.setVisibility(View.GONE, findViewById(R.id.adb_billing_inapps_header));
            ViewUtils2.setVisibility(View.GONE, findViewById(R.id.adb_billing_inapps_info));
            ViewUtils2.setVisibility(View.GONE, findViewById(R.id.adb_billing_subscriptions_header));
            ViewUtils2.setVisibility(View.GONE, findViewById(R.id.adb_billing_subscriptions_info));
        } else {
            ViewUtils2.setVisibility(View.GONE, findViewById(R.id.adb_billing_progress));
            ViewUtils2.setVisibility(View.VISIBLE, findViewById(R.id.adb_billing_inapps_header));
            ViewUtils2.setVisibility(View.VISIBLE, findViewById(R.id.adb_billing_subscriptions_header));
            ViewUtils2.setVisibility(View.VISIBLE, findViewById(R.id.adb_billing_subscriptions_info));
        }
    }
}
