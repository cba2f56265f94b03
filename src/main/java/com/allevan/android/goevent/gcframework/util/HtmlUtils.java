package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.graphics.Color;

import com.allevan.android.cruilla.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for dealing with HTML generation.
 */
public final class HtmlUtils {

    /**
     * One builder shared by every buildColor call and cleared at the start of each. Its contents
     * are only meaningful until the next call, which is why buildColor returns a toString copy
     * rather than the builder itself.
     */
    private static StringBuilder colorBuilder = new StringBuilder();

    /**
     * Enqueue HTML building operation
     * @param context
     * @param html
     * @param listener
     */
    public static void loadHtml(Context context, String html, OnHtmlLoadedListener listener) {
        // A new task is made on every call because an AsyncTask instance can be executed only
        // once. No execute arguments are passed since doInBackground takes context and fragment
        // from the task's fields. The result reaches the listener later on the main thread, not
        // before this method returns.
        new HtmlLoaderTask(context, html, listener).execute();
    }

    /**
     * Build complete HTML
     * @param context
     * @param html
     * @return HTML code
     */
    public static String buildHtml(Context context, String html) {
        // Compute a standard HTML template for inner HTML code
        html = String.format(
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
                        + "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
                        + "<head>"
                        + "   <meta http-equiv=\"content-type\" content=\"application/xhtml+xml; charset=utf-8\" />"
                        + "   <meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no, width=device-width\" />"
                        + "   <meta name=\"author\" content=\"Example Studio\" />"
                        + "   <style type=\"text/css\">"
                        + "       * {"
                        + "           padding:0;"
                        + "           margin:0;"
                        + "       }"
                        + "       body {"
                        + "           background-color:%1$s;"
                        + "           padding:10px;"
                        + "           font-size:14px;"
                        + "           color:%2$s;"
                        + "       }"
                        + "       a, a:visited {"
                        + "           color:%3$s;"
                        + "           text-decoration:underline;"
                        + "           -webkit-tap-highlight-color: rgba(0, 0, 0, 0);"
                        + "       }"
                        + "       a:hover, a:active {"
                        + "           color:%4$s;"
                        + "           text-decoration:underline;"
                        + "       }"
                        + "       img {"
                        + "           margin:4px 0;"
                        + "       }"
                        + "       em {"
                        + "           font-style:italic;"
                        + "       }"
                        + "       strong {"
                        + "           font-weight:bold;"
                        + "       }"
                        + "       p, ul, h1, h2 {"
                        + "           padding-top:5px;"
                        + "           padding-bottom:5px;"
                        + "       }"
                        + "       p:first-child, ul:first-child, h1:first-child, h2:first-child {"
                        + "           padding-top:0;"
                        + "       }"
                        + "       p:last-child, ul:last-child, h1:last-child, h2:last-child {"
                        + "           padding-bottom:0;"
                        + "       }"
                        + "       h1 {"
                        + "           font-size:18px;"
                        + "           font-weight:bold;"
                        + "           color:%9$s;"
                        + "       }"
                        + "       h2 {"
                        + "           font-size:16px;"
                        + "           font-weight:bold;"
                        + "           color:%10$s;"
                        + "       }"
                        + "       ul, ol {"
                        + "           margin-left:30px;"
                        + "       }"
                        + "       ul {"
                        + "           list-style-type:disc;"
                        + "       }"
                        + "       ul > li, ol > li {"
                        + "           padding-top:2px;"
                        + "       }"
                        + "       ul > li:first-child, ol > li:first-child {"
                        + "           padding-top:0;"
                        + "       }"
                        + "       div#content{"
                        + "           margin: 12px;"
                        + "           padding: 12px;"
                        + "       }"
                        + "       .android {"
                        + "       }"
                        + "       .iphone, .blackberry {"
                        + "           display:none;"
                        + "       }"
                        + "       .android-blackberry {"
                        + "       }"
                        + "       .android-iphone {"
                        + "       }"
                        + "       .blackberry-iphone {"
                        + "           display:none;"
                        + "       }"
                        + "       div#content{"
                        + "           padding:5px;"
                        + "           color:%2$s;"
                        + "       }"
                        + "       p.small {"
                        + "           font-size:12px;"
                        + "       }"
                        + "       p.extrasmall {"
                        + "           font-size:10px;"
                        + "       }"

                        + "       /* Button - General style */"
                        + "       a.button, a.button:visited {"
                        + "           border-radius: 4px;"
                        + "                      color:%5$s;"
                        + "                      background: %6$s;"
                        + "           background: -webkit-gradient(linear, left top, left bottom, from(%6$s), to(%6$s));"
                        + "                      padding: 10px 15px;"
                        + "           line-height:52px;"
                        + "                      cursor: pointer;"
                        + "                      text-decoration: none;"
                        + "           vertical-align: middle;"
                        + "       }"
                        + "       a.button:hover, a.button:active {"
                        + "           color:%7$s;"
                        + "           text-decoration: none;"
                        + "           background: %8$s;"
                        + "       }"

                        + "       /* Button - Default colors */"
                        + "       a.button.light, a.button.grey {"
                        + "           border-bottom: 1px solid rgba(0,0,0,.2);"
                        + "       }"
                        + "       a.button.grey, a.button.grey:visited {"
                        + "           background: #eee;"
                        + "           background: -webkit-gradient(linear, left top, left bottom, from(#eee), to(#eee));"
                        + "           color: #000;"
                        + "       }"
                        + "       .button.grey:hover, .button.grey:active {"
                        + "           background: #ccc;"
                        + "       }"

                        + "       /* Button - Specific images from font */"
                        + "       @font-face {"
                        + "           font-family: 'Pictos';"
                        + "           src: url('file:///android_asset/pictos.otf') format('opentype');"
                        + "           font-weight: normal;"
                        + "           font-style: normal;"
                        + "       }"
                        + "       a.button:before {"
                        + "           font-family: 'Pictos';"
                        + "           font-size: 24px;"
                        + "           letter-spacing: 0.3em;"
                        + "       }"
                        + "       a.button.persons:before { content: 'g'; }"
                        + "       a.button.info:before { content: 'i'; }"
                        + "       a.button.link:before { content: 'j'; }"
                        + "       a.button.hearh:before { content: 'h'; }"
                        + "       a.button.music:before { content: 'm'; }"
                        + "       a.button.bubbles:before { content: 'q'; }"
                        + "       a.button.clock:before { content: 't'; }"
                        + "       a.button.camera:before { content: 'v'; }"
                        + "       a.button.bubble:before { content: 'w'; }"
                        + "       a.button.tags:before { content: 'z'; }"
                        + "       a.button.twitter:before { content: 'B'; }"
                        + "       a.button.cloud:before { content: 'C'; }"
                        + "       a.button.web:before { content: 'G'; }"
                        + "       a.button.home:before { content: 'H'; }"
                        + "       a.button.mail:before { content: 'M'; }"
                        + "       a.button.news:before { content: 'N'; }"
                        + "       a.button.suitcase:before { content: 'O'; }"
                        + "       a.button.star:before { content: 'S'; }"
                        + "       a.button.plane:before { content: 'T'; }"
                        + "       a.button.person:before { content: 'U'; }"
                        + "       a.button.video:before { content: 'V'; }"
                        + "       a.button.wifi:before { content: \"'\"; }"
                        + "       a.button.localize:before { content: '@'; }"
                        + "       a.button.caddy:before { content: '$'; }"
                        + "       a.button.flag:before { content: '^'; }"
                        + "       a.button.sound:before { content: '>'; }"
                        + "       a.button.help:before { content: '?'; }"

                        + "       a.button.tel:before { font-family: ''; content: '\u2706'; font-size: 28px; vertical-align:middle; }"
                        + "   </style>"
                        + "</head>"
                        + "<body>"
                        + "   <div id=\"content\">"
                        + "   %11$s"
                        + "   </div>"
                        + "</body>"
                        + "</html>",
                buildColor(context, R.color.view_background),
                buildColor(context, R.color.text),
                buildColor(context, R.color.text_link),
                buildColor(context, R.color.text_pressed),
                buildColor(context, R.color.button_text),
                buildColor(context, R.color.button_background),
                buildColor(context, R.color.button_text_pressed),
                buildColor(context, R.color.button_background_pressed),
                buildColor(context, R.color.list_cell_title),
                buildColor(context, R.color.list_cell_text),
                html
                );

        // Fill any references within the HTML code, depending whether
        // they reference a local file or not
        StringBuffer buffer = new StringBuffer();
        String resourcePath = android.support.v4.content.GoeventUtils.getResourcesPath(context);
        Matcher matcher = Pattern.compile("image://([^\"]+)").matcher(html);
        // Each appendReplacement copies the text between the previous match and this one into the
        // buffer, followed by the replacement, so the page is rebuilt in order. A page with no
        // references skips the loop entirely.
        while (matcher.find()) {
            String path = matcher.group(1);
            // Joined with the platform separator, so img/a.png becomes the resources path, a
            // slash, then img/a.png.
            File file = new File(resourcePath + File.separator + path);
            // A file present on storage takes priority over a bundled asset with the same relative
            // path.
            if (file.exists()) {
                matcher.appendReplacement(buffer, "file://" + file.getAbsolutePath());
            }
            else {
                // Bundled file
                matcher.appendReplacement(buffer, "file:///android_asset/" + path);
            }
        }
        // Copies whatever follows the last reference, or the whole page when there was none.
        // Without it, any text after the final image reference, including the closing body and
        // html tags, would be missing from the result.
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    /**
     * Build a CSS-compatible color from a resource ID
     * @param context
     * @param colorId
     * @return string color representation
     */
    public static String buildColor(Context context, int colorId) {
        // Resolves the resource to a packed ARGB int, with alpha in the top byte and red, green
        // and blue below it.
        int color = context.getResources().getColor(colorId);

        // Clears what the previous call left in the shared builder. Without this, each color
        // string would be appended after the earlier ones and buildHtml would receive ever longer
        // strings.
        colorBuilder.setLength(0);
        colorBuilder.append("rgba(");
        // Color.red, green and blue each pull one 0 to 255 channel out of the packed int, written
        // here as decimal integers.
        colorBuilder.append(Color.red(color));
        colorBuilder.append(", ");
        colorBuilder.append(Color.green(color));
        colorBuilder.append(", ");
        colorBuilder.append(Color.blue(color));
        colorBuilder.append(", ");
        // Dividing by 255f maps the 0 to 255 alpha byte onto the 0.0 to 1.0 range CSS rgba()
        // expects. Integer division would give only 0 or 1. For example, the opaque color
        // 0xFF336699 yields rgba(51, 102, 153, 1.0), and a fully transparent color ends in 0.0.
        colorBuilder.append(Color.alpha(color) / 255f);
        colorBuilder.append(")");
        // Returns a separate String, so the result stays valid after the shared builder is cleared
        // and reused by the next call.
        return colorBuilder.toString();
    }
}
