/*
 * A setting row that opens a single-choice dialog listing the languages added through addLanguage,
 * with the current locale's language preselected. Codes and names are kept in two parallel lists,
 * so the same index gives a matching pair. Choosing an entry closes the dialog and passes that
 * pair to the registered listener. Adding the code that matches the current locale also sets the
 * summary to its name.
 */
package com.free.app.ikaraoke.ui.setting;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectSetting extends BasicSetting {

  protected OnLanguageChangeListener languageChangeListener;
  protected List<CharSequence> mListName;
  protected List<CharSequence> mListCode;

  public LanguageSelectSetting(Context context) {
    super(context);
  }

  public LanguageSelectSetting(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LanguageSelectSetting(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initialize() {
    // The lists are created in initialize rather than in field initializers, because initialize
    // runs inside the base constructor, before this class's own field setup.
    mListName = new ArrayList<>();
    mListCode = new ArrayList<>();
    super.initialize();
    // Called after super.initialize, so the layout is already inflated and bound when the click
    // handler is set.
    initEvent();
  }

  protected void initEvent() {
    getRootView().setOnClickListener(v -> {
      if (mListCode != null && mListName != null) {
        new AlertDialog.Builder(getContext())
            .setTitle("")
            .setSingleChoiceItems(mListName.toArray(new CharSequence[]{}), getLanguageIndex(), (dialog, which) -> {
              dialog.dismiss();
              if (languageChangeListener != null) {
                // The same index is read from both lists. Because addLanguage appends to both
                // together, the name and the code always match.
                languageChangeListener.onLanguageChange(mListName.get(which).toString(), mListCode.get(which).toString());
              }
            })
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
              dialog.dismiss();
            })
            .create().show();
      }
    });
  }

  public void setLanguageChangeListener(OnLanguageChangeListener languageChangeListener) {
    this.languageChangeListener = languageChangeListener;
  }

  private int getLanguageIndex() {
    String lang = getResources().getConfiguration().locale.getLanguage().toLowerCase();
    // Matching uses equals against the lower-cased locale language. For example, codes ["vi","en"]
    // with an English locale give index 1. With no match, the first entry is checked.
    return mListCode.contains(lang) ? mListCode.indexOf(lang) : 0;
  }

  public void addLanguage(CharSequence code, CharSequence name) {
    mListCode.add(code);
    mListName.add(name);
    // Only a code equal to the lower-cased current language updates the summary. For example, with
    // an English locale, adding ("en", "English") shows "English".
    if(getResources().getConfiguration().locale.getLanguage().toLowerCase().equals(code)) {
      setSummary(name.toString());
    }
  }

  public interface OnLanguageChangeListener {
    void onLanguageChange(String name, String code);
  }
}
