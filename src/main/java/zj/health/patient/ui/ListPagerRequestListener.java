package zj.health.patient.ui;

/**
 * Loader contract: requestIndex loads the first page, requestNext the following one, and hasMore
 * is true once the last page has arrived (the paged request's isEnd), so callers ask for the next
 * page while it is false.
 */
public interface ListPagerRequestListener {
    public void requestIndex();
    public void requestNext();
    public boolean hasMore();
}
