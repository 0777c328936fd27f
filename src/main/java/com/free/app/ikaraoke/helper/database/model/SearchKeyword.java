package com.free.app.ikaraoke.helper.database.model;

import io.realm.af;
import io.realm.ap;
import io.realm.internal.m;

public class SearchKeyword extends af implements ap {
    private String Keyword;

    public SearchKeyword() {
        super();
        // Realm proxies need their internal state set up first
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    public String getKeyword() {
        return realmGet$Keyword();
    }

    public void setKeyword(String keyword) {
        realmSet$Keyword(keyword);
    }

    public String realmGet$Keyword() {
        return Keyword;
    }

    public void realmSet$Keyword(String Keyword) {
        this.Keyword = Keyword;
    }
}
