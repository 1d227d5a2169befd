package selrefen.com;

import java.util.regex.Pattern;

/**
 * Both split helpers return one element holding the whole input when the separator is absent, and
 * trailing empty pieces are dropped.
 */
public class AppUtility {
	// keeps the smaller of the stored value and the new one, i.e. the best (shortest) time
	public static String listAdd(String idList, String id) {
		// An empty stored value means no record yet, so the new value always wins. Equal values
		// keep the stored one.
		if(idList.equals("") || Long.parseLong(id) < Long.parseLong(idList)) {
			return id;
		}
		
		return idList;
	}

	public static String[] getArray(String idList) {
		return Pattern.compile(",").split(idList);
	}

	public static String[] getElements(String idList) {
		return Pattern.compile("_").split(idList);
	}
}
