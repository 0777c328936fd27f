/*
 * Realm model for a named list of videos, with an integer kind taken from the PLAYLIST_TYPE_*
 * constants below. The public getters and fluent setters go through the realmGet$/realmSet$
 * accessors, so a managed proxy subclass can override those accessors and read and write the
 * database instead of the plain fields.
 */
package com.free.app.ikaraoke.helper.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.DBPlaylistRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class DBPlaylist extends RealmObject implements DBPlaylistRealmProxyInterface {
    private String Id;
    /**
     * Holds one of the PLAYLIST_TYPE_* values; the type itself does not check the range.
     */
    private int Type;
    private String Title;
    /**
     * Ordered references to DBVideo rows; starts null on a new unmanaged object until setListVideo
     * is called.
     */
    private RealmList<DBVideo> ListVideo;

    public static final int PLAYLIST_TYPE_RECENT = 0;
    public static final int PLAYLIST_TYPE_FAVOURITES = 1;
    public static final int PLAYLIST_TYPE_NORMAL = 2;
    public static final int PLAYLIST_TYPE_NOW_PLAYING = 3;
    public static final int PLAYLIST_TYPE_LOCAL = 4;
    public static final int PLAYLIST_TYPE_RECOMMEND = 5;


    public DBPlaylist() {
        super();
        // Realm proxies need their internal state set up first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each new playlist gets a random UUID string as its Id, so two objects built in a row
        // never share an Id unless setId overrides it.
        realmSet$Id(UUID.randomUUID().toString());
    }

    public String getId() {
        return realmGet$Id();
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * DBPlaylist().setType(PLAYLIST_TYPE_NORMAL).setTitle(title).
     */
    public DBPlaylist setId(String id) {
        realmSet$Id(id);
        return this;
    }

    public int getType() {
        return realmGet$Type();
    }

    public DBPlaylist setType(int type) {
        realmSet$Type(type);
        return this;
    }

    public String getTitle() {
        return realmGet$Title();
    }

    public DBPlaylist setTitle(String title) {
        realmSet$Title(title);
        return this;
    }


    public RealmList<DBVideo> getListVideo() {
        return realmGet$ListVideo();
    }

    public DBPlaylist setListVideo(RealmList<DBVideo> listVideo) {
        realmSet$ListVideo(listVideo);
        return this;
    }

    /**
     * The realmGet$/realmSet$ pairs below are the only places that touch the fields; a Realm proxy
     * overrides them, so the public accessors must keep calling these rather than the fields.
     */
    public String realmGet$Id() {
        return Id;
    }

    public RealmList realmGet$ListVideo() {
        return ListVideo;
    }

    public String realmGet$Title() {
        return Title;
    }

    public int realmGet$Type() {
        return Type;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public void realmSet$ListVideo(RealmList ListVideo) {
        this.ListVideo = ListVideo;
    }

    public void realmSet$Title(String Title) {
        this.Title = Title;
    }

    public void realmSet$Type(int Type) {
        this.Type = Type;
    }
}
