/*
 * Holds one question, its answer, timing, outcome and display width.
 */
package selrefen.com;

class MathItem {
	int summand;
	int addend;
	int sum;
	long time;
	boolean result;
	OperType type;
	int width;
}
