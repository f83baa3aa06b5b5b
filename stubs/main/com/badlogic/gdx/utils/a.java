/* Stand-in for com.badlogic.gdx.utils.a, the obfuscated libGDX growable array. */
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Ordered, growable array of objects.
 */
public class a {
	private Object[] items = new Object[16];
	private int size = 0;

	/**
	 * Appends an item at the end.
	 */
	public void add(Object item) {
		if (size == items.length) items = Arrays.copyOf(items, size * 2);
		items[size++] = item;
	}

	/**
	 * The item at the index, which must be below {@link #size()}.
	 */
	public Object get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		return items[index];
	}

	/**
	 * The number of items.
	 */
	public int size() {
		return size;
	}

	/**
	 * Removes every item.
	 */
	public void clear() {
		Arrays.fill(items, 0, size, null);
		size = 0;
	}

	/**
	 * Sorts the items with the comparator; items that compare equal keep their order.
	 */
	public void a(Comparator comparator) {
		Arrays.sort(items, 0, size, comparator);
	}
}
