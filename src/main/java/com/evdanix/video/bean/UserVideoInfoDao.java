/*
 * Maps UserVideoInfo to the SQLite table USER_VIDEO_INFO through greenDAO's AbstractDao, with a
 * Long key taken from the entity's int id. Properties, createTable, both bindValues overloads and
 * readEntity share one order of nineteen columns. Property ordinal n is bind index n+1 and cursor
 * position offset+n, so adding or moving a column means changing all of them together. Writes go
 * from the entity's accessors into a bound statement; reads go from the cursor into the setters of
 * a new or given entity. Only the two string columns allow NULL; ints and booleans are NOT NULL,
 * with booleans stored as 1 or 0.
 */
package com.evdanix.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_VIDEO_INFO" (greenDAO).
 */
public class UserVideoInfoDao extends AbstractDao<UserVideoInfo, Long> {

    public static final String TABLENAME = "USER_VIDEO_INFO";

    /**
     * Column metadata by ordinal: only Id is marked as primary key, and its column is named _id
     * while the others are upper-case forms of the field names.
     */
    public static class Properties {
        /**
         * Ordinal 0, so readKey and readEntity find the key at the cursor offset itself.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property CourseId = new Property(3, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(4, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property SkuId = new Property(5, int.class, "skuId", false, "SKU_ID");
        public final static Property RskuId = new Property(6, int.class, "rskuId", false, "RSKU_ID");
        public final static Property IsVipCourse = new Property(7, int.class, "isVipCourse", false, "IS_VIP_COURSE");
        public final static Property VipUser = new Property(8, boolean.class, "vipUser", false, "VIP_USER");
        public final static Property Checkvip = new Property(9, boolean.class, "checkvip", false, "CHECKVIP");
        public final static Property ShowChapterName = new Property(10, boolean.class, "showChapterName", false, "SHOW_CHAPTER_NAME");
        public final static Property AllowDownload = new Property(11, boolean.class, "allowDownload", false, "ALLOW_DOWNLOAD");
        public final static Property LoginOfDownload = new Property(12, boolean.class, "loginOfDownload", false, "LOGIN_OF_DOWNLOAD");
        public final static Property AllowAutoCache = new Property(13, boolean.class, "allowAutoCache", false, "ALLOW_AUTO_CACHE");
        public final static Property DeleteBaoban = new Property(14, boolean.class, "deleteBaoban", false, "DELETE_BAOBAN");
        public final static Property BroadCastAction = new Property(15, String.class, "broadCastAction", false, "BROAD_CAST_ACTION");
        public final static Property WebViewType = new Property(16, int.class, "webViewType", false, "WEB_VIEW_TYPE");
        public final static Property IsAdVideoBook = new Property(17, boolean.class, "isAdVideoBook", false, "IS_AD_VIDEO_BOOK");
        public final static Property IsAdVipState = new Property(18, boolean.class, "isAdVipState", false, "IS_AD_VIP_STATE");
    }

    public UserVideoInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also receives the session; both constructors pass straight through to
     * AbstractDao.
     */
    public UserVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the added IF NOT EXISTS lets this run against a database that already
     * has the table; with false, an existing table makes the statement fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Besides _id, which is INTEGER PRIMARY KEY without NOT NULL, only PASSWORD and
        // BROAD_CAST_ACTION accept NULL, matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VIDEO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"PASSWORD\" TEXT ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL ," +
                "\"SKU_ID\" INTEGER NOT NULL ," +
                "\"RSKU_ID\" INTEGER NOT NULL ," +
                "\"IS_VIP_COURSE\" INTEGER NOT NULL ," +
                "\"VIP_USER\" INTEGER NOT NULL ," +
                "\"CHECKVIP\" INTEGER NOT NULL ," +
                "\"SHOW_CHAPTER_NAME\" INTEGER NOT NULL ," +
                "\"ALLOW_DOWNLOAD\" INTEGER NOT NULL ," +
                "\"LOGIN_OF_DOWNLOAD\" INTEGER NOT NULL ," +
                "\"ALLOW_AUTO_CACHE\" INTEGER NOT NULL ," +
                "\"DELETE_BAOBAN\" INTEGER NOT NULL ," +
                "\"BROAD_CAST_ACTION\" TEXT ," +
                "\"WEB_VIEW_TYPE\" INTEGER NOT NULL ," +
                "\"IS_AD_VIDEO_BOOK\" INTEGER NOT NULL ," +
                "\"IS_AD_VIP_STATE\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VIDEO_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVideoInfo entity) {
        // Earlier bindings are cleared first because greenDAO reuses statements between entities;
        // without this, a null password or broadCastAction would keep the previous entity's string
        // instead of becoming NULL.
        stmt.clearBindings();
        // The id is always bound, so SQLite stores this value instead of choosing a row id itself;
        // for example, an entity left at id 0 is inserted with _id 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        String password = entity.getPassword();
        // Skipping the bind leaves index 3 unbound, which SQLite treats as NULL.
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getDicCodeId());
        stmt.bindLong(6, entity.getSkuId());
        stmt.bindLong(7, entity.getRskuId());
        stmt.bindLong(8, entity.getIsVipCourse());
        // Booleans become 1L or 0L; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.isVipUser() ? 1L : 0L);
        stmt.bindLong(10, entity.isCheckvip() ? 1L : 0L);
        stmt.bindLong(11, entity.isShowChapterName() ? 1L : 0L);
        stmt.bindLong(12, entity.isAllowDownload() ? 1L : 0L);
        stmt.bindLong(13, entity.isLoginOfDownload() ? 1L : 0L);
        stmt.bindLong(14, entity.isAllowAutoCache() ? 1L : 0L);
        stmt.bindLong(15, entity.isDeleteBaoban() ? 1L : 0L);
        String broadCastAction = entity.getBroadCastAction();
        if (broadCastAction != null) {
            stmt.bindString(16, broadCastAction);
        }
        stmt.bindLong(17, entity.getWebViewType());
        stmt.bindLong(18, entity.isIsAdVideoBook() ? 1L : 0L);
        stmt.bindLong(19, entity.isIsAdVipState() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVideoInfo entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path;
        // the two must stay identical in order and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getDicCodeId());
        stmt.bindLong(6, entity.getSkuId());
        stmt.bindLong(7, entity.getRskuId());
        stmt.bindLong(8, entity.getIsVipCourse());
        stmt.bindLong(9, entity.isVipUser() ? 1L : 0L);
        stmt.bindLong(10, entity.isCheckvip() ? 1L : 0L);
        stmt.bindLong(11, entity.isShowChapterName() ? 1L : 0L);
        stmt.bindLong(12, entity.isAllowDownload() ? 1L : 0L);
        stmt.bindLong(13, entity.isLoginOfDownload() ? 1L : 0L);
        stmt.bindLong(14, entity.isAllowAutoCache() ? 1L : 0L);
        stmt.bindLong(15, entity.isDeleteBaoban() ? 1L : 0L);
        String broadCastAction = entity.getBroadCastAction();
        if (broadCastAction != null) {
            stmt.bindString(16, broadCastAction);
        }
        stmt.bindLong(17, entity.getWebViewType());
        stmt.bindLong(18, entity.isIsAdVideoBook() ? 1L : 0L);
        stmt.bindLong(19, entity.isIsAdVipState() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The schema lets _id be NULL, so a NULL key column yields a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserVideoInfo readEntity(Cursor cursor, int offset) {
        UserVideoInfo entity = new UserVideoInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserVideoInfo entity, int offset) {
        // Offset is where this entity's columns start in the cursor row, so positions are
        // relative; for example, with offset 5 the password is read from column 7.
        entity.setId(cursor.getInt(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        // Nullable columns check isNull first so NULL becomes null; the int and boolean columns
        // are read directly because the schema forbids NULL there.
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.getInt(offset + 3));
        entity.setDicCodeId(cursor.getInt(offset + 4));
        entity.setSkuId(cursor.getInt(offset + 5));
        entity.setRskuId(cursor.getInt(offset + 6));
        entity.setIsVipCourse(cursor.getInt(offset + 7));
        entity.setVipUser(cursor.getShort(offset + 8) != 0);
        entity.setCheckvip(cursor.getShort(offset + 9) != 0);
        entity.setShowChapterName(cursor.getShort(offset + 10) != 0);
        entity.setAllowDownload(cursor.getShort(offset + 11) != 0);
        entity.setLoginOfDownload(cursor.getShort(offset + 12) != 0);
        entity.setAllowAutoCache(cursor.getShort(offset + 13) != 0);
        entity.setDeleteBaoban(cursor.getShort(offset + 14) != 0);
        entity.setBroadCastAction(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWebViewType(cursor.getInt(offset + 16));
        entity.setIsAdVideoBook(cursor.getShort(offset + 17) != 0);
        entity.setIsAdVipState(cursor.getShort(offset + 18) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserVideoInfo entity, long rowId) {
        // Copies the new row id into the entity, narrowed to int, while the returned Long keeps
        // the full value; rowId 42 sets id 42 and returns 42.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserVideoInfo entity) {
        // A null entity gives a null key; otherwise the int id is widened to long, so an entity
        // whose id was never set reports key 0.
        return entity != null ? (long) entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserVideoInfo entity) {
        // Every entity counts as having a key, because id is a primitive int that always holds a
        // value, including the default 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
