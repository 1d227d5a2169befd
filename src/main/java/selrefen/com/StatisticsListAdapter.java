/*
 * Feeds a list view with one row per MathItem, showing the operands, the operator symbol, the
 * answer, the elapsed time and a right/wrong mark. The adapter keeps the caller's list reference,
 * so the count and the rows follow that list's current contents. Rows are recycled through a
 * ViewHolder stored in each view's tag.
 */
package selrefen.com;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StatisticsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MathItem> mList;

	public StatisticsListAdapter(Context context, List<MathItem> appList) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mList = appList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
		ViewHolder holder = null;
		// Only a fresh view is inflated and has its TextViews looked up; a recycled view reuses
		// the holder from its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.math_thumnail, null);
			holder = new ViewHolder();
			holder.summand = (TextView) convertView.findViewById(R.id.summand);
			holder.addend = (TextView) convertView.findViewById(R.id.addend);
			holder.operator = (TextView) convertView.findViewById(R.id.operator);
			holder.sum = (TextView) convertView.findViewById(R.id.sum);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.equal = (TextView) convertView.findViewById(R.id.equal);
			holder.result = (TextView) convertView.findViewById(R.id.subresult);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against a stale position; if the check fails, a recycled row keeps its previous
		// contents.
		if (position < mList.size()) {
			MathItem element = mList.get(position);
			// All five columns get the item's width so the rows line up; the equals view has only
			// its width set here.
			holder.summand.setWidth(element.width);
			holder.addend.setWidth(element.width);
			holder.sum.setWidth(element.width);
			holder.operator.setWidth(element.width);
			holder.equal.setWidth(element.width);
			
			holder.summand.setText(Integer.toString(element.summand));
			holder.addend.setText(Integer.toString(element.addend));
			holder.sum.setText(Integer.toString(element.sum));
			if (element.type == OperType.PLUS) {
				holder.operator.setText("+");
			} else if (element.type == OperType.MINUS) {
				holder.operator.setText("-");
			} else if (element.type == OperType.MULTI) {
				holder.operator.setText("x");
			} else {
				// Any type other than PLUS, MINUS or MULTI shows as division.
				holder.operator.setText("/");
			}
			// Time is stored in milliseconds; e.g. 1500 shows as "1.5 秒" (seconds).
			holder.time.setText(String.format("%.1f 秒", element.time / 1000f));
			
			// 对 (right) is shown in blue and 错 (wrong) in red.
			if (element.result) {
				holder.result.setText("对");
				holder.result.setTextColor(Color.BLUE);
			} else {
				holder.result.setText("错");
				holder.result.setTextColor(Color.RED);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's TextViews so that rebinding skips view lookups.
	 */
	class ViewHolder {
		TextView summand;
		TextView addend;
		TextView operator;
		TextView equal;
		TextView sum;
		TextView result;
		TextView time;
	}
}
