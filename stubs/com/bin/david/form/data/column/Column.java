// Stands in for SmartTable's Column (com.bin.david.form.data.column): a titled column whose cells
// are the named field of each row object (read through its getter, else the field itself).
package com.bin.david.form.data.column;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Column<T> {
    private final String columnName;
    private final String fieldName;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /** The text of this column's cell in the given row. */
    public String format(Object row) {
        if (row == null || fieldName == null || fieldName.isEmpty()) return "";
        Object value = null;
        try {
            Method getter = row.getClass().getMethod("get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1));
            value = getter.invoke(row);
        } catch (ReflectiveOperationException e) {
            for (Class<?> c = row.getClass(); c != null && value == null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    value = field.get(row);
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return value == null ? "" : value.toString();
    }
}
