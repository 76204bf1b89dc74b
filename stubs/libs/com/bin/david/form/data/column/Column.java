// Stand-in for SmartTable (com.bin.david.form), which Maven Central does not serve: written from the
// app's callers, a table view that draws column titles and cells with the fonts and formats it is given.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** One table column: its title and, per row, the value of the field it names. */
public class Column<T> {

    private final String columnName;
    private final String fieldName;
    private final List<T> datas = new ArrayList<>();
    private Paint.Align titleAlign;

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

    /** Alignment of the title text, or null for the title style's own. */
    public Paint.Align getTitleAlign() {
        return titleAlign;
    }

    public void setTitleAlign(Paint.Align titleAlign) {
        this.titleAlign = titleAlign;
    }

    /** The cell values, one per row; changing them changes what the table draws. */
    public List<T> getDatas() {
        return datas;
    }

    /** Text drawn for row {@code row}. */
    public String format(int row) {
        T value = row < datas.size() ? datas.get(row) : null;
        return value == null ? "" : value.toString();
    }

    /** Reads this column's field from each row object. */
    @SuppressWarnings("unchecked")
    public void fillDatas(List<?> rows) {
        datas.clear();
        for (Object row : rows) {
            datas.add(row == null ? null : (T) readField(row));
        }
    }

    private Object readField(Object row) {
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        try {
            String getter = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
            Method method = row.getClass().getMethod(getter);
            return method.invoke(row);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
