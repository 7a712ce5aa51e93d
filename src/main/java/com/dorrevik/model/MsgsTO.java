/*
 * Holds a list of MsgTO messages as a list reply, handing them out as ResTO objects and printing
 * them in toString.
 */
package com.dorrevik.model;

import com.dorrevik.to.MsgTO;
import com.dorrevik.to.ResTO;
import java.util.ArrayList;
import java.util.List;

public final class MsgsTO extends ResTO {
    public List<MsgTO> msgs = new ArrayList<MsgTO>();
    
    @Override
    public boolean isListResponse() {
        return true;
    }
    
    @Override
    public List<ResTO> getItems() {
        if (msgs == null) {
            return new ArrayList<ResTO>();
        }
        
        // Copies into a new list, so adding to or removing from the result leaves msgs unchanged.
        List<ResTO> tos = new ArrayList<ResTO>(msgs.size());

        for (MsgTO message : msgs) {
            tos.add(message);
        }
        
        return tos;
    }

    @Override
    public String toString() {
        return "MsgsTO [msgs=" + msgs + "]";
    }
}
