package zj.health.patient.ui;

/**
 * Loader contract: requestIndex loads the first page, requestNext the following one, and hasMore
 * reports further pages.
 */
public interface ListPagerRequestListener {
    public void requestIndex();
    public void requestNext();
    public boolean hasMore();
}
