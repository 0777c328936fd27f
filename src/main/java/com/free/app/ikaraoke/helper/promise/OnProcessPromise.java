package com.free.app.ikaraoke.helper.promise;

import org.a.b_2;

/**
 * Abstract class implement: get <b>deferred</b> và xử lý <b>reject</b>, <b>resolve</b> promise
 */
public abstract class OnProcessPromise<D, F, P> {
    private b_2<D, F, P> promise;

    public final void setDeferred(b_2<D, F, P> deffer) {
        this.promise = deffer;
    }

    /**
     * Dùng để <b>resolve</b> promise
     * @param resolveValue đối tượng dùng để resolve promise
     */
    public final void resolve(D resolveValue) {
        if (!this.promise.b()) {
            promise.a(resolveValue);
        }
    }

    /**
     * Dùng để <b>reject</b> promise
     * @param rejectValue đối tượng dùng để reject promise
     */
    public final void reject(F rejectValue) {
        if (!this.promise.c()) {
            promise.b(rejectValue);
        }
    }

    /**
     * Interface đê xử ly quá trình
     */
    public abstract void onProcess();
}
