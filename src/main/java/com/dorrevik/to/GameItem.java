/*
 * Plain data holder for one game entry; every field is public text, including star and size.
 */
package com.dorrevik.to;

/**
 * One recommended game of the goodgames list.
 */
public final class GameItem extends ResTO {
	public String logo;
	public String gameName;
	public String description;
	public String version;
	public String url;
	public String star;
	public String size;
}
