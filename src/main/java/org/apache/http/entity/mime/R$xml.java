/*
 * Two compile-time int constants, inlined wherever read, for XML resources.
 */
package org.apache.http.entity.mime;

public final class R$xml {
	public static final int searchable = 2131099648;
	public static final int settings = 2131099649;
}
