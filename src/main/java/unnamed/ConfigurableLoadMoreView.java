package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/** A list's load-more footer whose "no more data" and "load failed" texts can be set. */
public abstract class ConfigurableLoadMoreView extends LoadMoreView {

    public abstract void setNoMoreDataText(String text);

    public abstract void setFailPromptText(String text);
}
