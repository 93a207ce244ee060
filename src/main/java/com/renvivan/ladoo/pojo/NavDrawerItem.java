/*
 * Immutable value that NavDrawerListAdapter reads to set each drawer row's ImageView resource and
 * TextView text.
 */
package com.renvivan.ladoo.pojo;

/**
 * One navigation drawer entry: its title and icon resource.
 */
public class NavDrawerItem
{
	private String title;
	private int icon;

	public NavDrawerItem(String title, int icon)
	{
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
