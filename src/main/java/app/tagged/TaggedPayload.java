/*
 * A single class holding a tag plus two slots, payload and extra, whose meaning depends on which
 * constructor built the instance. The roles are: a polynomial over a modular field (tag 9) with
 * add, subtract, multiply, scale and evaluate; a row-indexed entry table (tag 8) with
 * nearest-entry lookup and a text dump; a work-tag query against a database (tag 0); an emoji span
 * collector; action mode forwarding; provider-style get; and mediation ad load callbacks (tag 11
 * and other tags). The tag-switching methods use the tag to pick a branch, and every method casts
 * payload and extra to the types its role stores.
 */
package app.tagged;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.emoji2.text.a0_2;
import androidx.emoji2.text.x_2;
import androidx.emoji2.text.y_2;
import androidx.lifecycle.e0_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.internal.ads.zzbuc;

import e.f0_2;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.WeakHashMap;

import n0.a1_2;
import n0.m0_2;
import n0.x0_2;

import org.json.JSONException;
import org.json.JSONObject;

import ads.client.d3_2;
import ads.client.j3_2;
import ads.client.q3_2;
import ads.client.u4_2;
import ads.client.u5_2;
import ads.client.w2_2;

import u3.i0_2;
import u3.j0_2;

/**
 * Nothing stops a method from being called on an instance built for another role, but its casts
 * then meet the wrong types, so callers must pair methods with the matching constructor.
 */
public class TaggedPayload implements androidx.emoji2.text.o_2, k9.a_2, s2.b_2, MediationAdLoadCallback, j0_2 {
    /**
     * Read by get, onFailure, onSuccess and toString to choose a branch; constructors that do not
     * set a role-specific value leave it at the value passed in.
     */
    public int tag;
    /**
     * Not final because the emoji span callback fills it lazily on first use.
     */
    public Object payload;
    /**
     * Assigned exactly once in each constructor; for polynomials it is the coefficient array,
     * highest degree first.
     */
    public final Object extra;

    /**
     * Tag 0: payload keeps the database that queryTagsForWorkSpec later casts back and queries.
     */
    public TaggedPayload(WorkDatabase_Impl database) {
        tag = 0;
        payload = database;
        extra = new BaseFragment(database, 6);
        new TaggedStatement(database, 20);
    }

    /**
     * Tag 13: the view and asset map come from the pair's payload and extra, and extra becomes the
     * service looked up from the view's context.
     */
    public TaggedPayload(TaggedPair pair) {
        tag = 13;
        View view = (View) pair.payload;
        payload = view;
        HashMap assets = (HashMap) pair.extra;
        extra = u4_2.h(view.getContext());
        // The remote request is sent only when a service was found and there is at least one
        // asset; otherwise construction just stores the service, which may be null.
        if (extra != null && !assets.isEmpty()) {
            try {
                zzbuc request = new zzbuc(new p3.b_2(view), new p3.b_2(assets));
                r3.a_2 service = (u5_2) extra;
                Parcel parcel = service.e();
                r3.c_2.c(parcel, request);
                // Transaction code 7 on the service; a RemoteException is logged below and not
                // rethrown, so the constructor still completes.
                service.s(parcel, 7);
            } catch (RemoteException e) {
                zzo.zzg("Failed to call remote method.");
            }
        }
    }

    public TaggedPayload(Object payload, int tag, Object extra) {
        this.tag = tag;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same fields as the three-argument constructor, but extra is passed first; the boolean takes
     * no part in the assignments.
     */
    public TaggedPayload(Object extra, Object payload, int tag, boolean reversed) {
        this.tag = tag;
        this.extra = extra;
        this.payload = payload;
    }

    public TaggedPayload(l3.b_2 api, g3.e_2 options) {
        this.tag = 4;
        // Extra holds a fixed API name string rather than an object; the options argument is not
        // stored.
        this.extra = "ClientTelemetry.API";
        this.payload = api;
    }

    /**
     * Tag 8: one slot per row from h to i inclusive, so h = 3 and i = 10 gives 8 slots, and
     * toOffset maps a row to its slot.
     */
    public TaggedPayload(m6.c_2 boundingBox) {
        this.tag = 8;
        this.payload = new m6.c_2(boundingBox);
        this.extra = new m6.a_2[boundingBox.i - boundingBox.h + 1];
    }

    /**
     * Tag 9: coefficients are ordered highest degree first, and leading zeros are removed so that
     * extra[0] is the leading coefficient, which isZero and getDegree depend on; an empty array is
     * rejected.
     */
    public TaggedPayload(n6.a_2 field, int[] coefficients) {
        this.tag = 9;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.payload = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // All coefficients zero, e.g. {0, 0, 0}, collapses to the canonical zero {0}.
            if (firstNonZero == length) {
                this.extra = new int[]{0};
                return;
            }
            int trimmedLength = length - firstNonZero;
            int[] trimmed = new int[trimmedLength];
            this.extra = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
            return;
        }
        this.extra = coefficients;
    }

    /**
     * Tag 7: a missing rentalPeriod throws JSONException, while a missing or empty
     * rentalExpirationPeriod becomes null, since optString yields an empty string when the key is
     * absent.
     */
    public TaggedPayload(JSONObject jSONObject) throws JSONException {
        this.tag = 7;
        this.payload = jSONObject.getString("rentalPeriod");
        String optString = jSONObject.optString("rentalExpirationPeriod");
        this.extra = true == optString.isEmpty() ? null : optString;
    }

    public TaggedPayload(String[] tables, ac.e_2 observer) {
        this.tag = 6;
        this.extra = observer;
        rb.h_2.e("tables", tables);
        this.payload = tables;
    }

    @Override
    public boolean a(CharSequence charSequence, int start, int end, x_2 metadata) {
        if ((metadata.c & 4) > 0) {
            return true;
        }
        if ((a0_2) this.payload == null) {
            this.payload = new a0_2((charSequence instanceof Spannable) ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((listener.ThemePromptListener) this.extra).getClass();
        y_2 span = new y_2(metadata);
        ((a0_2) this.payload).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Adds coefficient-wise with the field's a operation, aligning the arrays at their lowest
     * degree; a zero operand returns the other instance itself, not a copy.
     */
    public TaggedPayload add(TaggedPayload other) {
        n6.a_2 field = (n6.a_2) this.payload;
        if (!field.equals((n6.a_2) other.payload)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) this.extra;
        int[] smaller = (int[]) other.extra;
        // The longer array is made "larger"; for equal lengths the swap is harmless because
        // lengthDiff becomes 0.
        if (larger.length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // The higher-degree terms only the longer polynomial has are copied as they are; for
        // {1,2,3} plus {4,5}, lengthDiff is 1, sum[0] = 1, then sum[1] = a(4,2) and sum[2] =
        // a(5,3).
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = field.a(smaller[i - lengthDiff], larger[i]);
        }
        // Passing through the constructor strips any leading zeros left when top terms cancel.
        return new TaggedPayload(field, sum);
    }

    @Override
    public void c(String str) {
        ((i9.a_2) this.extra).d.a1(str, 12);
    }

    @Override
    public Object d() {
        return ((ActivityResult) this.payload).d.getData();
    }

    /**
     * Horner's rule with the field's multiply c and add a: for {2,3,4} the result is (2x + 3)x +
     * 4; x = 0 and x = 1 take shortcuts that give the same values.
     */
    public int evaluate(int x) {
        n6.a_2 field = (n6.a_2) this.payload;
        int[] coefficients = (int[]) this.extra;
        if (x == 0) {
            return getCoefficient(0);
        }
        if (x == 1) {
            // the sum of all coefficients
            int result = 0;
            for (int i = 0; i < coefficients.length; i++) {
                result = field.a(result, coefficients[i]);
            }
            return result;
        }
        int result = coefficients[0];
        int length = coefficients.length;
        for (int i = 1; i < length; i++) {
            result = field.a(field.c(x, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Tries the row's own slot first, then alternately the slot below and above at distances 1 to
     * 4, returning null if all nine are empty; the row's own offset is not bounds-checked, so the
     * row must lie within h..i.
     */
    public m6.a_2 findNearestEntry(int row) {
        m6.a_2[] entries = (m6.a_2[]) this.extra;
        m6.a_2 entry = entries[toOffset(row)];
        if (entry != null) {
            return entry;
        }
        for (int distance = 1; distance < 5; distance++) {
            int offset = toOffset(row) - distance;
            if (offset >= 0 && (entry = entries[offset]) != null) {
                return entry;
            }
            int offset2 = toOffset(row) + distance;
            if (offset2 < entries.length && (entry = entries[offset2]) != null) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Degree 0 is the last element; a degree above getDegree() indexes below zero and throws.
     */
    public int getCoefficient(int degree) {
        int[] coefficients = (int[]) this.extra;
        return coefficients[coefficients.length - 1 - degree];
    }

    @Override
    public Object get() {
        switch (this.tag) {
            case 10: {
                Context context = (Context) ((o0.c_2) this.payload).c;
                androidx.emoji2.text.r_2 config = (androidx.emoji2.text.r_2) ((a2.b_2) this.extra).get();
                return new r2.d_2(context, config);
            }
            default: {
                listener.ThemePromptListener first = new listener.ThemePromptListener();
                j3.d_2 second = new j3.d_2(18);
                Object value = ((eb.a_2) this.payload).get();
                eb.a_2 provider = (eb.a_2) this.extra;
                x2.j_2 settings = (x2.j_2) value;
                x2.a_2 defaults = x2.a_2.f;
                return new x2.h_2(first, second, defaults, settings, provider);
            }
        }
    }

    @Override
    public Object getResult() {
        return (a0_2) this.payload;
    }

    public int getDegree() {
        return ((int[]) this.extra).length - 1;
    }

    /**
     * DISTINCT keeps each tag once; the id is bound to the single placeholder at position 1.
     */
    public ArrayList queryTagsForWorkSpec(String workSpecId) {
        k1.q_2 query = k1.q_2.e("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        query.s(workSpecId, 1);
        WorkDatabase database = (WorkDatabase_Impl) this.payload;
        database.b();
        // The finally block closes the cursor and calls f on the query even if reading a row
        // throws, so neither stays open.
        Cursor cursor = q3.h_2.Y(database, query, false);
        ArrayList tags;
        try {
            tags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.f();
        }
        return tags;
    }

    /**
     * Converts a row number to an array slot by subtracting the table's first row h; rows below h
     * give negative offsets.
     */
    public int toOffset(int row) {
        return row - ((m6.c_2) this.payload).h;
    }

    /**
     * Valid only because the constructor strips leading zeros, leaving {0} as the single zero
     * form.
     */
    public boolean isZero() {
        return ((int[]) this.extra)[0] == 0;
    }

    /**
     * Scalar 0 returns the field's shared c instance, the same one multiply returns for a zero
     * operand; scalar 1 returns this unchanged; otherwise each coefficient is multiplied by the
     * scalar.
     */
    public TaggedPayload scale(int scalar) {
        int[] coefficients = (int[]) this.extra;
        n6.a_2 field = (n6.a_2) this.payload;
        if (scalar == 0) {
            return field.c;
        }
        if (scalar == 1) {
            return this;
        }
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.c(coefficients[i], scalar);
        }
        return new TaggedPayload(field, product);
    }

    /**
     * Convolution: the product of n and m coefficients has n + m - 1, e.g. degree 1 times degree 2
     * gives 4, and term i of this times term j of other accumulates into index i + j.
     */
    public TaggedPayload multiply(TaggedPayload other) {
        n6.a_2 field = (n6.a_2) this.payload;
        if (!field.equals((n6.a_2) other.payload)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (!isZero() && !other.isZero()) {
            int[] coefficients = (int[]) this.extra;
            int length = coefficients.length;
            int[] otherCoefficients = (int[]) other.extra;
            int otherLength = otherCoefficients.length;
            int[] product = new int[length + otherLength - 1];
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    int index = i + j;
                    product[index] = field.a(product[index], field.c(coefficient, otherCoefficients[j]));
                }
            }
            return new TaggedPayload(field, product);
        }
        return field.c;
    }

    /**
     * Destroy is forwarded to the wrapped callback first, then the delegate's pending runnable and
     * animation are handled.
     */
    public void finishActionMode(j.a_2 mode) {
        ActionModeCallbackWrapper wrapper = (ActionModeCallbackWrapper) this.payload;
        ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrapper.getActionModeWrapper(mode));
        f0_2 delegate = (f0_2) this.extra;
        if (delegate.y != null) {
            delegate.n.getDecorView().removeCallbacks(delegate.z);
        }
        // Any running animation in A is cancelled before being replaced, so only the new fade to
        // alpha 0 stays active, and its end action is the e.t_2 listener.
        if (delegate.x != null) {
            a1_2 running = delegate.A;
            if (running != null) {
                running.b();
            }
            a1_2 fadeOut = x0_2.a(delegate.x);
            fadeOut.a(0.0F);
            delegate.A = fadeOut;
            fadeOut.d(new e.t_2(2, this));
        }
        delegate.w = null;
        ViewGroup viewGroup = delegate.D;
        WeakHashMap weakHashMap = x0_2.a;
        m0_2.c(viewGroup);
        delegate.Z();
    }

    /**
     * Wrapped menus are cached in the map keyed by the platform menu, so repeated prepare calls
     * pass the same wrapper to the callback.
     */
    public boolean prepareActionMode(j.a_2 mode, Menu menu) {
        ViewGroup viewGroup = ((f0_2) this.extra).D;
        WeakHashMap weakHashMap = x0_2.a;
        m0_2.c(viewGroup);
        ActionModeCallbackWrapper wrapper = (ActionModeCallbackWrapper) this.payload;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.callback;
        j.e_2 modeWrapper = wrapper.getActionModeWrapper(mode);
        o.k_2 menus = (o.k_2) wrapper.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) wrapper.context, (g0.a_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(modeWrapper, wrappedMenu);
    }

    @Override
    public void onFailure(AdError error) {
        switch (this.tag) {
            case 11: {
                w2_2 listener = (w2_2) this.payload;
                try {
                    zzo.zze(((d3_2) this.extra).c.getClass().getCanonicalName() + "failed to load mediation ad: ErrorCode = "
                            + error.getCode() + ". ErrorMessage = " + error.getMessage() + ". ErrorDomain = "
                            + error.getDomain());
                    listener.g(error.zza());
                    int code = error.getCode();
                    listener.v(error.getMessage(), code);
                    listener.u(error.getCode());
                } catch (RemoteException e) {
                    zzo.zzh("", e);
                }
                return;
            }
            default:
                try {
                    r3.a_2 callback = (j3_2) this.payload;
                    zze adError = error.zza();
                    Parcel parcel = callback.e();
                    r3.c_2.c(parcel, adError);
                    callback.s(parcel, 3);
                } catch (RemoteException e) {
                    zzo.zzh("", e);
                }
                return;
        }
    }

    @Override
    public void onFailure(String str) {
        switch (this.tag) {
            case 11:
                onFailure(new AdError(0, str, "undefined"));
                return;
            default:
                onFailure(new AdError(0, str, "undefined"));
                return;
        }
    }

    @Override
    public Object onSuccess(Object value) {
        switch (this.tag) {
            case 11: {
                w2_2 listener = (w2_2) this.payload;
                NativeAdMapper mapper = (NativeAdMapper) value;
                try {
                    ((d3_2) this.extra).j = mapper;
                    listener.zzo();
                } catch (RemoteException e) {
                    zzo.zzh("", e);
                }
                return new e0_2(27, listener);
            }
            default: {
                r3.a_2 callback = (j3_2) this.payload;
                MediationInterscrollerAd ad = (MediationInterscrollerAd) value;
                q3_2 result;
                // A null ad is reported through transaction code 2 with a fixed message and yields
                // a null result; a real ad is wrapped and sent with code 4, and the result wraps
                // the listener held in extra.
                if (ad == null) {
                    zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    result = null;
                    try {
                        Parcel parcel = callback.e();
                        parcel.writeString("Adapter returned null.");
                        callback.s(parcel, 2);
                    } catch (RemoteException e) {
                        zzo.zzh("", e);
                    }
                } else {
                    try {
                        r3.g_2 adWrapper = new r3.g_2(ad);
                        Parcel parcel = callback.e();
                        r3.c_2.e(parcel, adWrapper);
                        callback.s(parcel, 4);
                    } catch (RemoteException e) {
                        zzo.zzh("", e);
                    }
                    w2_2 listener = (w2_2) this.extra;
                    result = new q3_2(listener, 0);
                }
                return result;
            }
        }
    }

    /**
     * Subtraction negates each coefficient and adds; the negation uses the literal 929 rather than
     * the field, so 5 becomes 924 and 0 stays 0.
     */
    public TaggedPayload subtract(TaggedPayload other) {
        if (!((n6.a_2) this.payload).equals((n6.a_2) other.payload)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        n6.a_2 field = (n6.a_2) other.payload;
        int[] coefficients = (int[]) other.extra;
        int length = coefficients.length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            int coefficient = coefficients[i];
            field.getClass();
            // additive inverse modulo 929
            negated[i] = (929 - coefficient) % 929;
        }
        return add(new TaggedPayload(field, negated));
    }

    @Override
    public TaggedPair zza_2() {
        Application application = (Application) ((o0.c_2) this.payload).c;
        u3.d_2 dependency = (u3.d_2) ((i0_2) this.extra).zza_2();
        return new TaggedPair(application, dependency, 15, false);
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 8:
                try (Formatter formatter = new Formatter()) {
                    m6.a_2[] entries = (m6.a_2[]) this.extra;
                    int length = entries.length;
                    int row = 0;
                    for (int i = 0; i < length; i++) {
                        m6.a_2 entry = entries[i];
                        if (entry == null) {
                            formatter.format("%3d:    |   %n", Integer.valueOf(row));
                            row++;
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(entry.f),
                                    Integer.valueOf(entry.e));
                            row++;
                        }
                    }
                    return formatter.toString();
                }
            // Prints highest degree first and omits zero terms, and omits a coefficient of 1
            // except on the constant term, so {3,0,1,7} becomes "3x^3 + x + 7".
            case 9: {
                StringBuilder sb = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            sb.append(" - ");
                            coefficient = -coefficient;
                        } else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            sb.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                sb.append('x');
                            } else {
                                sb.append("x^");
                                sb.append(degree);
                            }
                        }
                    }
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }
}
