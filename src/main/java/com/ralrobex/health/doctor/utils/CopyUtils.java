package com.ralrobex.health.doctor.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class CopyUtils {

    /**
     * 将属性，相同名称，相同类型，相同的值，复制到新的对象中
     *
     * @param son
     * @param father
     */
    public static void copy(Object son, Object father) {
        // getFields covers public fields only, including inherited ones. Static final fields are
        // skipped.
        try {
            for (Field field : father.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(father);
                // If son has no field with this name, that field is skipped and the loop goes on.
                // A type mismatch throws IllegalArgumentException, which is not caught here.
                try {
                    son.getClass().getField(field.getName()).set(son, value);
                } catch (NoSuchFieldException e) {
                    // son has no such field; go on with the next one
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
