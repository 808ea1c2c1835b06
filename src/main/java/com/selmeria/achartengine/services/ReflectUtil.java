/*
 * Reads and writes bean properties by reflection, building the public getX or setX method name
 * from a property name.
 */
package com.selmeria.achartengine.services;

import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * 获得getter方法的值
     * @param obj
     * @param att
     * @return
     */
	public static Object getter(Object obj, String att) {
		try {
			// The first letter is upper-cased, so "name" looks up getName(). Any failure,
			// including an empty att, a missing method or an exception thrown inside the getter,
			// is printed and gives null.
			att = att.substring(0, 1).toUpperCase() + att.substring(1);
			Method method = obj.getClass().getMethod("get" + att);
			return method.invoke(obj);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return null;
	}


    /**
     * 设置setter方法的值
     * @param obj
     * @param att
     * @param value
     * @param type
     */
	public static void setter(Object obj, String att, Object value,
			Class<?> type) {
		try {
			att = att.substring(0, 1).toUpperCase() + att.substring(1);
			// getMethod needs an exact match on the parameter type, so type must be the setter's
			// declared parameter class, not a subclass or a boxed or unboxed twin.
			Method method = obj.getClass()
					.getMethod("set" + att, type);
			method.invoke(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
