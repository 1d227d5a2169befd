/*
 * Builds one random arithmetic exercise per get() call, choosing addition/subtraction or
 * multiplication/division from the global Settings.countType. In mixed mode it overwrites that
 * global with a random concrete type and restores it before returning, so callers see it
 * unchanged. Sums and differences stay below the constructor's maximum, and products and quotients
 * use factors from 1 to 9.
 */
package selrefen.com;

import java.util.Random;

public class MathSubject {
	private int maximum;
	private Random generator;
	
	public MathSubject(int max) {
		maximum = max;
		generator = new Random();
	}

	public MathItem get() {
		MathItem item = new MathItem();
		int ram;
		boolean all = false;
		
		if (Settings.countType == Settings.Type_ALL) {
			// Mixed mode: a coin flip picks the family for this item only.
			ram = generator.nextInt(2);
			if (ram == 0) {
				Settings.countType = Settings.TYPE_PLUS;
			} else {
				Settings.countType = Settings.TYPE_MULT;
			}
			all = true;
		}
		
		if (Settings.countType == Settings.TYPE_PLUS) {
			// nextInt yields 0 to maximum-1, and a zero first operand becomes 9.
			item.summand = generator.nextInt(maximum);
			if (item.summand == 0) {
				item.summand = 9;
			}
			
			ram = generator.nextInt(2);
			if (ram == 0) {
				// addition
				item.type = OperType.PLUS;
				// A large first operand is redrawn once so an addend still fits; e.g. with maximum
				// 20, a summand of 15 is redrawn, say to 6, and the addend then comes from 0..13,
				// so the sum stays below 20.
				if (item.summand > maximum / 2) {
					item.summand = generator.nextInt(maximum);
				}
				item.addend = generator.nextInt(maximum - item.summand);
				// A zero addend is redrawn only once, so zero can still occur.
				if (item.addend == 0) {
					item.addend = generator.nextInt(maximum - item.summand);
				}
				item.sum = item.summand + item.addend;
			} else {
				// subtraction
				item.type = OperType.MINUS;
				if (item.summand < maximum / 2) {
					item.summand = generator.nextInt(maximum);
					if (item.summand == 0) {
						item.summand = 9;
					}
				}
				// Above half, the subtrahend is below maximum/2 and so below the minuend, which
				// keeps the difference positive; otherwise it is drawn below the minuend, which is
				// never zero here.
				if (item.summand > maximum / 2) {
					item.addend = generator.nextInt(maximum / 2);
				} else {
					item.addend = generator.nextInt(item.summand);
					if (item.addend == 0) {
						item.addend = generator.nextInt(item.summand);
					}
				}
				item.sum = item.summand - item.addend;
			}
			
		} else {
			ram = generator.nextInt(2);
			if (ram == 0) {
				item.type = OperType.MULTI;
				// nextInt(9) yields 0..8, and zero maps to 9, so each factor is 1..9.
				item.summand = generator.nextInt(9);
				if (item.summand == 0) {
					item.summand = 9;
				}
				item.addend = generator.nextInt(9);
				if (item.addend == 0) {
					item.addend = 9;
				}
				item.sum = item.summand * item.addend;
			} else {
				item.type = OperType.DEVIDE;
				
				item.summand = generator.nextInt(9);
				if (item.summand == 0) {
					item.summand = 9;
				}
				item.addend = generator.nextInt(9);
				if (item.addend == 0) {
					item.addend = 9;
				}
				item.sum = item.summand * item.addend;
				
				// Swapping makes the product the dividend and the first factor the quotient, so
				// division is exact; e.g. 4 x 7 = 28 becomes 28 / 7 = 4.
				int temp = item.summand;
				item.summand = item.sum;
				item.sum = temp;
			}
		}
		
		// Mixed mode changed Settings.countType above, so it is put back
		if (all) {
			Settings.countType = Settings.Type_ALL;
		}
		
		return item;
	}
}
