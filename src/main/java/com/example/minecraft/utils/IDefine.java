/*
 * Holds a package-private constant, MAX_IMAGE_SIZE, visible only within this package.
 */
package com.example.minecraft.utils;

interface IDefine {
	
	int MAX_IMAGE_SIZE = 800;
	
}
