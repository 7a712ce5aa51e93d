/*
 * Response object for one entry with its link, status, texts and flags. The constructor starts
 * enabled as false.
 */
package com.dorrevik.to;

public final class EntryTO extends ResTO {
	public String url;
	public int status;
	public String summary;
	public String description;
	public boolean enabled;
	public String name;
	public String tag;
	public String label;
	public boolean pinned;
	public String moneyUnit;

	public EntryTO() {
		this.enabled = false;
	}
}
