// Stand-in for SmartTable (com.bin.david.form), which Maven Central does not serve: written from the
// app's callers, a table view that draws column titles and cells with the fonts and formats it is given.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Paint;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

/** Fonts, paddings and formats a SmartTable draws with. */
public class TableConfig {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FontStyle columnTitleStyle;
    private FontStyle contentStyle;
    private int columnTitleHorizontalPadding = 10;
    private int columnTitleVerticalPadding = 10;
    private int horizontalPadding = 10;
    private int verticalPadding = 10;
    private boolean showTableTitle = true;
    private boolean showXSequence;
    private boolean showYSequence;
    private boolean fixedCountRow;
    private ICellBackgroundFormat<Column> columnCellBackgroundFormat;
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;

    TableConfig(Context context) {
        columnTitleStyle = new FontStyle(context, 13, 0xFF636363);
        contentStyle = new FontStyle(context, 13, 0xFF636363);
    }

    public Paint getPaint() {
        return paint;
    }

    /** Drawing scale; this table does not zoom. */
    public float getZoom() {
        return 1f;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        this.columnTitleVerticalPadding = padding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setVerticalPadding(int padding) {
        this.verticalPadding = padding;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    /** Whether a row of column letters is drawn; this table never draws one. */
    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    /** Whether a column of row numbers is drawn; this table never draws one. */
    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    /**
     * This stub only stores the flag and nothing reads it back, unlike SmartTable, which uses it
     * to keep the count row fixed while the table scrolls.
     */
    public TableConfig setFixedCountRow(boolean fixedCountRow) {
        this.fixedCountRow = fixedCountRow;
        return this;
    }

    /**
     * No setter in this stub ever assigns this field, so the getter always returns null, unlike
     * SmartTable, whose setColumnCellBackgroundFormat sets it.
     */
    public ICellBackgroundFormat<Column> getColumnCellBackgroundFormat() {
        return columnCellBackgroundFormat;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public void setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
    }
}
