/*
 * Callback that receives a TagFilterQuery once it has been built.
 */
package com.allevan.android.goevent.goframework.filter;

public interface FilterBuiltListener
{
    void onFilterBuilt(TagFilterQuery filter);
}
