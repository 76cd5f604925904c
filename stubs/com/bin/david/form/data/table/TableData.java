// Stands in for SmartTable's TableData (com.bin.david.form.data.table): a table's title, its rows
// and its columns.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<T> data;
    private final List<Column<?>> columns;

    public TableData(String tableName, List<T> data, Column<?>... columns) {
        this.tableName = tableName;
        this.data = data != null ? data : new ArrayList<T>();
        this.columns = new ArrayList<>(Arrays.asList(columns));
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return data;
    }

    public List<Column<?>> getColumns() {
        return columns;
    }
}
