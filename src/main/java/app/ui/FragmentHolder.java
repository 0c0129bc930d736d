package app.ui;

import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment;

/**
 * Holds the order history list fragment for its adapter and rows; no behaviour of its own.
 */
public final class FragmentHolder {
    public final OrderHistoryListFragment fragment;

    public FragmentHolder(OrderHistoryListFragment fragment) {
        this.fragment = fragment;
    }
}
