package com.allevan.android.goevent.gcframework.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.InputSource;

/**
 * Combines several barcode readers, chosen from the decode hints, and
 * provides a few view and text helpers.
 */
public final class MultiFormatBarcodeReader implements com.google.zxing.Reader {

    /**
     * Tried in order by decodeWithReaders; null until setHints has run.
     */
    private Vector readers;
    private Map hints;

    /**
     * Decodes the image with the current readers, setting them up without
     * hints when none have been set yet.
     *
     * @param image The pixel data to decode
     * @return The contents of the image
     * @throws NotFoundException when no reader could decode the image
     */
    public Result decode(BinaryBitmap image) throws NotFoundException {
      // Hints from an earlier setHints or decode(image, hints) call are kept. Only the first call falls back to
      // no hints.
      if (readers == null) setHints(null);
      return decodeWithReaders(image);
    }

    /**
     * Decode an image using the hints provided. Does not honor existing state.
     *
     * @param image The pixel data to decode
     * @param hints The hints to use, clearing the previous state.
     * @return The contents of the image
     * @throws NotFoundException when no reader could decode the image
     */
    @Override
    public Result decode(BinaryBitmap image, Map hints) throws NotFoundException {
      // Rebuilds the readers and replaces the hints on every call, even when the hints are
      // unchanged.
      setHints(hints);
      return decodeWithReaders(image);
    }

    /**
     * Resets each current reader. The readers must already exist, so decode or setHints
     * has to have run first.
     */
    @Override
    public void reset() {
      int size = readers.size();
      for (int i = 0; i < size; i++) {
        com.google.zxing.Reader reader = (com.google.zxing.Reader) readers.elementAt(i);
        reader.reset();
      }
    }

    /**
     * Sets the hints that will be used on the reader
     * 
     * @param hints
     */
    public void setHints(Map hints) {
      this.hints = hints;
      // Only the presence of this key matters, not its value.
      boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
      // With no format list, the fallback below picks the readers.
      Collection formats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
      readers = new Vector();
      if (formats != null) {
        boolean addOneDReader =
            formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) ||
            formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) ||
            formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) ||
            formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) ||
            formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);
        // Put 1D readers upfront in "normal" mode
        if (addOneDReader && !tryHarder) {
          // Without that key, the 1D reader is tried before the others; with it, after
          // them.
          readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
        }
        if (formats.contains(BarcodeFormat.QR_CODE)) {
          readers.addElement(new com.google.zxing.qrcode.QRCodeReader());
        }
        if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
          readers.addElement(new com.google.zxing.datamatrix.DataMatrixReader());
        }
        if (formats.contains(BarcodeFormat.PDF_417)) {
          readers.addElement(new com.google.zxing.pdf417.PDF417Reader());
        }
        // At end in "try harder" mode
        if (addOneDReader && tryHarder) {
          readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
        }
      }
      // Reached with no hints, no format list, or a list naming none of the formats checked above.
      // The PDF417 reader is never part of this fallback.
      if (readers.isEmpty()) {
        if (!tryHarder) {
          readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
        }
        readers.addElement(new com.google.zxing.qrcode.QRCodeReader());
        readers.addElement(new com.google.zxing.datamatrix.DataMatrixReader());
        if (tryHarder) {
          readers.addElement(new com.google.zxing.oned.MultiFormatOneDReader(hints));
        }
      }
    }

    private Result decodeWithReaders(BinaryBitmap image) throws NotFoundException {
      int size = readers.size();
      for (int i = 0; i < size; i++) {
        com.google.zxing.Reader reader = (com.google.zxing.Reader) readers.elementAt(i);
        try {
          // The first reader to succeed wins. Only a ReaderException moves on to the next reader;
          // any other exception propagates.
          return reader.decode(image, hints);
        } catch (ReaderException re) {
          // continue
        }
      }
      // Reached only when every reader failed.
      throw NotFoundException.getNotFoundInstance();
    }

    /**
     * For each of up to two ancestors of the given view, posts a task
     * carrying the view's accumulated offset within that ancestor.
     */
    public static void postAncestorOffsets(final View view) {
        // A null view does nothing. The walk goes at most two levels up and stops early at a
        // parent that is not a View.
        if (view != null) {
            int ancestors = 2;
            View ancestor = view;
            int offsetX = 0;
            int offsetY = 0;

            for (int i = 0; i < ancestors && ancestor.getParent() != null && ancestor.getParent() instanceof View; i++) {
                final View parent = (View) ancestor.getParent();
                // Offsets accumulate. Example: a view 10 px from its parent's left, whose parent
                // is 5 px from the grandparent's left, gives 10 for the parent and 15 for the
                // grandparent.
                offsetX += ancestor.getLeft();
                offsetY += ancestor.getTop();

                // The offsets are captured now; the task runs later from the view's message queue.
                ancestor.post(new AncestorOffsetTask(view, offsetX, offsetY, parent));

                ancestor = parent;
            }
        }
    }

    /**
     * Sets fast scrolling on the list; from API 19 on, a scroll listener
     * is also installed while it is enabled.
     */
    public static void setFastScroll(AbsListView list, boolean enabled) {
        list.setFastScrollEnabled(enabled);
        // From API 19 on, enabling replaces the list's scroll listener and disabling clears it,
        // even one set elsewhere. Below 19 the scroll listener is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (enabled) {
                list.setOnScrollListener(new FastScrollListener());
            } else {
                list.setOnScrollListener(null);
            }
        }
    }

    public static void blurBackground(Activity activity) {
        // API 17 and up only; lower levels do nothing.
        if (Build.VERSION.SDK_INT > 16) {
            final View windowDecorView = activity.getWindow().getDecorView();
            windowDecorView.setDrawingCacheEnabled(true);
            windowDecorView.buildDrawingCache();

            Bitmap drawingCache = windowDecorView.getDrawingCache();
            if (drawingCache != null) {
                // The mutable copy, not the drawing cache itself, goes into the image cache under
                // "background_blurred".
                Bitmap bitmap = drawingCache.copy(drawingCache.getConfig(), true);

                android.support.v4.content.GoeventUtils.getImageCache(activity.getWindow().getContext().getApplicationContext())
                        .putBitmap("background_blurred", bitmap);

                drawingCache.recycle();
            }

            windowDecorView.setDrawingCacheEnabled(false);
        }
    }

    public static char removeAccent(char c) {
        // Uppercased first, so a letter with an uppercase form comes back uppercase whether or not
        // it is accented.
        c = Character.toUpperCase(c);

        final String source = "ÀÈÌÒÙÁÉÍÓÚÝÂÊÎÔÛŶÃÕÑÄËÏÖÜŸÅÇŐŰ";
        final String target = "AEIOUAEIOUYAEIOUYAONAEIOUYACOU";

        // Each source character maps to the target character at the same index, so the two strings
        // must stay the same length and aligned.
        int index = source.indexOf(c);
        if(index >= 0) return target.charAt(index);
        return c;
    }

    public static String readStream(InputStream stream) {
        // Null for a null stream or on a read error; an empty stream gives "".
        String result = null;
        if (stream != null) {
            try {
                Writer writer = new StringWriter();
                // Always decoded as UTF-8.
                Reader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
                char[] buffer = new char[1024];
                int amount;
                while ((amount = reader.read(buffer)) > 0) {
                    writer.write(buffer, 0, amount);
                }
                stream.close();
                result = writer.toString();
            } catch (IOException e) {
            } finally {
                // The stream is closed on every path, so callers cannot reuse it afterwards.
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static String htmlToText(String html) {
        // Null when html is null or parsing throws. Otherwise it holds only the character data,
        // with tags dropped and spaces and newlines collapsed.
        String text = null;

        try {
            // use the tagsoup parser
            org.ccil.cowan.tagsoup.Parser parser = new org.ccil.cowan.tagsoup.Parser();

            // collect the text content while collapsing whitespace
            final StringBuilder output = new StringBuilder();
            // One schema instance is reused across all calls.
            parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", XmlParserHolder.parser);
            parser.setContentHandler(new WhitespaceCollapsingHandler(output));

            // parse the HTML
            parser.parse(new InputSource(new StringReader(html)));

            text = output.toString();
        } catch (Exception e) {
            // return null if parsing fails
        }

        return text;
    }
}
