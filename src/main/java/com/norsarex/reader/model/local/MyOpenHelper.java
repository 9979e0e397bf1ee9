/*
 * Opens the database with greenDAO's development helper and adds an upgrade step that drops
 * USER_BEAN when coming from version 1.
 */
package com.norsarex.reader.model.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norsarex.reader.model.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

public final class MyOpenHelper extends DaoMaster.DevOpenHelper {
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The generated upgrade drops and recreates all tables; it runs again below when versions
        // differ, rebuilding tables after the drop.
        super.onUpgrade(db, oldVersion, newVersion);
        // 从版本 1 升级时删除 USER_BEAN 表
        if (oldVersion == 1) {
            db.execSQL("DROP TABLE USER_BEAN");
        }
        if (oldVersion != newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    public static final int CURRENT_DB_VERSION = 2;
}
