/*
 * Parses an XML stream of photo elements for one album and bulk-inserts one row per element into
 * that album's photos URI through the content resolver. Each row takes its columns from the
 * element's attributes, plus the album id and the element's index as its sort order. Any failure
 * while building or parsing the document is rethrown as WrappedIOException with the original
 * message. The return value is the count bulkInsert reports.
 */
package com.allevan.android.goevent.modules.photos;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.allevan.android.goevent.gcframework.util.StreamResolver;
import com.allevan.android.goevent.gcframework.util.WrappedIOException;
import com.allevan.android.goevent.goframework.provider.PhotosProvider;

import java.io.InputStream;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PhotoXmlImporter extends StreamResolver {
    
    /** the album id we are importing for */
    private int d_albumId;

    public PhotoXmlImporter(int albumId) {
        super();
        d_albumId = albumId;
    }

    
    /**
	 * {@inheritDoc}
	 */
    @Override
    public final int readFromStream(final InputStream is, final ContentResolver cr) throws WrappedIOException {
        Document document;

        // build the document
        try {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // do not resolve external entities, where the parser allows it
            try {
                // Both features share one try, so a parser that rejects the first one also skips
                // the second call.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support these features
            }
            final DocumentBuilder db = dbf.newDocumentBuilder();

            document = db.parse(is);
        } catch (Exception e) {
            // Only the message is carried over; the original exception's type and stack trace are
            // not passed on.
            throw new WrappedIOException(e.getMessage());
        }
        
        // get the items and turn them into objects
        final LinkedList<ContentValues> objects = new LinkedList<ContentValues>();
        // Photo elements are matched at any depth, in document order; with no matches, an empty
        // array is bulk-inserted.
        final NodeList nodes = document.getElementsByTagName("photo");

        // convert each object
        for (int i = 0, length = nodes.getLength(); i < length; i++) {
            final Node node = nodes.item(i);
            NamedNodeMap map = node.getAttributes();
            ContentValues params = new ContentValues();
            params.put("goevent_id",
                    android.support.v4.content.GoeventUtils.getAttrValue(map, "id"));
            params.put("title",
                    android.support.v4.content.GoeventUtils.getAttrValue(map, "title"));
            params.put("author",
                    android.support.v4.content.GoeventUtils.getAttrValue(map, "copyright"));
            params.put("image_url",
                    android.support.v4.content.GoeventUtils.getAttrValue(map, "photoURL"));
            params.put("thumbnail_url",
                    android.support.v4.content.GoeventUtils.getAttrValue(map, "thumbnailURL"));
            params.put("datetime",
                    android.support.v4.content.GoeventUtils.getAttrValue(map, "datetime"));
            // album_id is the constructor value, which is also used to build the insert URI below.
            params.put("album_id", d_albumId);
            // The element index becomes sort_order, so the third photo gets 2; both photo loaders
            // sort by "sort_order ASC", which keeps the feed's order.
            params.put("sort_order", i);
            objects.add(params);
        }

        // return the number of inserted rows
        return cr
                .bulkInsert(PhotosProvider.contentUri(d_albumId),
                            objects.toArray(new ContentValues[0]));
    }
}
