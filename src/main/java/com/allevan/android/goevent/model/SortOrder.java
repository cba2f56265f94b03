/*
 * Names three sort orders: Random, Alphabetical and Headliners.
 */
package com.allevan.android.goevent.model;

public enum SortOrder {

    Random,
    Alphabetical,
    Headliners,
    
}
