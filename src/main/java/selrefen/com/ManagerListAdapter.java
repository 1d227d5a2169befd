/*
 * Supplies the statistics tab's grid with one cell per StatisticsElement, showing its bitmap and
 * description; positions index the list given at construction and also serve as item ids.
 */
package selrefen.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ManagerListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<StatisticsElement> mManagerList;

	public ManagerListAdapter(Context context, List<StatisticsElement> manageList) {
		mInflater = LayoutInflater.from(context);
		mManagerList = manageList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mManagerList.size();
	}

	@Override
	public Object getItem(int position) {
		return mManagerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and tagged with a ViewHolder; a recycled cell reuses its holder,
		// so the child lookups run only once per cell.
		if (convertview == null) {
			convertview = mInflater.inflate(R.layout.managerlist_thumnail, null);
			holder = new ViewHolder();
			holder.listPic = (ImageView) convertview.findViewById(R.id.listpic);
			holder.listDesc = (TextView) convertview.findViewById(R.id.listdesc);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		StatisticsElement element = mManagerList.get(position);
		holder.listPic.setImageBitmap(element.mImageBm);
		holder.listDesc.setText(element.mDescription);

		return convertview;
	}

	class ViewHolder {
		ImageView listPic;
		TextView listDesc;
	}
}
