package com.renvetix.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import java.lang.reflect.Method;

/**
 * ViewPager that can show its pages narrower than itself, with the selected page kept in the
 * centre and the edges of its neighbours visible on both sides (the challenge cards).
 * 
 * The page width is the fraction the adapter gives in a public getPageWidth(int) method (see
 * MyViewPagerAdapter). The support library this app uses (support-v4 r7) does not ask the adapter
 * for page widths, so the narrowing is done here: equal left and right padding makes every page
 * that fraction of the pager's width, and a negative page margin of the same total draws the
 * neighbours right next to it instead of a full pager width away. Since the base pager scrolls the
 * selected page to the left padding, the selected page always ends up centred, after a swipe as
 * well as after setCurrentItem.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	/**
	 * Set by enableCenterLockOfChilds; until then this is a plain ViewPager.
	 */
	private boolean centerLockEnabled;

	public ViewPager(Context context) {
		super(context);
	}

	/**
	 * Used when the pager is inflated from XML.
	 */
	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Turns on the centred layout described in the class comment. It stays on for the life of the
	 * view, also when the adapter is replaced, and follows changes of the pager's width.
	 */
	public void enableCenterLockOfChilds() {
		centerLockEnabled = true;
		// The neighbours are drawn in the padding.
		setClipToPadding(false);
		if (getWidth() > 0) {
			applyCenterLock(getWidth());
		}
		requestLayout();
	}

	/**
	 * Selects the given page without animation, centred when the centre lock is on.
	 * 
	 * @param position
	 *            index of the page in the adapter
	 */
	public void setCurrentItemInCenter(int position) {
		if (centerLockEnabled && getWidth() > 0) {
			// The adapter may have changed since the last layout, so its page width is read
			// again before the scroll position is set.
			applyCenterLock(getWidth());
		}
		setCurrentItem(position, false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Applied before the pages are measured, because their width is the pager's width less
		// the padding. The base pager takes its width the same way.
		if (centerLockEnabled) {
			applyCenterLock(getDefaultSize(0, widthMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Sets the side padding and page margin for a pager of the given width. Nothing changes when
	 * they already fit, so repeated layouts do not request further ones.
	 */
	private void applyCenterLock(int width) {
		if (width <= 0) {
			return;
		}
		int pageWidth = Math.round(width * getPageWidthFraction());
		int sidePadding = (width - pageWidth) / 2;
		if (getPaddingLeft() != sidePadding || getPaddingRight() != sidePadding) {
			setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
		}
		// One page step is then the pager's width less both paddings, i.e. one page width.
		int pageMargin = -2 * sidePadding;
		if (getPageMargin() != pageMargin) {
			setPageMargin(pageMargin);
		}
	}

	/**
	 * The page width the adapter asks for, as a fraction of the pager's width; 1 (full width)
	 * without an adapter, when the adapter has no getPageWidth(int), or for a value outside
	 * (0, 1]. The method is looked up by name because the r7 PagerAdapter does not declare it.
	 */
	private float getPageWidthFraction() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null) {
			return 1f;
		}
		try {
			Method method = adapter.getClass().getMethod("getPageWidth", int.class);
			Object value = method.invoke(adapter, getCurrentItem());
			if (value instanceof Float) {
				float fraction = (Float) value;
				if (fraction > 0f && fraction <= 1f) {
					return fraction;
				}
			}
		} catch (Exception e) {
			// No such method, or it failed: full width.
		}
		return 1f;
	}
}
