package io.realm;

import java.util.Date;
import com.free.app.ikaraoke.helper.database.model.DBVideo;

/** Stand-in for the accessor interface that Realm generates for the {@code RecordedFile} model. */
public interface RecordedFileRealmProxyInterface {
    String realmGet$Id();

    void realmSet$Id(String Id);

    String realmGet$Path();

    void realmSet$Path(String Path);

    Date realmGet$RecordedDate();

    void realmSet$RecordedDate(Date RecordedDate);

    DBVideo realmGet$Video();

    void realmSet$Video(DBVideo Video);
}
