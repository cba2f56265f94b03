/*
 * Holds two int compile-time constants one apart, which javac inlines into the classes that use
 * them.
 */
package org.apache.http.entity.mime;

public final class R$interpolator
{
    public static final int polaris__decelerate_cubic = 2131034112;
    public static final int polaris__decelerate_quint = 2131034113;

    public R$interpolator()
    {
    }
}
