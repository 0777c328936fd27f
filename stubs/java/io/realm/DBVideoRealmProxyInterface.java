package io.realm;

import java.util.Date;

/** Stand-in for the accessor interface that Realm generates for the {@code DBVideo} model. */
public interface DBVideoRealmProxyInterface {
    String realmGet$Duration();

    void realmSet$Duration(String Duration);

    String realmGet$Id();

    void realmSet$Id(String Id);

    String realmGet$ImageURI();

    void realmSet$ImageURI(String ImageURI);

    Date realmGet$LatestListen();

    void realmSet$LatestListen(Date LatestListen);

    String realmGet$Title();

    void realmSet$Title(String Title);

    Date realmGet$UpdatedDate();

    void realmSet$UpdatedDate(Date UpdatedDate);
}
