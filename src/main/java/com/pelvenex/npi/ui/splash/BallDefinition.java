/*
 * An immutable holder: four public final ints set once in the constructor and read directly, with
 * no check on their range or sign.
 */
package com.pelvenex.npi.ui.splash;

/**
 * One ball of the splash: its size, its place over the logo and its colour. Sizes and places are in
 * logo units (see SplashAnimation).
 */
public class BallDefinition {

	public final int size;
	public final int x;
	public final int y;
	public final int color;

	public BallDefinition(int size, int x, int y, int color) {
		this.size = size;
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
