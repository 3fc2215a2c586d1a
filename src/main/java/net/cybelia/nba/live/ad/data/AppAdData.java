package net.cybelia.nba.live.ad.data;

import android.content.Context;

import net.cybelia.nba.live.data.ITranslate;
import net.cybelia.nba.live.util.TranslateUtils;

/**
 * A third-party app from the Bmob table AppAdData. image is the URL of its icon.
 */
public class AppAdData extends AbstractAdData implements ITranslate {

	private String image;

	public String getImage() {
		return image;
	}

	@Override
	public void translate(Context ctx) {
		setName(TranslateUtils.translate(ctx, getName()));
		setDesc(TranslateUtils.translate(ctx, getDesc()));
	}
}
