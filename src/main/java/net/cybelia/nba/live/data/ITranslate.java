/*
 * Single-method contract whose implementers act on a supplied Android Context.
 */
package net.cybelia.nba.live.data;

import android.content.Context;

public interface ITranslate {
	
	public void translate(Context ctx);
}
