/*
 * List response for entries. getItems copies entries in order into a new list, casting each to
 * EntryTO, and returns an empty list when entries is null.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntryListTO extends ResTO {
	public List entries;

	@Override
	public final boolean isListResponse() {
		return true;
	}

	@Override
	public final List getItems() {
		if (this.entries == null) {
			return new ArrayList();
		}
		List result = new ArrayList(this.entries.size());
		Iterator<EntryTO> it = this.entries.iterator();
		while (it.hasNext()) {
			EntryTO entry = it.next();
			result.add(entry);
		}
		return result;
	}
}
