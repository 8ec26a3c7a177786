package com.example.minecraft.ui.model;

/**
 * One row of the More tab: an image and a title. Its rows show no description.
 */
public class TabMoreModel {

	private final Integer imageId;
	private final String title;

	public TabMoreModel(Integer imageId, String title, String description) {
		this.imageId = imageId;
		this.title = title;
	}

	public Integer getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}
}
