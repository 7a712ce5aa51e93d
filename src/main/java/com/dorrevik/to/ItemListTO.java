/*
 * List response for items. getItems copies items in order into a new list, casting each to
 * GameItem, and returns an empty list when items is null.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemListTO extends ResTO {
	public List items;

	@Override
	public final boolean isListResponse() {
		return true;
	}

	@Override
	public final List getItems() {
		if (items == null) {
			return new ArrayList();
		}
		List list = new ArrayList(items.size());
		Iterator it = items.iterator();
		while (it.hasNext()) {
			GameItem ko = (GameItem) it.next();
			list.add(ko);
		}
		return list;
	}
}
