// Stand-in for GreenDroid's TextItem (obfuscated greendroid.widget.a.h, library not served): an item
// holding one text, field b.
package greendroid.widget.a;

/**
 * Abstract here, while GreenDroid's TextItem is a concrete item that makes its own text view.
 */
public abstract class h extends c {

	public String b;

	public h(String text) {
		b = text;
	}
}
