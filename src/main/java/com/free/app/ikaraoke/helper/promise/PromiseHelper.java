package com.free.app.ikaraoke.helper.promise;

import org.a.a.d;
import org.a.b.c;
import org.a.b.e;
import org.a.b_2;
import org.a.j;

/**
 * Class dùng để <b>promise/deffer</b>
 */
public class PromiseHelper {

    /**
     *
     * @param process Kiểu promise <D,F,P>
     * @return Promise
     */
    public static <D,F,P> j<D, F, P> create(OnProcessPromise<D, F, P> process) {
       b_2<D, F, P> deffered = new d<>();
        if (process != null) {
            process.setDeferred(deffered);
            process.onProcess();
        }

        return deffered.a();
    }

    /**
     * Function dung de xu ly nhieu promise trong cung mot thoi diem
     * @param promises danh sach cac promise
     * @return mang cac promise
     */
    public static j<c,e,org.a.b.b_2> parallel(j...promises){
       return new org.a.a.c().a(promises);
    }
}
