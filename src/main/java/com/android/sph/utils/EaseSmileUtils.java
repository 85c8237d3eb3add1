/*
 * Replaces emoticon codes in text with drawn circles. A static block joins the quoted codes into
 * one alternation pattern, and getSmiledText attaches an ImageSpan over each match. The characters
 * stay in the text, so copying the text still yields the codes.
 */
package com.android.sph.utils;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天文字里的表情代码（如 [):]）换成表情图。应用没有表情图片，每个表情画成一个黄色圆点。
 */
public class EaseSmileUtils {

	private static final String[] CODES = {
			"[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]", "[:$]", "[:(]",
			"[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]", "[*-)]", "[:-#]",
			"[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]", "[(#)]", "[(R)]", "[({)]",
			"[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]"};

	private static final Pattern PATTERN;

	static {
		StringBuilder sb = new StringBuilder();
		for (String code : CODES) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			// Quoting is needed because the codes contain regex metacharacters such as [ ( ) * and
			// |.
			sb.append(Pattern.quote(code));
		}
		PATTERN = Pattern.compile(sb.toString());
	}

	private static final int SMILE_COLOR = 0xFFFFC107;

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		// Converts 20 dp to pixels; for example, density 2.0 gives 40 px.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = PATTERN.matcher(text);
		while (matcher.find()) {
			ShapeDrawable smile = new ShapeDrawable(new OvalShape());
			smile.getPaint().setColor(SMILE_COLOR);
			// Bounds must be set before the span is attached, or ImageSpan would measure an empty
			// drawable.
			smile.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(smile), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
