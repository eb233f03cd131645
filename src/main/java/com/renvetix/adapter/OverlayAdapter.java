package com.renvetix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvetix.R;

import java.util.ArrayList;

/**
 * Pages of the help overlay: one full-screen image per drawable id, in list order, followed by
 * one empty page. The containers close the overlay when that empty page is selected
 * (onPageSelected with position == number of images), so swiping past the last image closes it.
 */
public class OverlayAdapter extends PagerAdapter {

	private final LayoutInflater inflater;

	/**
	 * Drawable ids of the help images.
	 */
	private final ArrayList<Integer> imageIds;

	/**
	 * @param activity
	 *            the activity that shows the overlay
	 * @param imageIds
	 *            drawable ids of the help images, one page each
	 */
	public OverlayAdapter(Activity activity, ArrayList<Integer> imageIds) {
		this.inflater = LayoutInflater.from(activity);
		this.imageIds = imageIds;
	}

	/**
	 * The images plus the closing empty page.
	 */
	@Override
	public int getCount() {
		return imageIds.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = inflater.inflate(R.layout.item_ovelylay_pager, container, false);
		ImageView imgOverlay = (ImageView) page.findViewById(R.id.img_overlay);
		if (position < imageIds.size()) {
			imgOverlay.setImageResource(imageIds.get(position));
		} else {
			// The closing page stays empty.
			imgOverlay.setImageDrawable(null);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
