/*
 * Orders MathItems by time descending, so slower answers sort first.
 */
package selrefen.com;

import java.util.Comparator;

class ContentComp implements Comparator<MathItem> {

	public int compare(MathItem item1, MathItem item2) {
		return item1.time < item2.time ? 1 : item1.time == item2.time ? 0 : -1;
	}
}
