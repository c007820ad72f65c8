package loadmore.api;

/**
 * The three flags that decide whether more items are asked for and which footer row shows.
 */
public interface LoadMoreController {
    void setLoading(boolean loading);

    void setError(boolean error);

    void setNoMoreItems(boolean noMoreItems);
}
