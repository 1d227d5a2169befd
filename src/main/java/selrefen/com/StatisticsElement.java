/*
 * Pairs a bitmap with a description text; both fields are public and mutable.
 */
package selrefen.com;

import android.graphics.Bitmap;

public class StatisticsElement {
	
	public Bitmap mImageBm;
	public String mDescription;

	public StatisticsElement(Bitmap imageBm, String description) {
		this.mImageBm = imageBm;
		this.mDescription = description;
	}
}
