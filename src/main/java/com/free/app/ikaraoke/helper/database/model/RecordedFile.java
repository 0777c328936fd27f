/*
 * Realm model linking a saved audio file path and its recording time to the DBVideo it was sung
 * against. Accessors go through realmGet$/realmSet$ so a managed proxy can swap field access for
 * database access.
 */
package com.free.app.ikaraoke.helper.database.model;

import io.realm.RealmObject;
import io.realm.RecordedFileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

public class RecordedFile extends RealmObject implements RecordedFileRealmProxyInterface {
    private String Id;
    private String Path;
    private Date RecordedDate;
    /**
     * Single link to a DBVideo row; null until setVideo is called.
     */
    private DBVideo Video;

    public RecordedFile() {
        super();
        // Realm proxies need their internal state set up first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A random UUID string becomes the Id of each new record, so callers need not set one.
        realmSet$Id(UUID.randomUUID().toString());
    }

    public String getPath() {
        return realmGet$Path();
    }

    /**
     * These setters return void, unlike the fluent setters of DBPlaylist and DBVideo, so calls
     * cannot be chained.
     */
    public void setPath(String path) {
        realmSet$Path(path);
    }

    public Date getRecordedDate() {
        return realmGet$RecordedDate();
    }

    public void setRecordedDate(Date recordedDate) {
        realmSet$RecordedDate(recordedDate);
    }

    public DBVideo getVideo() {
        return realmGet$Video();
    }

    public void setVideo(DBVideo video) {
        realmSet$Video(video);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    /**
     * Direct field access lives only in these accessors, which a Realm proxy overrides.
     */
    public String realmGet$Id() {
        return Id;
    }

    public String realmGet$Path() {
        return Path;
    }

    public Date realmGet$RecordedDate() {
        return RecordedDate;
    }

    public DBVideo realmGet$Video() {
        return Video;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public void realmSet$Path(String Path) {
        this.Path = Path;
    }

    public void realmSet$RecordedDate(Date RecordedDate) {
        this.RecordedDate = RecordedDate;
    }

    public void realmSet$Video(DBVideo Video) {
        this.Video = Video;
    }
}
