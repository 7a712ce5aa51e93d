/*
 * List response for messages. msgs starts as an empty list. getItems returns a new copy in order,
 * or an empty list if msgs was set to null. toString prints the list through each MsgTO's own
 * toString.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MsgsTO extends ResTO {
	public List<MsgTO> msgs = new ArrayList<MsgTO>();

	@Override
	public final boolean isListResponse() {
		return true;
	}

	@Override
	public final List getItems() {
		if (msgs == null) {
			return new ArrayList();
		}
		List list = new ArrayList(msgs.size());
		Iterator it = msgs.iterator();
		while (it.hasNext()) {
			MsgTO ko = (MsgTO) it.next();
			list.add(ko);
		}
		return list;
	}

	@Override
	public final String toString() {
		return "MsgsTO [msgs=" + msgs + "]";
	}
}
