package com.dorrevik.to;

import java.io.Serializable;
import java.util.List;

/**
 * A server reply. It is a success when errorMessage is null and code is 0 or below.
 */
public class ResTO implements Serializable {
    public int code;
    public String errorMessage;
    
    /**
     * Single responses; list subclasses override this and getItems.
     */
    public boolean isListResponse() {
        return false;
    }
    
    public List getItems() {
        return null;
    }
}
