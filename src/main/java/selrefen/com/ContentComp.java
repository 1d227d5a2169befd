package selrefen.com;

import java.util.Comparator;

/**
 * Orders by time, descending, so the largest time comes first.
 */
class ContentComp implements Comparator {

	public int compare(Object object1, Object object2) {
		MathItem emp1 = (MathItem) object1; 
        MathItem emp2 = (MathItem) object2; 
        return emp1.time<emp2.time?1:emp1.time==emp2.time?0:-1; 
	}
}
