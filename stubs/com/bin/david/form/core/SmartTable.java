// Stands in for SmartTable (com.bin.david.form.core.SmartTable): a view that draws a TableData as a
// grid: an optional title row, an optional letter row (X sequence) and number column (Y sequence),
// the column titles (TableConfig style and background) and one row per data item. Cell text wraps
// within its column; columns share the view's width by their content. The view is as tall as the
// table unless its height is fixed, in which case it scrolls vertically when dragged.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();
    private TableData<?> tableData;
    private float lastY;
    private int tableHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<?> tableData) {
        this.tableData = tableData;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void contentStyle() {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setStyle(Paint.Style.FILL);
    }

    private void titleStyle() {
        if (config.getColumnTitleStyle() != null) config.getColumnTitleStyle().fillPaint(textPaint);
        else contentStyle();
    }

    /** Rows of cell texts: [title row, data rows...], with sequence cells when shown. */
    private List<String[]> grid() {
        List<String[]> rows = new ArrayList<>();
        List<Column<?>> columns = tableData.getColumns();
        int offset = config.isShowYSequence() ? 1 : 0, n = columns.size() + offset;
        if (config.isShowXSequence()) {
            String[] letters = new String[n];
            letters[0] = "";
            for (int i = 0; i < columns.size(); i++) letters[i + offset] = String.valueOf((char) ('A' + i % 26));
            rows.add(letters);
        }
        String[] titles = new String[n];
        if (offset == 1) titles[0] = "";
        for (int i = 0; i < columns.size(); i++) {
            String name = columns.get(i).getColumnName();
            titles[i + offset] = name == null ? "" : name;
        }
        rows.add(titles);
        List<?> data = tableData.getT();
        for (int r = 0; r < data.size(); r++) {
            String[] row = new String[n];
            if (offset == 1) row[0] = String.valueOf(r + 1);
            for (int i = 0; i < columns.size(); i++) row[i + offset] = columns.get(i).format(data.get(r));
            rows.add(row);
        }
        return rows;
    }

    private int titleRowIndex() {
        return config.isShowXSequence() ? 1 : 0;
    }

    private float[] columnWidths(List<String[]> rows, int width) {
        int n = rows.get(0).length;
        float pad = dp(8);
        float[] natural = new float[n];
        for (int r = 0; r < rows.size(); r++) {
            if (r == titleRowIndex()) titleStyle(); else contentStyle();
            for (int c = 0; c < n; c++) {
                for (String line : rows.get(r)[c].split("\n")) natural[c] = Math.max(natural[c], textPaint.measureText(line) + 2 * pad);
            }
        }
        float total = 0;
        for (float w : natural) total += w;
        float[] widths = new float[n];
        if (total <= width) {
            float extra = (width - total) / n;
            for (int c = 0; c < n; c++) widths[c] = natural[c] + extra;
        } else {
            for (int c = 0; c < n; c++) widths[c] = Math.max(dp(48), width * natural[c] / total);
        }
        return widths;
    }

    private StaticLayout layout(String text, float width) {
        return new StaticLayout(text, textPaint, Math.max(1, (int) (width - 2 * dp(8))), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    private float titleHeight() {
        if (!config.isShowTableTitle() || tableData.getTableName() == null || tableData.getTableName().isEmpty()) return 0;
        contentStyle();
        return textPaint.getFontSpacing() + 2 * dp(8);
    }

    private int measureTable(int width) {
        if (tableData == null || width <= 0) return 0;
        List<String[]> rows = grid();
        float[] widths = columnWidths(rows, width);
        float height = titleHeight();
        for (int r = 0; r < rows.size(); r++) height += rowHeight(rows.get(r), widths, r);
        return (int) Math.ceil(height);
    }

    private float rowHeight(String[] row, float[] widths, int r) {
        if (r == titleRowIndex()) titleStyle(); else contentStyle();
        float h = 0;
        for (int c = 0; c < row.length; c++) h = Math.max(h, layout(row[c], widths[c]).getHeight());
        return h + 2 * dp(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        tableHeight = measureTable(width - getPaddingLeft() - getPaddingRight()) + getPaddingTop() + getPaddingBottom();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(tableHeight, MeasureSpec.getSize(heightMeasureSpec))
                : tableHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<String[]> rows = grid();
        float[] widths = columnWidths(rows, width);
        float y = getPaddingTop();
        float title = titleHeight();
        if (title > 0) {
            contentStyle();
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tableData.getTableName(), getPaddingLeft() + width / 2f, y + dp(8) - textPaint.ascent(), textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            y += title;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        for (int r = 0; r < rows.size(); r++) {
            float h = rowHeight(rows.get(r), widths, r);
            float x = getPaddingLeft();
            for (int c = 0; c < widths.length; c++) {
                cell.set((int) x, (int) y, (int) (x + widths[c]), (int) (y + h));
                boolean titleRow = r == titleRowIndex();
                if (titleRow && config.getColumnTitleBackground() != null) {
                    paint.setStyle(Paint.Style.FILL);
                    config.getColumnTitleBackground().drawBackground(canvas, cell, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(0.5f));
                }
                if (titleRow) titleStyle(); else contentStyle();
                StaticLayout text = layout(rows.get(r)[c], widths[c]);
                canvas.save();
                canvas.translate(x + dp(8), y + (h - text.getHeight()) / 2f);
                text.draw(canvas);
                canvas.restore();
                paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
                canvas.drawRect(cell, paint);
                x += widths[c];
            }
            y += h;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int max = Math.max(0, tableHeight - getHeight());
        if (max == 0) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, (int) Math.max(0, Math.min(max, getScrollY() + lastY - event.getY())));
            lastY = event.getY();
        }
        return true;
    }
}
