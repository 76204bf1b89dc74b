// Stand-in for SmartTable (com.bin.david.form), which Maven Central does not serve: written from the
// app's callers, a table view that draws column titles and cells with the fonts and formats it is given.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;

import java.util.List;

/** Draws a title row with one cell per column, then one row of cells per data object. */
public class SmartTable<T> extends View {

    private final TableConfig config;
    private final Paint linePaint = new Paint();
    private TableData tableData;
    private int[] colLefts = new int[0];
    private int tableTitleHeight;
    private int titleHeight;
    private int rowHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new TableConfig(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(1);
    }

    public TableConfig getConfig() {
        return config;
    }

    /** Raw, like its setter: a table of any row type can be set whatever the view was declared with. */
    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
        if (tableData != null) {
            List<Column> columns = tableData.getChildColumns();
            for (Column column : columns) {
                column.fillDatas(tableData.getT());
            }
        }
        requestLayout();
        invalidate();
    }

    private int textWidth(FontStyle style, String text) {
        Paint paint = config.getPaint();
        style.fillPaint(paint);
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    /** Works out the column edges for the given view width, and the row heights. */
    private int layoutCells(int availableWidth) {
        List<Column> columns = tableData.getChildColumns();
        ITitleDrawFormat titleFormat = tableData.getTitleDrawFormat();
        int rows = tableData.getT().size();
        int[] widths = new int[columns.size()];
        int total = 0;
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            int titleWidth = titleFormat != null ? titleFormat.measureWidth(column, config)
                    : textWidth(config.getColumnTitleStyle(), column.getColumnName());
            int width = titleWidth + 2 * config.getColumnTitleHorizontalPadding();
            for (int r = 0; r < rows; r++) {
                width = Math.max(width, textWidth(config.getContentStyle(), column.format(r)) + 2 * config.getHorizontalPadding());
            }
            widths[c] = width;
            total += width;
        }
        // Spare width is shared out so the table fills the view.
        int extra = availableWidth > total && widths.length > 0 ? (availableWidth - total) / widths.length : 0;
        colLefts = new int[widths.length + 1];
        for (int c = 0; c < widths.length; c++) {
            colLefts[c + 1] = colLefts[c] + widths[c] + extra;
        }
        Paint paint = config.getPaint();
        tableTitleHeight = config.isShowTableTitle() && !TextUtils.isEmpty(tableData.getTableName())
                ? DrawUtils.getTextHeight(config.getColumnTitleStyle(), paint) + 2 * config.getColumnTitleVerticalPadding() : 0;
        titleHeight = (titleFormat != null ? titleFormat.measureHeight(config)
                : DrawUtils.getTextHeight(config.getColumnTitleStyle(), paint)) + 2 * config.getColumnTitleVerticalPadding();
        rowHeight = DrawUtils.getTextHeight(config.getContentStyle(), paint) + 2 * config.getVerticalPadding();
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (tableData == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = layoutCells(0);
        int height = tableTitleHeight + titleHeight + rowHeight * tableData.getT().size();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        layoutCells(getWidth());
        Paint paint = config.getPaint();
        List<Column> columns = tableData.getChildColumns();
        Rect rect = new Rect();
        if (tableTitleHeight > 0) {
            config.getColumnTitleStyle().fillPaint(paint);
            canvas.drawText(tableData.getTableName(), colLefts[colLefts.length - 1] / 2f,
                    DrawUtils.getTextCenterY(tableTitleHeight / 2, paint), paint);
        }
        ITitleDrawFormat titleFormat = tableData.getTitleDrawFormat();
        int top = tableTitleHeight;
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            rect.set(colLefts[c], top, colLefts[c + 1], top + titleHeight);
            if (config.getColumnCellBackgroundFormat() != null) {
                config.getColumnCellBackgroundFormat().drawBackground(canvas, rect, column, paint);
            }
            if (titleFormat != null) {
                titleFormat.draw(canvas, column, rect, config);
            } else {
                config.getColumnTitleStyle().fillPaint(paint);
                if (column.getTitleAlign() != null) {
                    paint.setTextAlign(column.getTitleAlign());
                }
                canvas.drawText(column.getColumnName(), DrawUtils.getTextCenterX(rect.left, rect.right, paint),
                        DrawUtils.getTextCenterY(rect.centerY(), paint), paint);
            }
            canvas.drawRect(rect, linePaint);
        }
        top += titleHeight;
        int rows = tableData.getT().size();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns.size(); c++) {
                Column column = columns.get(c);
                String value = column.format(r);
                rect.set(colLefts[c], top, colLefts[c + 1], top + rowHeight);
                if (config.getContentCellBackgroundFormat() != null) {
                    Object data = r < column.getDatas().size() ? column.getDatas().get(r) : null;
                    config.getContentCellBackgroundFormat().drawBackground(canvas, rect,
                            new CellInfo<>(column, data, value, c, r), paint);
                }
                config.getContentStyle().fillPaint(paint);
                canvas.drawText(value, rect.exactCenterX(), DrawUtils.getTextCenterY(rect.centerY(), paint), paint);
                canvas.drawRect(rect, linePaint);
            }
            top += rowHeight;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null || tableData.getOnItemClickListener() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = -1;
            for (int c = 0; c + 1 < colLefts.length; c++) {
                if (event.getX() >= colLefts[c] && event.getX() < colLefts[c + 1]) {
                    col = c;
                }
            }
            int y = (int) event.getY() - tableTitleHeight - titleHeight;
            int row = y >= 0 && rowHeight > 0 ? y / rowHeight : -1;
            if (col >= 0 && col < tableData.getChildColumns().size() && row >= 0 && row < tableData.getT().size()) {
                Column column = (Column) tableData.getChildColumns().get(col);
                tableData.getOnItemClickListener().onClick(column, column.format(row), tableData.getT().get(row), col, row);
                performClick();
            }
        }
        return true;
    }
}
