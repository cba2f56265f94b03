package com.allevan.android.goevent.gcframework.util;

/**
 * Base of the XML parsers.
 */
public abstract class BaseParser {
}
