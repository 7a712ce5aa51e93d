package com.dorrevik.model;

import java.io.Serializable;
import java.util.List;

public class ResTO implements Serializable {
    public int code;
    public String errorMessage;
    
    /**
     * Single responses; list subclasses override this and getChildren.
     */
    public boolean isList() {
        return false;
    }
    
    public List<ResTO> getChildren() {
        return null;
    }
}
