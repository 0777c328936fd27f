package com.free.app.ikaraoke.helper.reactive;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import io.b.d.d;
import io.b.e_2;
import io.b.i.a_2;
import io.b.i.b_2;

import java.util.ArrayList;
import java.util.List;

public class ObservableRX {

    private static SparseArray<b_2> mListObservable = new SparseArray<>();
    private static SparseArray<List<b_2>> mListMultiObservable = new SparseArray<>();

    public static void init() {
        mListObservable = new SparseArray<>();
        mListMultiObservable = new SparseArray<>();
    }

    public static <T> void addObservable(int key, d<T> onNext) {
        b_2 observer = b_2.c();
        observer.b(onNext);
        mListObservable.put(key, observer);
    }

    public static <T> void addObservable(int key, d<T> onNext, boolean justOne) {
        List<b_2> listObserver = mListMultiObservable.get(key);
        if (listObserver == null) {
            listObserver = new ArrayList<>();
            mListMultiObservable.put(key, listObserver);
        }
        if (justOne) {
            listObserver.clear();
        }
        b_2 observer = b_2.c();
        observer.b(onNext);
        listObserver.add(observer);
        mListMultiObservable.put(key, listObserver);
    }

    public static void removeObservable(int key) {
        mListObservable.remove(key);
    }

    public static <T> void notify(int key, T type) {
        b_2 observer = mListObservable.get(key);
        if (observer != null) {
            observer.a_(type);
        }
    }

    public static <T> void notifyAll(int key, T type) {
        if (mListMultiObservable.indexOfKey(key) >= 0) {
            List<b_2> listObserver = mListMultiObservable.get(key);
            for (b_2 observer : listObserver) {
                if (observer != null) {
                    observer.a_(type);
                }
            }
        }
    }

    public static <T extends View> void observableViewClick(int listenType, T view) {
        view.setOnClickListener(v -> {
            b_2 observer = mListObservable.get(listenType);
            if (observer != null) {
                observer.a_(true);
            }
        });
    }

    public static e_2<String> fromEditText(EditText editText, d<String> onNext) {
        a_2<String> source = a_2.c();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.isFocused()) {
                    source.a_(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                        onNext.accept(editText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        });
        return source;
    }
}
