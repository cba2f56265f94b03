/*
 * Turns the ad list XML into a PubSelector. The root element gives the display time, and each pub
 * element gives an id, a weight, and one child element per language holding image names. The
 * screen density, read once from the default display, decides whether a language's mdpi name comes
 * from image_mdpi or falls back to image_hdpi. Any parse or format failure, including a missing
 * attribute, is rethrown as PubParseException with only its message kept.
 */
package com.allevan.android.goevent.modules.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PubXmlParser {
    public static PubSelector parsePubs(final InputStream is, final Context context)
            throws PubParseException {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // densityDpi is a value such as DENSITY_MEDIUM (160) or DENSITY_HIGH (240).
        wm.getDefaultDisplay().getMetrics(metrics);
        final int densityDpi = metrics.densityDpi;

        Document dom;
        try
            {
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Some platform parsers reject these feature names; ignoring that failure keeps
                // parsing possible on them.
                try {
                    // Do not resolve external entities in the downloaded XML
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (final ParserConfigurationException ignored) {
                    // The platform parser does not support these features
                }
                final DocumentBuilder builder = factory
                        .newDocumentBuilder();
                dom = builder.parse(is);
            } catch (final Exception e)
            {
                throw new PubParseException(e.getMessage());
            }

        final Element docEl = dom.getDocumentElement();
        try {
            // getAttribute returns an empty string for a missing attribute, and Integer.valueOf
            // then throws, which fails the whole parse.
            final int displayTime = Integer.valueOf(docEl.getAttribute("displayTime"));
            Integer.valueOf(docEl.getAttribute("timeBetweenDisplays"));

            final PubSelector pubs = new PubSelector(displayTime);

            // getElementsByTagName matches pub elements at any depth, not only direct children of
            // the root.
            final NodeList nlPubs = dom.getElementsByTagName("pub");

            for (int p = 0; p < nlPubs.getLength(); ++p) {
                final Node pub = nlPubs.item(p);
                final NamedNodeMap pubAttributes = pub.getAttributes();

                // A missing id or weight makes getNamedItem return null, and the resulting
                // exception becomes a PubParseException.
                final int pubId = Integer.valueOf(pubAttributes.getNamedItem("id").getNodeValue());
                final int weight = Integer.valueOf(pubAttributes.getNamedItem("weight")
                        .getNodeValue());
                final PubAd pubSlide = new PubAd(pubId, weight);
                // The ad is added before its languages are read. The selector holds this same
                // object, so the puts below are visible through it.
                pubs.addPub(pubSlide);

                final NodeList nlLang = pub.getChildNodes();
                for (int l = 0; l < nlLang.getLength(); ++l) {
                    final Node lang = nlLang.item(l);

                    // Skips the whitespace text and comment nodes that sit between language
                    // elements.
                    if (lang.getNodeType() == Node.ELEMENT_NODE) {
                        final NamedNodeMap langAttributes = lang.getAttributes();

                        final int languageId = Integer.valueOf(langAttributes.getNamedItem("lang")
                                .getNodeValue());
                        String mdpiImage = null;
                        // Only screens at or below 160 dpi read image_mdpi. On denser screens, or
                        // when image_mdpi is absent, the hdpi name fills both maps.
                        if (160 >= densityDpi) {
                            Node mdpiImageNode = langAttributes.getNamedItem("image_mdpi");
                            if (mdpiImageNode != null)
                                mdpiImage = mdpiImageNode.getNodeValue();
                        }
                        String hdpiImage = null;
                        Node hdpiImageNode = langAttributes.getNamedItem("image_hdpi");
                        if (hdpiImageNode != null) {
                            hdpiImage = hdpiImageNode.getNodeValue();
                            if (mdpiImage == null) {
                                mdpiImage = hdpiImage;
                            }
                        }
                        // A full URL is cut to its last path segment, so a value ending in
                        // /banners/a.png is stored as a.png, the file name looked up under the
                        // resource directory. The mdpi value keeps its full text.
                        if (hdpiImage != null && (hdpiImage.startsWith("http://") || hdpiImage.startsWith("https://"))) {
                            hdpiImage = hdpiImage.substring(hdpiImage.lastIndexOf("/") + 1);
                        }
                        pubSlide.putHdpiImage(languageId, hdpiImage);
                        // The argument order differs from putHdpiImage: the image comes first,
                        // then the language.
                        pubSlide.putMdpiImage(mdpiImage, languageId);
                    }
                }
            }
            return pubs;
        } catch (final Exception e) {
            throw new PubParseException(e.getMessage());
        }
    }
}
