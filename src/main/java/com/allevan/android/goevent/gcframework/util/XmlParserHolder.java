package com.allevan.android.goevent.gcframework.util;

// Holds the shared schema instance handed to the HTML parser
final class XmlParserHolder {
    /**
     * Created once at class load and shared by every htmlToText call.
     */
    static final org.ccil.cowan.tagsoup.HTMLSchema parser = new org.ccil.cowan.tagsoup.HTMLSchema();
}
