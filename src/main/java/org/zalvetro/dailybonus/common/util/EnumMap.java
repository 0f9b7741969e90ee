/*
 * Fixed-size map backed by an array with one slot per constant of the key enum, addressed by
 * ordinal or raw index, where empty slots hold null. Iteration yields every slot in ordinal order,
 * nulls included.
 */
package org.zalvetro.dailybonus.common.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class EnumMap<K extends Enum<K>, V> implements Iterable<V> {
	
	public static <K extends Enum<K>, V> EnumMap<K, V> of(Class<K> clazz) {
		return new EnumMap<K, V>(clazz);
	}
	
	private final Object[] values;
	
	private EnumMap(Class<K> clazz) {
		values = new Object[clazz.getEnumConstants().length];
	}
	
	public int size() {
		return values.length;
	}
	
	@SuppressWarnings("unchecked")
	public V get(K key) {
		return (V) values[key.ordinal()];
	}
	
	@SuppressWarnings("unchecked")
	public V get(int index) {
		return (V) values[index];
	}
	
	public void set(K key, V value) {
		values[key.ordinal()] = value;
	}
	
	public void set(int index, V value) {
		values[index] = value;
	}
	
	public boolean contains(K key) {
		return contains(key.ordinal());
	}
	
	public boolean contains(int index) {
		return values[index] != null;
	}
	
	@Override
	public Iterator<V> iterator() {
		return new ArrayIterator();
	}
	
	private class ArrayIterator implements Iterator<V> {
		
		private int cursor;
		
		@Override
		public boolean hasNext() {
			// Compares with the array length, so a map over a two-constant enum always yields two
			// values, even if both are null.
			return cursor != values.length;
		}
		
		@Override
		public V next() {
			int i = cursor;
			if (i >= size())
				throw new NoSuchElementException();
			cursor = i + 1;
			return get(i);
		}
		
		@Override
		public void remove() {}
		
	}
	
}
