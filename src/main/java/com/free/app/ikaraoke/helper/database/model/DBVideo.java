/*
 * Realm model for one video entry, holding its id, title, image link, duration text and two
 * timestamps. The getters and fluent setters call the realmGet$/realmSet$ accessors, so a managed
 * proxy subclass can redirect every read and write to the database.
 */
package com.free.app.ikaraoke.helper.database.model;

import io.realm.RealmObject;
import io.realm.DBVideoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class DBVideo extends RealmObject implements DBVideoRealmProxyInterface {
    //Id of Video
    private String Id;
    //Video title
    private String Title;
    //Video image url
    private String ImageURI;
    //Duration
    private String Duration;
    //Latest time User listen Video
    private Date LatestListen;
    //Video updated Date
    private Date UpdatedDate;

    /**
     * Unlike DBPlaylist and RecordedFile, no Id is generated here, so Id stays null until setId is
     * called.
     */
    public DBVideo() {
        super();
        // Realm proxies need their internal state set up first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$Id();
    }

    public DBVideo setId(String id) {
        realmSet$Id(id);
        return this;
    }

    public String getTitle() {
        return realmGet$Title();
    }

    public DBVideo setTitle(String title) {
        realmSet$Title(title);
        return this;
    }

    public String getImageURI() {
        return realmGet$ImageURI();
    }

    public DBVideo setImageURI(String imageURI) {
        realmSet$ImageURI(imageURI);
        return this;
    }

    public Date getLatestListen() {
        return realmGet$LatestListen();
    }

    /**
     * Returns this for chaining, e.g. video.setLatestListen(new Date()).setUpdatedDate(new
     * Date()).
     */
    public DBVideo setLatestListen(Date latestListen) {
        realmSet$LatestListen(latestListen);
        return this;
    }

    public Date getUpdatedDate() {
        return realmGet$UpdatedDate();
    }

    public DBVideo setUpdatedDate(Date updatedDate) {
        realmSet$UpdatedDate(updatedDate);
        return this;
    }

    public String getDuration() {
        return realmGet$Duration();
    }

    /**
     * Duration is kept as free text, not a number, so callers format and parse it themselves.
     */
    public DBVideo setDuration(String duration) {
        realmSet$Duration(duration);
        return this;
    }

    /**
     * The realmGet$/realmSet$ methods below are the only direct field access; a managed proxy
     * overrides them, so the public getters and setters must keep going through them.
     */
    public String realmGet$Duration() {
        return Duration;
    }

    public String realmGet$Id() {
        return Id;
    }

    public String realmGet$ImageURI() {
        return ImageURI;
    }

    public Date realmGet$LatestListen() {
        return LatestListen;
    }

    public String realmGet$Title() {
        return Title;
    }

    public Date realmGet$UpdatedDate() {
        return UpdatedDate;
    }

    public void realmSet$Duration(String Duration) {
        this.Duration = Duration;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public void realmSet$ImageURI(String ImageURI) {
        this.ImageURI = ImageURI;
    }

    public void realmSet$LatestListen(Date LatestListen) {
        this.LatestListen = LatestListen;
    }

    public void realmSet$Title(String Title) {
        this.Title = Title;
    }

    public void realmSet$UpdatedDate(Date UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }
}
