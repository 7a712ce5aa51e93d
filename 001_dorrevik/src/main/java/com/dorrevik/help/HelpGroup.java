package com.dorrevik.help;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One header of the help list: a title and its rows. getItems returns the stored list itself, so
 * callers share it.
 */
public final class HelpGroup implements Serializable {

  private static final long serialVersionUID = -5265051942559322309L;

  private String title;

  private ArrayList<HelpItem> items;
  
  /**
   * @return the title
   */
  public final String getTitle() {
    return title;
  }

  /**
   * @param title the title to set
   */
  public final void setTitle(String title) {
    this.title = title;
  }

  /**
   * @return the items
   */
  public final ArrayList<HelpItem> getItems() {
    return items;
  }

  /**
   * @param items the items to set
   */
  public final void setItems(ArrayList<HelpItem> items) {
    this.items = items;
  }

}
