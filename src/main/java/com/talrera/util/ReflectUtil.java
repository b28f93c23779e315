/*
 * Finds a method by name and parameter types on a class or its superclasses and invokes it on an
 * object, opening non-public methods to the call.
 */
package com.talrera.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * 获取方法，找不到时依次查找父类
     */
    public static Method findMethod(Class cls, String methodName, Class[] parameterTypes) throws Exception {
        // At each level it tries declared methods of any visibility, then public ones including
        // inherited, then recurses to the superclass. It returns null once a class with no
        // superclass has no match.
        try {
            return cls.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException ex) {
            try {
                return cls.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException ex1) {
                if (cls.getSuperclass() == null) {
                    return null;
                }
                return findMethod(cls.getSuperclass(), methodName, parameterTypes);
            }
        }
    }

    /**
     * 执行方法
     */
    public static Object invokeMethod(Object ins, String methodName,
                                      Class[] parameterTypes, Object[] args) {
        try {
            Method method = findMethod(ins.getClass(), methodName, parameterTypes);
            // When nothing is found, findMethod's null makes this call throw a
            // NullPointerException, which is wrapped below like any other reflective failure.
            method.setAccessible(true);
            return method.invoke(ins, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
