package com.free.app.ikaraoke.helper.database.model;

import io.realm.ab;
import io.realm.af;
import io.realm.f;
import io.realm.internal.m;

import java.util.UUID;

public class DBPlaylist extends af implements f {
    private String Id;
    private int Type;
    private String Title;
    private ab<DBVideo> ListVideo;

    public static final int PLAYLIST_TYPE_RECENT = 0;
    public static final int PLAYLIST_TYPE_FAVOURITES = 1;
    public static final int PLAYLIST_TYPE_NORMAL = 2;
    public static final int PLAYLIST_TYPE_NOW_PLAYING = 3;
    public static final int PLAYLIST_TYPE_LOCAL = 4;
    public static final int PLAYLIST_TYPE_RECOMMEND = 5;


    public DBPlaylist() {
        super();
        // Realm proxies need their internal state set up first
        if (this instanceof m) {
            ((m) this).a();
        }
        realmSet$Id(UUID.randomUUID().toString());
    }

    public String getId() {
        return realmGet$Id();
    }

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


    public ab<DBVideo> getListVideo() {
        return realmGet$ListVideo();
    }

    public DBPlaylist setListVideo(ab<DBVideo> listVideo) {
        realmSet$ListVideo(listVideo);
        return this;
    }

    public String realmGet$Id() {
        return Id;
    }

    public ab realmGet$ListVideo() {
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

    public void realmSet$ListVideo(ab ListVideo) {
        this.ListVideo = ListVideo;
    }

    public void realmSet$Title(String Title) {
        this.Title = Title;
    }

    public void realmSet$Type(int Type) {
        this.Type = Type;
    }
}
