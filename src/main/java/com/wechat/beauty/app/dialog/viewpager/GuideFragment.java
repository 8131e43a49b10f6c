/*
 * Shows one guide page. The index stored in the arguments picks an entry from a list given through
 * setPages(). The fragment inflates a layout and fills a title, an image and an HTML description
 * from that entry. setPages() and setActivity() must be called before the view is created, and
 * neither value is stored in the arguments Bundle.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalsavel.lib.R;

import java.util.List;

import unnamed.AdEntry;
import unnamed.DrawableFactory;
import unnamed.DrawableLoader2;

public class GuideFragment extends Fragment {

	private List<AdEntry> pages;

	private FragmentActivity activity;

	public static GuideFragment newInstance(int key) {
		Bundle bundle = new Bundle();
		bundle.putInt("key", key);

		GuideFragment pageFragment = new GuideFragment();
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Defaults to 0 when absent; it must be a valid index into the list passed to setPages().
		int key = getArguments().getInt("key", 0);
		AdEntry page = pages.get(key);

		View v = inflater.inflate(R.layout.fragment_guide, container, false);
		TextView simpleTitleView = (TextView) v.findViewById(R.id.simpleTitleView);
		ImageView simpleDraweeView = (ImageView) v.findViewById(R.id.simpleDraweeView);
		TextView info = (TextView) v.findViewById(R.id.info);

		// The title text comes from getAppId(), and the image is loaded from getTitle().
		final String title = page.getAppId();
		simpleTitleView.setText(title);
		simpleTitleView.setBackground(DrawableFactory.topRoundedBackground(activity));

		simpleDraweeView.setImageDrawable(DrawableLoader2.load(activity, page.getTitle()));

		// The description is parsed as HTML, so tags in it become styled text.
		info.setText(Html.fromHtml(page.getDesc()));
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	public void setPages(List<AdEntry> pages) {
		this.pages = pages;
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}
}
