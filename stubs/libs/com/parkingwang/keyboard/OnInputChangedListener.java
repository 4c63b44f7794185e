/* Stand-in for the vehicle-plate keyboard (com.parkingwang:keyboard, com.parkingwang.keyboard), not
 * served by a registry: told of every change of the plate and of its completion. */
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    /** The plate changed; isCompleted when every field is filled. */
    void onChanged(String number, boolean isCompleted);

    /** The plate is complete: typed into the last field (isAutoCompleted) or confirmed with OK. */
    void onCompleted(String number, boolean isAutoCompleted);
}
