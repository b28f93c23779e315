package com.talrera.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the class named by a type argument of an object's superclass, such as the presenter of
 * a screen declared as BaseActivity<Model, Presenter>.
 */
public class InstanceUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int index) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        if (!(arg instanceof Class) || Modifier.isAbstract(((Class<?>) arg).getModifiers())
                || ((Class<?>) arg).isInterface()) {
            return null;
        }
        try {
            return (T) ((Class<?>) arg).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
