/*
 * Base for mapping a cursor row to an object of type D. The constructor records each column name's
 * position in the given array, so subclasses can look up indexes by name in parseRow().
 */
package com.dorrevik.android.base.data.impl;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public abstract class CursorParser<D> {

	@SuppressWarnings("unused")
	private final Map<String, Integer> columnIndexes;

	protected abstract D parseRow(Cursor cursor);

	protected CursorParser(String[] columns) {
		columnIndexes = new HashMap<String, Integer>(columns.length);
		for (int i = 0; i < columns.length; i++) {
			// The index is the name's position in the array, not a value queried from a cursor.
			// With a duplicate name, the later position wins.
			columnIndexes.put(columns[i], i);
		}
	}

	/**
	 * 获取列序号
	 * @param columnName 列名
	 * @return 列序号
	 */
	protected int columnIndex(String columnName) {
		Integer len = columnIndexes.get(columnName);
		if (len != null) {
			return len;
		}
		// An unknown name throws, and the message lists the known name-to-index map.
		throw new RuntimeException("column :" + columnName
				+ " not found in " + columnIndexes.toString());
	}
}
