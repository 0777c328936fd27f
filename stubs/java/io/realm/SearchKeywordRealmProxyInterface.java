package io.realm;

/** Stand-in for the accessor interface that Realm generates for the {@code SearchKeyword} model. */
public interface SearchKeywordRealmProxyInterface {
    String realmGet$Keyword();

    void realmSet$Keyword(String Keyword);
}
