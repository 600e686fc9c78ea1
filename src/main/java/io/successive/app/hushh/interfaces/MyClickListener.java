package io.successive.app.hushh.interfaces;

/**
 * Generic over the item type passed back with the clicked position.
 */
public interface MyClickListener<T>
{
    /*custom click listener for on recycler item click*/
    void onMyClick(int position, T t);

}
