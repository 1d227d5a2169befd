package selrefen.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Backs the records list, one row per settings key that has a best time.
 */
public class RecordListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so the caller refills it and calls notifyDataSetChanged.
	 */
	private List<RecordItem> mList;

	public RecordListAdapter(Context context, List<RecordItem> recordList) {
		mInflater = LayoutInflater.from(context);
		mList = recordList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recrod_thumnail, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.result = (TextView) convertView.findViewById(R.id.result);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The title is a settings key such as "20_30_0": range, count and strType index.
		RecordItem element = mList.get(position);
		String[] elements = AppUtility.getElements(element.title);
		holder.title.setText(elements[0] + "以内 " + elements[1] + "题 "
				+ Settings.strType[Integer.parseInt(elements[2])]);
		holder.num.setText(element.num);
		holder.result.setText(element.result + " 秒");

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView num;
		TextView result;
	}
}
