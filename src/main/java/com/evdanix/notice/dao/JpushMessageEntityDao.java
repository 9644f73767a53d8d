/*
 * Maps JpushMessageEntity objects to rows of JPUSH_MESSAGE_ENTITY and back. createTable and
 * dropTable manage the table. bindValues writes an entity into an insert or update statement,
 * readEntity and readKey read a cursor row, and updateKeyAfterInsert stores the row id SQLite
 * assigned. All of these rely on one column order: a Property's ordinal is its cursor offset, and
 * the ordinal plus one is its statement bind index.
 */
package com.evdanix.notice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JPUSH_MESSAGE_ENTITY" (the JpushMessageEntity entity), written in the form greenDAO generates.
 */
public class JpushMessageEntityDao extends AbstractDao<JpushMessageEntity, Long> {

    public static final String TABLENAME = "JPUSH_MESSAGE_ENTITY";

    /**
     * The first Property argument is the ordinal, which must match the column's position in
     * createTable and the offsets used in readEntity. Only Id is the primary key, stored in the
     * "_id" column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property AppType = new Property(2, int.class, "appType", false, "APP_TYPE");
        public final static Property Sku = new Property(3, int.class, "sku", false, "SKU");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TypeContent = new Property(6, String.class, "typeContent", false, "TYPE_CONTENT");
        public final static Property TypeContent2 = new Property(7, String.class, "typeContent2", false, "TYPE_CONTENT2");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property Vip = new Property(9, int.class, "vip", false, "VIP");
        public final static Property StartTime = new Property(10, long.class, "startTime", false, "START_TIME");
        public final static Property ClassType = new Property(11, int.class, "classType", false, "CLASS_TYPE");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property EndTime = new Property(13, long.class, "endTime", false, "END_TIME");
        public final static Property Url = new Property(14, String.class, "url", false, "URL");
        public final static Property Position = new Property(15, int.class, "position", false, "POSITION");
        public final static Property Status = new Property(16, int.class, "status", false, "STATUS");
        public final static Property IsShow = new Property(17, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property NotificationId = new Property(18, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property OriginalId = new Property(19, String.class, "originalId", false, "ORIGINAL_ID");
    }

    public JpushMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public JpushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which
        // MigrationHelper does not use but a caller re-running setup can.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields become NOT NULL columns and String fields become nullable TEXT; "_id"
        // INTEGER PRIMARY KEY is an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 2: appType
                "\"SKU\" INTEGER NOT NULL ," + // 3: sku
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"TITLE\" TEXT ," + // 5: title
                "\"TYPE_CONTENT\" TEXT ," + // 6: typeContent
                "\"TYPE_CONTENT2\" TEXT ," + // 7: typeContent2
                "\"IMAGE\" TEXT ," + // 8: image
                "\"VIP\" INTEGER NOT NULL ," + // 9: vip
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 11: classType
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 13: endTime
                "\"URL\" TEXT ," + // 14: url
                "\"POSITION\" INTEGER NOT NULL ," + // 15: position
                "\"STATUS\" INTEGER NOT NULL ," + // 16: status
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 17: isShow
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 18: notificationId
                "\"ORIGINAL_ID\" TEXT);"); // 19: originalId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessageEntity entity) {
        // Adapts the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessageEntity entity) {
        // The statement is reused across entities and null Strings are skipped below, so without
        // clearing, a null title would keep the previous entity's title instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are one-based, so the type field, at ordinal 1, binds at 2.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAppType());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getUserId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }
        String typeContent2 = entity.getTypeContent2();
        if (typeContent2 != null) {
            stmt.bindString(8, typeContent2);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
        stmt.bindLong(10, entity.getVip());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getClassType());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getEndTime());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
        stmt.bindLong(16, entity.getPosition());
        stmt.bindLong(17, entity.getStatus());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(18, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(19, entity.getNotificationId());
        String originalId = entity.getOriginalId();
        if (originalId != null) {
            stmt.bindString(20, originalId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider row, such as in a
        // join; a NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JpushMessageEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order, which matches the column
        // order. A nullable TEXT column is checked with isNull first, because getString on NULL
        // would not give a Java null reliably across cursors.
        return new JpushMessageEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.getInt(offset + 2), // appType
                cursor.getInt(offset + 3), // sku
                cursor.getLong(offset + 4), // userId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeContent
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeContent2
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
                cursor.getInt(offset + 9), // vip
                cursor.getLong(offset + 10), // startTime
                cursor.getInt(offset + 11), // classType
                cursor.getLong(offset + 12), // createTime
                cursor.getLong(offset + 13), // endTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
                cursor.getInt(offset + 15), // position
                cursor.getInt(offset + 16), // status
                cursor.getShort(offset + 17) != 0, // isShow
                cursor.getInt(offset + 18), // notificationId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // originalId
        );
    }

    @Override
    public void readEntity(Cursor cursor, JpushMessageEntity entity, int offset) {
        // This form refills an existing object in place, which greenDAO uses for refresh, so every
        // field is overwritten, including ones that are NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAppType(cursor.getInt(offset + 2));
        entity.setSku(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeContent2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVip(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.getLong(offset + 10));
        entity.setClassType(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setEndTime(cursor.getLong(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPosition(cursor.getInt(offset + 15));
        entity.setStatus(cursor.getInt(offset + 16));
        entity.setIsShow(cursor.getShort(offset + 17) != 0);
        entity.setNotificationId(cursor.getInt(offset + 18));
        entity.setOriginalId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(JpushMessageEntity entity, long rowId) {
        // After an insert, the new rowid is written into the entity so later updates and deletes
        // find its row; for example, inserting into an empty table gives rowid 1, and getId then
        // returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JpushMessageEntity entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(JpushMessageEntity entity) {
        // An entity with no id has never been inserted, or was built by hand, and cannot be
        // addressed by key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() write changes to existing rows by key.
        return true;
    }
}
