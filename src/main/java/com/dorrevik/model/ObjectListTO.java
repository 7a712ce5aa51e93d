/*
 * Flags a reply as a list and returns its EntryTO items as a new ResTO list, empty when items is
 * null.
 */
package com.dorrevik.model;

import com.dorrevik.to.EntryTO;
import com.dorrevik.to.ResTO;
import java.util.ArrayList;
import java.util.List;

public final class ObjectListTO extends ResTO {
    public List<EntryTO> items;

    @Override
    public boolean isListResponse() {
        return true;
    }
    
    @Override
    public List<ResTO> getItems() {
        if (items == null) {
            return new ArrayList<ResTO>();
        }
        
        // Sized to items, so the copy needs no regrowth; order is kept.
        List<ResTO> tos = new ArrayList<ResTO>(items.size());

        for (EntryTO entryTO : items) {
            tos.add(entryTO);
        }
        
        return tos;
    }

}
