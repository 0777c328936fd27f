package com.free.app.ikaraoke.helper.promise;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

/**
 * Class dùng để <b>promise/deffer</b>
 */
public class PromiseHelper {

    /**
     *
     * @param process Kiểu promise <D,F,P>
     * @return Promise
     */
    public static <D,F,P> Promise<D, F, P> create(OnProcessPromise<D, F, P> process) {
       Deferred<D, F, P> deffered = new DeferredObject<>();
        if (process != null) {
            process.setDeferred(deffered);
            process.onProcess();
        }

        return deffered.promise();
    }

    /**
     * Function dung de xu ly nhieu promise trong cung mot thoi diem
     * @param promises danh sach cac promise
     * @return mang cac promise
     */
    public static Promise<MultipleResults,OneReject,org.jdeferred.multiple.MasterProgress> parallel(Promise...promises){
       return new org.jdeferred.impl.DefaultDeferredManager().when(promises);
    }
}
