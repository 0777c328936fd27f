package com.free.app.ikaraoke.helper.promise;

import org.jdeferred.Deferred;

/**
 * Abstract class implement: get <b>deferred</b> và xử lý <b>reject</b>, <b>resolve</b> promise
 */
public abstract class OnProcessPromise<D, F, P> {
    private Deferred<D, F, P> promise;

    public final void setDeferred(Deferred<D, F, P> deffer) {
        this.promise = deffer;
    }

    /**
     * Dùng để <b>resolve</b> promise
     * @param resolveValue đối tượng dùng để resolve promise
     */
    public final void resolve(D resolveValue) {
        if (this.promise.isPending()) {
            promise.resolve(resolveValue);
        }
    }

    /**
     * Dùng để <b>reject</b> promise
     * @param rejectValue đối tượng dùng để reject promise
     */
    public final void reject(F rejectValue) {
        if (this.promise.isPending()) {
            promise.reject(rejectValue);
        }
    }

    /**
     * Interface đê xử ly quá trình
     */
    public abstract void onProcess();
}
