/*
 * SAX content handler that appends a parsed document's text to a shared StringBuilder, turning
 * each run of spaces and newlines into one space. htmlToText feeds it from the TagSoup parser, and
 * every other event is ignored.
 */
package com.allevan.android.goevent.gcframework.util;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * Collects character data into a {@link StringBuilder} while
 * collapsing contiguous spaces and newlines into a single space.
 */
final class WhitespaceCollapsingHandler implements ContentHandler {

    private StringBuilder _output;

    public WhitespaceCollapsingHandler(StringBuilder output) {
        _output = output;
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        final StringBuilder characters = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            final char c = ch[i + start];
            if (c == ' ' || c == '\n') {
                char lastChar;
                // When this chunk has no text yet, the previous character is taken from the end of
                // the output, so runs split across characters calls still collapse. An empty
                // output counts as a newline, which drops leading whitespace.
                if (characters.length() == 0) {
                    final int bufferLen = _output.length();
                    if (bufferLen == 0) {
                        lastChar = '\n';
                    }
                    else {
                        lastChar = _output.charAt(bufferLen - 1);
                    }
                } else {
                    lastChar = characters.charAt(characters.length() - 1);
                }

                // For example, with output "ab" and a chunk of two spaces, "c", a newline, a space
                // and "d", the first space is kept, the second is dropped and the newline becomes
                // a space, so " c d" is appended. Tabs and carriage returns are copied unchanged.
                if (lastChar != ' ' && lastChar != '\n') {
                    characters.append(' ');
                }
            } else {
                characters.append(c);
            }
        }
        _output.append(characters);
    }

    // All other events are ignored.
    @Override public void endDocument() {}
    @Override public void endPrefixMapping(final String prefix) {}
    @Override public void ignorableWhitespace(char[] ch, int start, int length) {}
    @Override public void setDocumentLocator(final Locator locator) {}
    @Override public void processingInstruction(String target, String data) {}
    @Override public void endElement(final String uri, final String localName, final String qName) {}
    @Override public void skippedEntity(final String name) {}
    @Override public void startDocument() {}
    @Override public void startElement(final String uri, final String localName, final String qName, final Attributes atts) {}
    @Override public void startPrefixMapping(final String prefix, final String uri) {}
}
