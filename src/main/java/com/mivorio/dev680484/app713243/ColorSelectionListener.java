/*
 * Callback that receives the position of the color the user selected.
 */
package com.mivorio.dev680484.app713243;

public interface ColorSelectionListener {
    void onColorSelected(int position);
}
