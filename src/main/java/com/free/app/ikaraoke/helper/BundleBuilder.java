/*
 * Collects key-value pairs into one Android Bundle, choosing the put method by value type; build
 * returns that same Bundle rather than a copy, so later put calls still change it.
 */
package com.free.app.ikaraoke.helper;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class BundleBuilder {
    private Bundle mBundle;

    public BundleBuilder() {
        mBundle = new Bundle();
    }

    /**
     * A null value throws at getClass(). A Bundle value is merged in and its key is ignored.
     * Serializable is tested before Parcelable, so a Boolean, or a type implementing both, goes in
     * as Serializable. Types matching no branch are dropped.
     */
    public BundleBuilder put(String key, Object value) {
        value.getClass();
        if(value instanceof Integer) {
            mBundle.putInt(key, (Integer) value);
        } else if(value instanceof Long) {
            mBundle.putLong(key, (Long) value);
        } else if(value instanceof Bundle) {
            mBundle.putAll((Bundle) value);
        } else if(value instanceof String) {
            mBundle.putString(key, (String) value);
        } else if(value instanceof Float) {
            mBundle.putFloat(key, (float) value);
        }else if(Serializable.class.isInstance(value)) {
            mBundle.putSerializable(key, (Serializable) value);
        } else if(Parcelable.class.isInstance(value)) {
            mBundle.putParcelable(key, (Parcelable) value);
        }
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
