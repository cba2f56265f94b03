/*
 * Declares two int compile-time constants, which javac inlines into every class that reads them.
 */
package org.apache.http.entity.mime;

public final class R$integer
{
    public static final int abs__max_action_buttons = 2131623936;
    public static final int image_density = 2131623937;

    public R$integer()
    {
    }
}
