// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor with by-name getters that give a default when the column is missing or NULL. */
public class FlowCursor extends CursorWrapper {
    private FlowCursor(Cursor cursor) { super(cursor); }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private int present(String column) {
        int i = getColumnIndex(column);
        return i != -1 && !isNull(i) ? i : -1;
    }

    public String getStringOrDefault(String column) { int i = present(column); return i == -1 ? null : getString(i); }
    public String getStringOrDefault(String column, String def) { int i = present(column); return i == -1 ? def : getString(i); }
    public int getIntOrDefault(String column) { int i = present(column); return i == -1 ? 0 : getInt(i); }
    public int getIntOrDefault(String column, int def) { int i = present(column); return i == -1 ? def : getInt(i); }
    public long getLongOrDefault(String column) { int i = present(column); return i == -1 ? 0L : getLong(i); }
    public long getLongOrDefault(String column, long def) { int i = present(column); return i == -1 ? def : getLong(i); }
    public double getDoubleOrDefault(String column) { int i = present(column); return i == -1 ? 0d : getDouble(i); }
    public float getFloatOrDefault(String column) { int i = present(column); return i == -1 ? 0f : getFloat(i); }
    public boolean getBooleanOrDefault(String column) { int i = present(column); return i != -1 && getInt(i) == 1; }
    public boolean getBoolean(int index) { return getInt(index) == 1; }
}
