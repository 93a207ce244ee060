/*
 * Mutable holder for one recipe row. The constructor sets only name and image, so id stays 0 and
 * readyTime null until their setters run.
 */
package com.renvivan.ladoo.pojo;

/**
 * One recipe as the list shows it: id, name, image (a drawable's name) and ready time.
 */
public class RecipePojo
{
	/**
	 * getAllData returns id, name, image and ready time in the same order as these fields, so a
	 * row maps onto them by position.
	 */
	private int id;
	private String name;
	private String image;
	private String readyTime;

	public RecipePojo(String name, String image)
	{
		this.name = name;
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getReadyTime() {
		return readyTime;
	}

	public void setReadyTime(String readyTime) {
		this.readyTime = readyTime;
	}
}
