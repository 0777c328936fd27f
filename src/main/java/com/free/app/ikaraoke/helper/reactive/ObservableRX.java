/*
 * Static event bus built on RxJava PublishSubjects and keyed by int. One registry keeps a single
 * subject per key, fed by notify and by view clicks; a second keeps a list of subjects per key,
 * fed by notifyAll. Subscribers are attached when addObservable builds the subject, so an event
 * sent before registration is not delivered. fromEditText separately turns typing and search-key
 * presses in an EditText into callbacks.
 */
package com.free.app.ikaraoke.helper.reactive;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ObservableRX {

    /**
     * Key to single subject; addObservable(key, onNext) replaces any earlier subject for the key.
     */
    private static SparseArray<PublishSubject> mListObservable = new SparseArray<>();
    /**
     * Key to list of subjects, so several listeners can share one key.
     */
    private static SparseArray<List<PublishSubject>> mListMultiObservable = new SparseArray<>();

    /**
     * Swaps in empty registries; all earlier registrations stop getting events.
     */
    public static void init() {
        mListObservable = new SparseArray<>();
        mListMultiObservable = new SparseArray<>();
    }

    public static <T> void addObservable(int key, Consumer<T> onNext) {
        PublishSubject observer = PublishSubject.create();
        observer.subscribe(onNext);
        mListObservable.put(key, observer);
    }

    /**
     * Appends a listener under the key; with justOne true the list is cleared first, so only the
     * new listener remains, e.g. two calls with justOne false give two listeners and a third with
     * true leaves one.
     */
    public static <T> void addObservable(int key, Consumer<T> onNext, boolean justOne) {
        List<PublishSubject> listObserver = mListMultiObservable.get(key);
        if (listObserver == null) {
            listObserver = new ArrayList<>();
            mListMultiObservable.put(key, listObserver);
        }
        if (justOne) {
            listObserver.clear();
        }
        PublishSubject observer = PublishSubject.create();
        observer.subscribe(onNext);
        listObserver.add(observer);
        mListMultiObservable.put(key, listObserver);
    }

    /**
     * Only affects the single-subject registry; lists added through the three-argument overload
     * stay in place.
     */
    public static void removeObservable(int key) {
        mListObservable.remove(key);
    }

    public static <T> void notify(int key, T type) {
        PublishSubject observer = mListObservable.get(key);
        if (observer != null) {
            observer.onNext(type);
        }
    }

    /**
     * Sends the value to every subject registered under the key, in the order they were added; an
     * unknown key does nothing.
     */
    public static <T> void notifyAll(int key, T type) {
        if (mListMultiObservable.indexOfKey(key) >= 0) {
            List<PublishSubject> listObserver = mListMultiObservable.get(key);
            for (PublishSubject observer : listObserver) {
                if (observer != null) {
                    observer.onNext(type);
                }
            }
        }
    }

    public static <T extends View> void observableViewClick(int listenType, T view) {
        view.setOnClickListener(v -> {
            // The subject is looked up when the click happens, not when the listener is set, so a
            // subject registered later for listenType still receives the click.
            PublishSubject observer = mListObservable.get(listenType);
            if (observer != null) {
                observer.onNext(true);
            }
        });
    }

    /**
     * Returns a subject that emits the text on each change; the caller must subscribe to it, as
     * nothing here does.
     */
    public static Observable<String> fromEditText(EditText editText, Consumer<String> onNext) {
        PublishSubject<String> source = PublishSubject.create();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while the field has focus are emitted, so text set while it is
                // unfocused is skipped.
                if (editText.isFocused()) {
                    source.onNext(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Either a hardware Enter key event or the IME search action hands the full current
            // text to onNext directly, bypassing the returned subject.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                        onNext.accept(editText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the event unconsumed, so the default editor action still
            // runs.
            return false;
        });
        return source;
    }
}
