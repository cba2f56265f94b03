/*
 * Pairs a GoeventFragment subclass with an optional Bundle of arguments, and holds both in public
 * fields that can be changed after construction.
 */
package com.allevan.android.goevent.model;

import android.os.Bundle;
import com.allevan.android.goevent.goframework.GoeventFragment;

public final class FragmentLaunch {

    public Class<? extends GoeventFragment> fragmentClass;
    public Bundle arguments;

    private FragmentLaunch(final Class<? extends GoeventFragment> fragmentClass, final Bundle args, final byte marker) {
        this.fragmentClass = fragmentClass;
        this.arguments = args;
    }

    public FragmentLaunch(final Class<? extends GoeventFragment> fragmentClass) {
        // Passing null here means the launch carries no arguments Bundle.
        this(fragmentClass, null);
    }

    public FragmentLaunch(final Class<? extends GoeventFragment> fragmentClass, final Bundle args) {
        // Delegates to the private constructor, which stores both values as given.
        this(fragmentClass, args, (byte) 0);
    }
    
}
