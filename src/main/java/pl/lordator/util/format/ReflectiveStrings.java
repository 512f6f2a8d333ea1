/*
 * Builds indented, multi-line dumps of an object's declared fields by walking its class hierarchy
 * with reflection. toString starts describe at depth zero, and describe writes one key=value line
 * per field through appendKeyValueLine. That method registers nested values in two shared static
 * maps before calling their toString and removes them afterwards. When a nested value's toString
 * routes back here, describe reads those maps to indent it under its parent, so this register,
 * print, unregister order must be kept.
 */
package pl.lordator.util.format;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.lordator.sdk.api.annotation.ErrorMarker;
import pl.lordator.sdk.api.annotation.ExcludeFromDump;

public final class ReflectiveStrings {

	public static final Charset charset = Charset.forName("UTF-8");
	/**
	 * Platform line separator, so the same object dumps differently on systems with different
	 * separators.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * Keyed by the values themselves, so objects that are equal under equals share one entry; only
	 * updateDepth adds and removes entries.
	 */
	private static Map<Object, Integer> indentLevels = new HashMap<Object, Integer>();
	private static Map<Object, Boolean> expandedObjects = new HashMap<Object, Boolean>();

	/**
	 * Fills a char array of length times with '\0' and replaces each with s, so repeat("  ", 3)
	 * gives six spaces and a count of 0 gives ""; a negative count throws
	 * NegativeArraySizeException.
	 */
	public static String repeat(final String s, final int times) {
		return new String(new char[times]).replace("\0", s);
	}

	/**
	 * Throws NullPointerException for null, because getClass is called on it.
	 */
	public static String toString(final Object object) {
		return describe(object, object.getClass(), 0);
	}

	/**
	 * The first call for an object stores max(depthDelta, 0); later calls add the delta and drop
	 * both entries once the sum reaches 0. For example, +2 stores 2, and a following -2 gives 0
	 * and removes it; a first delta of 0 stores 0, and the matching -0 then removes it.
	 */
	private static <T> void updateDepth(final T o, int depthDelta, boolean expandNext) {
		Integer currentDepth = indentLevels.get(o);
		if (currentDepth == null) {
			indentLevels.put(o, depthDelta <= 0 ? 0 : depthDelta);
			expandedObjects.put(o, expandNext);
		} else {
			if (currentDepth + depthDelta == 0) {
				indentLevels.remove(o);
				expandedObjects.remove(o);
			} else {
				indentLevels.put(o, currentDepth + depthDelta);
				expandedObjects.put(o, expandNext);
			}
		}
	}

	private static <T> void updateDepthAll(final Iterable<T> objects, int depthDelta) {
		for (T o : objects) {
			updateDepth(o, depthDelta, true);
		}
	}

	public static void appendKeyValueLine(StringBuilder builder, final int depth, final String keyName, Object value) {
		builder.append(repeat("  ", depth));
		builder.append(keyName).append("=");
		if (value == null) {
			builder.append("<");
		}
		if (value instanceof String) {
			builder.append("'");
		}
		// Each element is registered with expand set, so describe starts it on a new line two
		// levels deeper. Append then calls the collection's toString, which prints the elements,
		// and the same deltas are reversed afterwards.
		if (value instanceof Iterable) {
			Iterable it = (Iterable) value;
			updateDepthAll(it, depth);
			builder.append(it);
			updateDepthAll(it, -depth);
		} else if (value instanceof Map) {
			// Only the values are registered; the keys print without extra indentation.
			Map map = (Map) value;
			updateDepthAll(map.values(), depth);
			builder.append(map);
			updateDepthAll(map.values(), -depth);
		} else {
			// A null value is registered too, since HashMap accepts a null key.
			updateDepth(value, depth, false);
			builder.append(value);
			updateDepth(value, -depth, false);
		}
		if (value instanceof String) {
			builder.append("'");
		}
		if (value == null) {
			builder.append(">");
		}
		// For example, depth 1, key site and value "abc" yield two spaces, site='abc', and a line
		// separator; a null value yields site=<null>, instead.
		builder.append(",").append(lineSeparator);
	}

	private static String describe(Object object, Class clazz, int depth) {
		StringBuilder descBuilder = new StringBuilder();
		// Kept before offsets are added, to decide whether to indent the header: a top-level,
		// unregistered object starts where the caller's text ends.
		final int requestedDepth = depth;
		Integer currentDepth = indentLevels.get(object);
		Boolean expand = expandedObjects.get(object);
		if (expand == null) {
			expand = false;
		}
		if (currentDepth != null) {
			depth += currentDepth;
		}
		// Expanded elements of a collection or map start on their own line, two levels further in.
		if (expand) {
			depth += 2;
			descBuilder.append(lineSeparator);
		}
		if (requestedDepth != 0 || expand) {
			descBuilder.append(repeat("  ", depth));
		}
		descBuilder.append(clazz.getSimpleName()).append("{").append(lineSeparator);
		boolean toStringDone = false;
		// The superclass is described with the same object, so its registered offset and expand
		// flag are applied again at each level; an empty superclass dump adds nothing.
		if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
			String classDescription = describe(object, clazz.getSuperclass(), depth + 1);
			if (classDescription.length() > 0) {
				descBuilder.append(classDescription).append(lineSeparator);
				toStringDone = true;
			}
		}
		// Covers only fields declared by clazz itself, static ones included; inherited fields come
		// from the superclass pass above.
		for (Field f : clazz.getDeclaredFields()) {
			boolean notExcluded = !f.isAnnotationPresent(ExcludeFromDump.class);
			if (notExcluded) {
				try {
					boolean wasAccessible = f.isAccessible();
					if (!wasAccessible) {
						f.setAccessible(true);
					}
					Object value = f.get(object);
					// Fields marked ErrorMarker are omitted while null; any other field is written
					// even when null.
					if (value != null || !f.isAnnotationPresent(ErrorMarker.class)) {
						appendKeyValueLine(descBuilder, depth + 1, f.getName(), value);
						toStringDone = true;
					}
					if (!wasAccessible) {
						f.setAccessible(false);
					}
				} catch (final Exception e) {
					appendKeyValueLine(descBuilder, depth + 1, f.getName(), "... EXCEPTION when getting value ..." + e.getLocalizedMessage());
					toStringDone = true;
				}
			}
		}
		descBuilder.append(repeat("  ", depth)).append("}");
		// Empty when no superclass text or field line was written, for example when all fields are
		// excluded. A VideoClips with a null map instead gives VideoClips{, then a
		// videoClips=<null>, line, then }.
		return toStringDone ? descBuilder.toString() : "";
	}

	/**
	 * Puts the delimiter only between elements, so ["a","b"] with ", " gives "a, b" and an empty
	 * list gives ""; null elements print as null.
	 */
	public static String join(List<String> list, String delimiter) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (String el : list) {
			if (!first) {
				builder.append(delimiter);
			} else {
				first = false;
			}
			builder.append(el);
		}
		return builder.toString();
	}


}
