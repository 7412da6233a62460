package app.download;

/**
 * Told which item of a list (and at which position) was tapped.
 */
public interface OnItemClickListener2<T> {

    void onItemClick(T item, int position);
}
