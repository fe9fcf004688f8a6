package zj.health.patient.ui;

/**
 * Loader contract: requestIndex loads the first page, requestNext the following one, and isEnd
 * is true once the last page has arrived, so callers ask for the next page while it is false.
 */
public interface ListPagerRequestListener {
    public void requestIndex();
    public void requestNext();
    public boolean isEnd();
}
