package com.mivorio.dev908196.app1071888;

/**
 * Told which entry of a list was tapped.
 */
public interface ItemClickListener {
    void openContent(int position);
}
