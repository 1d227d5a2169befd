/*
 * Holds three display strings; the report argument is stored in result.
 */
package selrefen.com;

class RecordItem {
	public RecordItem(String title, String num, String report) {
		this.title = title;
		this.num = num;
		this.result = report;
	}
	String title;
	String num;
	String result;
}
