/*
 * The contract a paging list uses: isAllLoaded says whether more pages remain, and loadMore
 * requests the next one.
 */
package android.component;

public interface PagingCallback {
    boolean isAllLoaded();
    void loadMore();
}
