/*
 * Operation kinds; the statistics adapter maps each to a display symbol.
 */
package selrefen.com;

enum OperType {
	PLUS,
	MINUS,
	MULTI,
	DEVIDE
}
