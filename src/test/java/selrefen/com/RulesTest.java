/*
 * Checks the rules that the activity relies on without starting it: the sums MathSubject draws,
 * how AppUtility.listAdd keeps a best time, the order ContentComp gives, and the record keys
 * Settings builds. MathSubject draws follow the static Settings.countType set before each draw
 * loop. The draw tests check 2000 draws per case against the bounds that each operator family must
 * keep.
 */
package selrefen.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The rules that the jobs rest on: the sums, the best time, the order and the record keys. */
public class RulesTest {

	/**
	 * countType is static, so each test leaves it at plus, and the outcome does not depend on
	 * which test runs next.
	 */
	@After
	public void resetType() {
		Settings.countType = Settings.TYPE_PLUS;
	}

	private static void checkPlusMinus(MathItem item, int range) {
		if (item.type == OperType.PLUS) {
			assertEquals(item.summand + item.addend, item.sum);
		} else {
			assertEquals(OperType.MINUS, item.type);
			assertEquals(item.summand - item.addend, item.sum);
		}
		// Both the first operand and the result stay below the range, so with range 20, 12 + 7 =
		// 19 passes but 15 + 6 = 21 fails. No value may be negative.
		assertTrue(item.summand < range && item.sum < range);
		assertTrue(item.summand >= 0 && item.addend >= 0 && item.sum >= 0);
	}

	private static void checkMultDivide(MathItem item) {
		if (item.type == OperType.MULTI) {
			assertTrue(item.summand >= 1 && item.summand <= 9);
			assertEquals(item.summand * item.addend, item.sum);
		} else {
			assertEquals(OperType.DEVIDE, item.type);
			assertTrue(item.sum >= 1 && item.sum <= 9);
			// Division is multiplication reversed: the dividend equals quotient × divisor, so 56 ÷
			// 8 = 7 passes, with both quotient and divisor from 1 to 9.
			assertEquals(item.sum * item.addend, item.summand);
		}
		assertTrue(item.addend >= 1 && item.addend <= 9);
	}

	@Test
	public void plusAndMinusStayWithinTheRange() {
		Settings.countType = Settings.TYPE_PLUS;
		for (int range : new int[] { 20, 50, 100 }) {
			MathSubject subject = new MathSubject(range);
			for (int i = 0; i < 2000; i++) {
				checkPlusMinus(subject.get(), range);
			}
		}
	}

	@Test
	public void multiplyAndDivideStayWithinTheTables() {
		Settings.countType = Settings.TYPE_MULT;
		MathSubject subject = new MathSubject(20);
		for (int i = 0; i < 2000; i++) {
			checkMultDivide(subject.get());
		}
	}

	@Test
	public void mixedGivesBothFamiliesAndKeepsTheType() {
		Settings.countType = Settings.Type_ALL;
		MathSubject subject = new MathSubject(20);
		List<OperType> seen = new ArrayList<OperType>();
		for (int i = 0; i < 2000; i++) {
			MathItem item = subject.get();
			// A mixed round picks a family for each draw without overwriting the shared type.
			assertEquals(Settings.Type_ALL, Settings.countType);
			if (item.type == OperType.PLUS || item.type == OperType.MINUS) {
				checkPlusMinus(item, 20);
			} else {
				checkMultDivide(item);
			}
			seen.add(item.type);
		}
		// The check relies on both the plus and the multiply families turning up within 2000 mixed
		// draws.
		assertTrue(seen.contains(OperType.PLUS) && seen.contains(OperType.MULTI));
	}

	@Test
	public void listAddKeepsTheBestTime() {
		// listAdd(stored, new) returns the new time when nothing is stored, and the smaller time
		// otherwise. On a tie, such as 90 and 90, the stored value stays.
		assertEquals("90", AppUtility.listAdd("", "90"));
		assertEquals("80", AppUtility.listAdd("90", "80"));
		assertEquals("90", AppUtility.listAdd("90", "120"));
		assertEquals("90", AppUtility.listAdd("90", "90"));
	}

	@Test
	public void contentCompPutsTheSlowestFirst() {
		List<MathItem> items = new ArrayList<MathItem>();
		for (long time : new long[] { 1500, 4000, 2000 }) {
			MathItem item = new MathItem();
			item.time = time;
			items.add(item);
		}
		Collections.sort(items, new ContentComp());
		assertEquals(4000, items.get(0).time);
		assertEquals(2000, items.get(1).time);
		assertEquals(1500, items.get(2).time);
	}

	@Test
	public void recordKeysMatchTheRoundKeys() {
		List<String> keys = Settings.getAllProfileAttrs();
		// Every key that combine builds for a scope, count and type index must appear in the list,
		// so any best time stored after a round can be found as a record.
		assertEquals(27, keys.size());
		for (String scope : Settings.strScope) {
			for (String number : Settings.strNumber) {
				for (int type = 0; type < Settings.strType.length; type++) {
					assertTrue(keys.contains(Settings.combine(Integer.parseInt(scope), Integer.parseInt(number), type)));
				}
			}
		}
	}
}
