// Stand-in for androidx.room.util.TableInfo (served only as an AAR): a table's columns, foreign
// keys and indices, as the entity expects them or as read(db, table) reads them from the database.
// Columns match on name, NOT NULL, primary-key position and type affinity; a default is compared
// only where the expected side gives one.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds a table's layout, either as the entity expects it or as read(db, table) builds it from
 * table_info, foreign_key_list, index_list and index_info; schema validation compares the two with
 * equals.
 */
public class TableInfo {
    /** A column as the entity declares it. */
    public static final int CREATED_FROM_ENTITY = 1;
    /** A column as read from the database. */
    public static final int CREATED_FROM_DATABASE = 2;

    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = Collections.unmodifiableSet(indices);
    }

    /** Reads the table's layout from the database. */
    public static TableInfo read(SupportSQLiteDatabase db, String table) {
        Map<String, Column> columns = new HashMap<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(name, new Column(name, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), CREATED_FROM_DATABASE));
            }
        } finally {
            cursor.close();
        }
        Set<ForeignKey> foreignKeys = new HashSet<>();
        Map<Integer, ForeignKey> byId = new TreeMap<>();
        cursor = db.query("PRAGMA foreign_key_list(`" + table + "`)");
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                ForeignKey key = byId.get(id);
                if (key == null) {
                    key = new ForeignKey(cursor.getString(cursor.getColumnIndexOrThrow("table")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_update")));
                    byId.put(id, key);
                }
                key.columnNames.add(cursor.getString(cursor.getColumnIndexOrThrow("from")));
                key.referenceColumnNames.add(cursor.getString(cursor.getColumnIndexOrThrow("to")));
            }
        } finally {
            cursor.close();
        }
        foreignKeys.addAll(byId.values());
        Set<Index> indices = new HashSet<>();
        List<String[]> created = new ArrayList<>();
        cursor = db.query("PRAGMA index_list(`" + table + "`)");
        try {
            while (cursor.moveToNext()) {
                // Only indices made by CREATE INDEX ("c"), not those behind PRIMARY KEY or UNIQUE.
                if ("c".equals(cursor.getString(cursor.getColumnIndexOrThrow("origin")))) {
                    created.add(new String[]{cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("unique"))});
                }
            }
        } finally {
            cursor.close();
        }
        for (String[] index : created) {
            TreeMap<Integer, String> ordered = new TreeMap<>();
            cursor = db.query("PRAGMA index_info(`" + index[0] + "`)");
            try {
                while (cursor.moveToNext()) {
                    ordered.put(cursor.getInt(cursor.getColumnIndexOrThrow("seqno")), cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            } finally {
                cursor.close();
            }
            indices.add(new Index(index[0], "1".equals(index[1]), new ArrayList<>(ordered.values())));
        }
        return new TableInfo(table, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        return name.equals(other.name) && columns.equals(other.columns) && foreignKeys.equals(other.foreignKeys)
                && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }

    /** A column; createdFrom is CREATED_FROM_ENTITY or CREATED_FROM_DATABASE. */
    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        /** SQLite's rule for the affinity of a declared type. */
        String affinity() {
            String upper = type == null ? "" : type.toUpperCase(Locale.US);
            if (upper.contains("INT")) {
                return "INTEGER";
            }
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return "TEXT";
            }
            if (upper.isEmpty() || upper.contains("BLOB")) {
                return "BLOB";
            }
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return "REAL";
            }
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            if (!name.equals(other.name) || notNull != other.notNull || primaryKeyPosition != other.primaryKeyPosition
                    || !affinity().equals(other.affinity())) {
                return false;
            }
            // When neither column comes from the entity, defaults are not compared here, and
            // others are matched with plain equals. Room's Column also compares defaults between
            // two database columns and ignores surrounding parentheses.
            String expected = createdFrom == CREATED_FROM_ENTITY ? defaultValue : other.createdFrom == CREATED_FROM_ENTITY ? other.defaultValue : null;
            String found = createdFrom == CREATED_FROM_ENTITY ? other.defaultValue : defaultValue;
            return expected == null || expected.equals(found);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, notNull, primaryKeyPosition, affinity());
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition="
                    + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    /** A foreign key. */
    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames = new ArrayList<>();
        public final List<String> referenceColumnNames = new ArrayList<>();

        public ForeignKey(String referenceTable, String onDelete, String onUpdate) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete) && onUpdate.equals(other.onUpdate)
                    && columnNames.equals(other.columnNames) && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', columnNames=" + columnNames + "}";
        }
    }

    /** An index made by CREATE INDEX. */
    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            // Names must match exactly here, while Room's Index treats any two names starting with
            // index_ as equal.
            return unique == other.unique && name.equals(other.name) && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
