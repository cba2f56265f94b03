// Stand-in for GreenDroid's DescriptionItem (obfuscated greendroid.widget.a.a, library not served):
// a text item shown as a multi-line description.
package greendroid.widget.a;

/**
 * Abstract here, while GreenDroid's DescriptionItem is a concrete item that makes its own
 * description view.
 */
public abstract class a extends h {

	public a(String text) {
		super(text);
	}
}
