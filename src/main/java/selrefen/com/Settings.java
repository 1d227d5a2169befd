/*
 * Process-wide state in static fields: option labels, type and error-mode constants, the current
 * modes, and key builders. getAllProfileAttrs joins every scope, count and type index with
 * underscores, giving 27 keys such as "20_30_0". The int overload of combine yields the same
 * format from numbers.
 */
package selrefen.com;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Settings {
	public static final String sharedPrefsFile = "selrefen.com.chant";
	public static final String[] strScope = { "20", "50", "100" };
	public static final String[] strNumber = { "30", "60", "100" };
	/**
	 * The order matches TYPE_PLUS, TYPE_MULT and Type_ALL: add/subtract, multiply/divide, mixed.
	 */
	public final static String[] strType = { "加减", "乘除", "混合" };
	public final static String[] strErrorSub = { "练习", "测试" };
	
	public static final int TYPE_PLUS = 0;
	public static final int TYPE_MULT = 1;
	public static final int Type_ALL = 2;
	
	public static final int ERROR_STOP = 0;
	public static final int ERROR_CONTINUE = 1;
	/**
	 * MathSubject.get reads this and rewrites it temporarily in mixed mode.
	 */
	public static int countType = TYPE_PLUS;
	public static int errorType = ERROR_CONTINUE;
	
	public static SharedPreferences settings;
	
	public static List<String> getAllProfileAttrs() {
		List<String> attrs = new ArrayList<String>();
		for (int i = 0; i < Settings.strScope.length; i++) {
			for (int j = 0; j < Settings.strNumber.length; j++) {
				for (int k = 0; k < Settings.strType.length; k++) {
					attrs.add(Settings.combine(Settings.strScope[i], Settings.strNumber[j], Integer.toString(k)));
				}
			}
		}
		return attrs;
	}
	
	public static String combine(int num1, int num2, int num3) {
		return Integer.toString(num1) + "_" + Integer.toString(num2) + "_" + Integer.toString(num3);
	}
	
	public static String combine(String str1, String str2, String str3) {
		return str1 + "_" + str2 + "_" + str3;
	}

}
