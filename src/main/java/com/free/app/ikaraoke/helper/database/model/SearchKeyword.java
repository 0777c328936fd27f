/*
 * Realm model holding one search keyword string, read and written through realmGet$/realmSet$ so a
 * managed proxy can back it with the database.
 */
package com.free.app.ikaraoke.helper.database.model;

import io.realm.RealmObject;
import io.realm.SearchKeywordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SearchKeyword extends RealmObject implements SearchKeywordRealmProxyInterface {
    private String Keyword;

    public SearchKeyword() {
        super();
        // Realm proxies need their internal state set up first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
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
