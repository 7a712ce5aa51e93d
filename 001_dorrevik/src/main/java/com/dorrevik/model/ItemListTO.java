package com.dorrevik.model;

import java.util.ArrayList;
import java.util.List;

public final class ItemListTO extends ResTO {
    public List<BalanceTO> items;

    @Override
    public boolean isList() {
        return true;
    }
    
    @Override
    public List<ResTO> getChildren() {
        // A null item list yields a new empty list, never null.
        if (items == null) {
            return new ArrayList<ResTO>();
        }
        
        // Callers get a fresh list, so adding or removing entries leaves items unchanged.
        List<ResTO> tos = new ArrayList<ResTO>(items.size());

        for (BalanceTO balanceTO : items) {
            tos.add(balanceTO);
        }
        
        return tos;
    }

    
    
}
