package com.pelvenex.npi.helper;

/**
 * Interface for list click callbacks.
 */
public interface ListClickCallback {

	/**
	 * Called when an item at the given position is clicked.
	 *
	 * @param position the position of the clicked item
	 */
	public void onClick(int position);
}
