package loadmore.api;

/**
 * Asked by LoadMorePresenter for the next items when the list is scrolled near its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
