package com.example.minecraft.ui.model;

/**
 * One wiki page; its name is read with getUsername.
 */
public class WikiListModel {

	private final String username;

	public WikiListModel(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
