package org.apache.http.entity.mime;

/**
 * Type byte 0x0f; language_code is entry 0, the only array.
 */
public final class R$array {
    /**
     * String Array for language code
     */
    public static final int language_code=0x7f0f0000;
}
