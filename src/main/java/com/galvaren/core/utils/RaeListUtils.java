/*
 * Adds each element of data missing from target by equals, so repeats in data land once; skips are
 * printed.
 */
package com.galvaren.core.utils;

import java.util.List;

public final class RaeListUtils {
	public static <T> void addAllNotContains(List<T> target, List<T> data) {
		for (Object o : data) {
			if (!target.contains(o)) {
				target.add((T) o);
			} else {
				System.out.println("跳过对象 -->" + o.toString());
			}
		}
	}
}
