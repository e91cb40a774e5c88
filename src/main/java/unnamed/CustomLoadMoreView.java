/*
 * Provides a load-more footer layout and its loading, failure and end view ids, and writes
 * caller-supplied end and failure texts into it before the parent's convert runs.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.syhsdk.R;

public class CustomLoadMoreView extends ConfigurableLoadMoreView {
	/**
	 * 类似“已加载全部” 加载失败提示
	 */
	private String noMoreDataText2;
	private String failPrompt;

	@Override
	public void setNoMoreDataText(String text) {
		noMoreDataText2 = text;
	}

	@Override
	public void setFailPromptText(String text) {
		failPrompt = text;
	}

	@Override
	public int getLayoutId() {
		return R.layout.syh_content_cpu_view_simple_load_more2;
	}

	@Override
	public int getLoadingViewId() {
		return R.id.load_more_loading_view;
	}

	@Override
	public int getLoadFailViewId() {
		return R.id.load_more_load_fail_view;
	}

	@Override
	public int getLoadEndViewId() {
		return R.id.load_more_load_end_view;
	}

	@Override
	public void convert(BaseViewHolder holder) {
		// An empty or unset text leaves whatever the layout already shows; the failure prompt gets
		// a decoded suffix appended.
		if (!TextUtils.isEmpty(noMoreDataText2)) {
			holder.setText(R.id.tv_no_more_data, noMoreDataText2);
		}
		if (!TextUtils.isEmpty(failPrompt)) {
			holder.setText(R.id.tv_fail_prompt, failPrompt + StringDecoder.decode(new byte[] {
				
			}, new byte[] {
				
			}));
		}
		super.convert(holder);
	}
}
