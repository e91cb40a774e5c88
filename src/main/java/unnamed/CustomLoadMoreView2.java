/*
 * Load-more footer for the adapter library's view holder that supplies its own layout and view ids
 * and fills in the end, failure and loading texts before the base class binds the row. Texts set
 * through setNoMoreDataText and setFailPromptText replace the defaults on the next convert.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.basis.R;

/**
 * <pre>
 *
 *     desc   : loadMoreView - 加载更多
 * </pre>
 */
public class CustomLoadMoreView2 extends ConfigurableLoadMoreView {
    private String loadEndText;
    private String loadFailText;

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more2;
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
        // The default is written first and replaced only by a non-empty custom text, so null or
        // empty falls back to the default.
        holder.setText(R.id.tv_no_more_data, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(loadEndText)) {
            holder.setText(R.id.tv_no_more_data, loadEndText);
        }
        holder.setText(R.id.tv_fail_prompt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(loadFailText)) {
            // A custom failure prompt gets a fixed suffix appended.
            holder.setText(R.id.tv_fail_prompt, loadFailText + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        holder.setText(R.id.loading_text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The base class runs last, after all texts are in place.
        super.convert(holder);
    }

    @Override
    public void setFailPromptText(String prompt) {
        loadFailText = prompt;
    }

    @Override
    public void setNoMoreDataText(String noMoreData) {
        loadEndText = noMoreData;
    }
}
