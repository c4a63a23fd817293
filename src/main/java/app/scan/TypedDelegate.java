package app.scan;

import android.app.Application;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import consent.ConsentContext;
import consent.ConsentFlags;
import consent.ConsentHolder;
import consent.ConsentProvider;
import consent.ConsentUtils;
import consent.InstanceFactory;
import consent.InstanceSupplier;
import injection.InstanceProvider;
import app.scoped.Factory;
import support.ValueHolder;
import calendar.ui.CalendarSettingsFragment;

/** Shared implementation of several callbacks; {@link #type} selects what {@link #provide()} creates. */
public final class TypedDelegate implements InstanceFactory, InstanceSupplier, ActivityResultCallback, Factory {
    /**
     * Only provide() branches on type. Every other method casts target to the class it needs, so a
     * target of the wrong class fails with ClassCastException.
     */
    public final int type;
    public Object target;

    public TypedDelegate(int type) {
        this.type = type;
    }
    
    public TypedDelegate(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        if (((ActivityResult) obj).getResultCode() != -1) {
            return;
        }
        CalendarSettingsFragment fragment = (CalendarSettingsFragment) this.target;
        fragment.onEditCancelled();
    }

    @Override
    public final Object provide() {
        // Types 5 and 6 build their own objects. Any other type delegates to a ConsentProvider
        // target, and a null target throws IllegalStateException.
        switch (this.type) {
        case 5:
            return new ConsentContext((Application) ((ValueHolder) this.target).value);
        case 6:
            // The flag is set before the holder is built.
            ConsentFlags.set(ConsentUtils.FLAG);
            return new ConsentHolder((TypedDelegate) this.target);
        default:
            ConsentProvider provider = (ConsentProvider) this.target;
            if (provider != null) {
                return provider.provide();
            }
            throw new IllegalStateException();
        }
    }

    @Override
    public final Object get() {
        // A null package name throws NullPointerException rather than being returned.
        String objectFromActivityContextModule = ((Context) ((InstanceProvider) this.target).get()).getPackageName();
        if (objectFromActivityContextModule == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return objectFromActivityContextModule;
    }
}
