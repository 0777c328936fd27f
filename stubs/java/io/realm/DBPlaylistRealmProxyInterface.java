package io.realm;

/** Stand-in for the accessor interface that Realm generates for the {@code DBPlaylist} model. */
public interface DBPlaylistRealmProxyInterface {
    String realmGet$Id();

    void realmSet$Id(String Id);

    RealmList realmGet$ListVideo();

    void realmSet$ListVideo(RealmList ListVideo);

    String realmGet$Title();

    void realmSet$Title(String Title);

    int realmGet$Type();

    void realmSet$Type(int Type);
}
